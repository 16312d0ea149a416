package adconfig

import aderror.AdError
import aderror.AdErrorCode
import com.kwai.network.alliance.KwaiAd

/**
 * Hears one ad's load and show. Every callback is optional.
 */
interface AdListener {
    fun onAdLoadStart(trackId: String?) {}

    fun onAdLoadSuccess(trackId: String?, ad: KwaiAd) {}

    fun onAdLoadFailed(trackId: String?, error: AdErrorCode) {}

    fun onAdShow() {}

    fun onAdShowFailed(error: AdError) {}

    fun onAdPlayComplete() {}

    fun onRewardEarned() {}

    fun onAdClose() {}
}
