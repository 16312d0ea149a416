// Stand-in for the ad-mediation SDK's splash (app-open) ad (an ad service, not rebuilt). loadAd()
// answers loaded on the main looper; show() plays show then dismiss; destroyAd() drops the ad.
package com.brilano.sdk.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Nothing is fetched. The outcome comes from ATSDK's test fields as they are when loadAd is
     * called.
     */
    public void loadAd() {
        if (!ATSDK.answerLoads) return;
        String failure = ATSDK.loadFailure;
        ATSDK.post(() -> {
            if (listener == null) return;
            if (failure != null) {
                listener.onNoAdError(new AdError("4001", failure));
            } else {
                ready = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * showFailure is not read and nothing is drawn into the container. Show and dismiss fire
     * together on the main looper.
     */
    public void show(Activity activity, ViewGroup container, String scenario) {
        ATAdInfo info = new ATAdInfo(placementId, scenario);
        ATSDK.post(() -> {
            ready = false;
            if (listener == null) return;
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }

    public void destroyAd() {
        ready = false;
        listener = null;
    }
}
