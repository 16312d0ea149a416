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
        // The trackId comes from createTrackId on the request, not from the loader that built this
        // result.
        this.trackId = InterstitialRewardAdNet.getExtParam(adRequest)
    }
}
