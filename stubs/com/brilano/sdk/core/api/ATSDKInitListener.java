// Stand-in for the ad-mediation SDK's init listener (an ad service, not rebuilt).
package com.brilano.sdk.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String message);
}
