package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.KNAdInfo

/**
 * A loaded reward ad as the reward page sees it. data.loaded is the ad's one "shown" flag.
 */
class RewardModel(val data: AdLoadResult) {
    fun getTemplate(): ExtraData? = data.extra

    fun getAdInfo(): KNAdInfo = data.adInfo

    fun getTrackId(): String? = data.trackId

    fun getCreativeId(): Long = data.adInfo.creativeId

    fun getAdMeta(): AdMeta = AdMeta(data.adRequest.posId)

    /** The listener given at load time; it also hears the show. */
    fun getAdListener(): RewardCallback? = data.adConfig.listener()

    fun hasShown(): Boolean = data.loaded

    fun markShown() {
        data.loaded = true
    }

    fun isReady(): Boolean = !hasShown() && InterstitialSwitch.isEnabled("alliance_reward", getTemplate())
}

typealias AdPlayer = RewardModel
