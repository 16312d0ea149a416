// Stand-in for the ad-mediation SDK's interstitial ad (an ad service, not rebuilt). load() answers
// loaded on the main looper; show() plays show then close; destroyAd() drops the ad.
package com.brilano.sdk.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.core.api.ATShowConfig;
import com.brilano.sdk.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is fetched. The result comes from ATSDK's test fields as they are when load is
     * called, and if answerLoads is false no callback ever comes.
     */
    public void load() {
        if (!ATSDK.answerLoads) return;
        String failure = ATSDK.loadFailure;
        ATSDK.post(() -> {
            if (listener == null) return;
            if (failure != null) {
                listener.onInterstitialAdLoadFail(new AdError("4001", failure));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Nothing is drawn in the activity. Show and close fire one right after the other on the main
     * looper.
     */
    public void show(Activity activity, ATShowConfig config) {
        String failure = ATSDK.showFailure;
        ATAdInfo info = new ATAdInfo(placementId, config.scenarioId);
        ATSDK.post(() -> {
            ready = false;
            if (listener == null) return;
            if (failure != null) {
                listener.onInterstitialAdVideoError(new AdError("4006", failure));
                return;
            }
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }

    public void destroyAd() {
        ready = false;
        listener = null;
    }
}
