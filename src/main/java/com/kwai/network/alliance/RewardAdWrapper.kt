/*
 * Presents a RewardData as a RewardAd. The bid controller is built on the first getBidController
 * call and reused afterwards. isReady returns false once show has run, and otherwise defers to the
 * alliance_reward switch. show marks the ad shown and reports the page start with its ids and the
 * screen orientation. It then puts rewardData into InterstitialPreloader and starts a shell
 * activity that hosts KwaiRewardFragment.
 */
package com.kwai.network.alliance

import android.app.Activity

import bidding.BidController
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import reward.RewardAd

import org.json.JSONObject

class RewardAdWrapper(val rewardData: RewardData) : RewardAd {
    val bidControllerLazy: Lazy<BidController> = lazy { RewardEventReporter(rewardData) }
    override fun getBidController(): BidController {
        return bidControllerLazy.value
    }

    override fun getPrice(): String {
        // A null price becomes an empty string, never null.
        return rewardData.adInfo.price ?: ""
    }

    /**
     * The llsid is returned only when released is true; otherwise the result is null.
     */
    fun getLlsid(): String? {
        if (rewardData.released) {
            return rewardData.adInfo.llsid
        }
        return null
    }

    override fun getTrackId(): String? {
        return rewardData.trackId
    }

    override fun isReady(): Boolean {
        // Only show sets this flag, so after the first show every isReady call is false.
        if (shown) {
            AdLog.w("RewardLogger", "already show reward ad, trackId: ${rewardData.trackId}")
            return false
        }
        return InterstitialSwitch.isEnabled("alliance_reward", rewardData.extra)
    }

    var shown = false
    override fun show(activity: Activity) {
        // A repeat show is not blocked. It only sets loaded before showing again.
        if (shown) {
            rewardData.loaded = true
        }
        shown = true
        val trackId = rewardData.trackId
        AdLog.i("RewardLogger", "showRewardAd, trackId: $trackId")
        val creativeId: Long = rewardData.adInfo.creativeId
        val monitorObj = JSONObject()
        trackId?.let {
            monitorObj.put("track_id", it)
        }
        monitorObj.put("creative_id", creativeId)
        // activity is a non-null type, so this block always runs.
        activity?.let {
            val orientation = SystemUtils.getActivityOrientation(it)
            monitorObj.put("activity_orientation", orientation)
            monitorObj.put("display_rotation", SystemUtils.getDisplayRotation(it))
        }
        Reporters.rewardReporter.report("alliance_page_show_start", monitorObj)
        InterstitialPreloader.put(rewardData)
        // Only rewardData's hash code string goes into the activity data; the object itself was
        // put into InterstitialPreloader on the line before.
        val data: Map<String, String> = mapOf("key_reward_data" to rewardData.hashCode().toString())
        AllianceEmptyShellActivity.start(activity, KwaiRewardFragment::class.java, data)
    }
}
