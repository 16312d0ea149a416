// Stand-in for the ad-mediation SDK's entry point (an ad service, not rebuilt). It answers on the main
// looper. Init, loads and shows succeed unless a test's own call picks a failure through the fields below.
package com.brilano.sdk.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    /** Set by a test only: the next init fails with this message. */
    public static String initFailure;
    /** Set by a test only: loads fail with this message (no fill). */
    public static String loadFailure;
    /** Set by a test only: shows fail with this message. */
    public static String showFailure;
    /** Set by a test only: false leaves loads unanswered. */
    public static boolean answerLoads = true;

    private static int personalizedAdStatus;
    private static boolean networkLogDebug;

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersonalizedAdStatus() {
        return personalizedAdStatus;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void init(Context context, String appId, String appKey, ATNetworkConfig config,
                            ATSDKInitListener listener) {
        String failure = initFailure;
        initFailure = null;
        post(() -> {
            if (failure != null) listener.onFail(failure);
            else listener.onSuccess();
        });
    }

    /** Runs an SDK callback on the main looper, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
