/*
 * Bundles a loaded ad's info with the config and request that produced it. The track id is read
 * from the request once, at construction. Extra data is parsed from the ad's riaid payload on
 * first access and then kept.
 */
package com.kwai.network.alliance

import com.kwai.network.core.InterstitialRewardAdNet
import com.kwai.network.framework.adCommon.model.KNAdInfo

class AdLoadResult {
    var adInfo: KNAdInfo
    var adConfig: KwaiRequestConfig
    var adRequest: KwaiAdRequest
    var loaded = false
    var released = false
    val trackId: String
    val extra: ExtraData? by lazy {
        InterstitialSwitch.parseExtra(adInfo.knPackInfo?.riaidBase64Str)
    }

    constructor(
        adInfo: KNAdInfo,
        adConfig: KwaiRequestConfig,
        adRequest: KwaiAdRequest
    ) {
        this.adInfo = adInfo
        this.adConfig = adConfig
        this.adRequest = adRequest
        // The trackId is the one the loader stored on the request at load start.
        this.trackId = InterstitialRewardAdNet.getExtParam(adRequest)
    }
}
