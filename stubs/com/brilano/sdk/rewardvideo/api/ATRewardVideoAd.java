// Stand-in for the ad-mediation SDK's rewarded video ad (an ad service, not rebuilt). load() answers
// loaded on the main looper; show() plays start, reward, end and close; destroyAd() drops the ad.
package com.brilano.sdk.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.core.api.ATShowConfig;
import com.brilano.sdk.core.api.AdError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private final List<ATAdInfo> caches = new ArrayList<>();
    private ATRewardVideoExListener listener;
    private Map<String, Object> localExtra;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made. Each successful load adds one cached ad info, and if answerLoads is
     * false the load is never answered.
     */
    public void load() {
        if (!ATSDK.answerLoads) return;
        String failure = ATSDK.loadFailure;
        ATSDK.post(() -> {
            if (listener == null) return;
            if (failure != null) {
                listener.onRewardedVideoAdFailed(new AdError("4001", failure));
            } else {
                caches.add(new ATAdInfo(placementId, null));
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return !caches.isEmpty();
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return new ArrayList<>(caches);
    }

    public void clearCache(List<ATAdInfo> infos) {
        caches.removeAll(infos);
    }

    /**
     * No video plays. Start, reward, end and close fire at once, and any show clears every cached
     * ad, even a failed one.
     */
    public void show(Activity activity, ATShowConfig config) {
        String failure = ATSDK.showFailure;
        ATAdInfo info = new ATAdInfo(placementId, config.scenarioId);
        ATSDK.post(() -> {
            caches.clear();
            if (listener == null) return;
            if (failure != null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4006", failure), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }

    public void destroyAd() {
        caches.clear();
        listener = null;
    }
}
