/*
 * Turns ad action events into tracking reports and reward callbacks. For a positive action type,
 * it sends the first matching track entry from the ad info to TrackReporter, along with the play
 * time and the action's own parameters. When nothing matches or that report returns false, it logs
 * an alliance_ad_log_failed event. Specific types then fire the reward-earned, play-complete or
 * shown callbacks.
 */
package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.framework.adCommon.model.AdTrackInfo
import org.json.JSONObject

internal class RewardActionListener(
    private val adPlayer: AdPlayer?,
    private val adInfo: KNAdInfo?,
    private val trackId: String?,
    private val rewardCallback: RewardCallback?,
    private val getDuration: () -> Long
) : ActionListener {

    override fun onAction(actionData: ActionData) {
        val actionType = actionData.parameters?.get("ACTION_TYPE").toIntOrZero()
        // PLAY_TIME goes in first, so an action parameter of the same name overwrites it.
        val paramsMap = mutableMapOf("PLAY_TIME" to getDuration.invoke().toString())
        actionData.parameters?.let { paramsMap.putAll(it) }
        val creativeId = adInfo?.creativeId
        val urlMetadata: List<AdTrackInfo>? = adInfo?.adTrackInfo
        // Types at or below zero skip tracking but still reach the type checks below.
        if (actionType > 0) {
            // A missing track list, no entry of this type, or a false return from TrackReporter
            // all count as untracked. Example: entries of types 1 and 23 with action 400 give
            // false.
            val trackResult = urlMetadata?.any { info -> info.actionType == actionType }
                ?.let { hasMatch ->
                    if (hasMatch) {
                        TrackReporter.reportEvent(
                            trackId,
                            creativeId,
                            actionType,
                            urlMetadata.first { info -> info.actionType == actionType },
                            paramsMap
                        )
                    } else false
                } ?: false

            if (!trackResult) {
                Logger.w(
                    "RewardLogger",
                    StringFormatter.format("reportEvent no url actionType = ", actionType)
                        .toString() + ", trackId: " + trackId
                )
                val jsonObject = JSONObject().apply {
                    put("msg", actionType.toString())
                    if (trackId != null) {
                        put("track_id", trackId)
                    }
                    if (creativeId != null) {
                        put("creative_id", creativeId)
                    }
                }

                EventReporterHolder.rewardReporter
                    .report("alliance_ad_log_failed", jsonObject)

            }
        }

        // Type 400 fires the reward callback and an alliance_ad_earned event, whether or not
        // tracking succeeded.
        if (actionType == 400) {
            rewardCallback?.onRewardEarned()
            reportEarned(trackId, adInfo?.creativeId)
        }

        if (actionType == 23) {
            rewardCallback?.onAdPlayComplete()
        }

        // Type 1 marks the player shown before telling the callback.
        if (actionType == 1) {
            adPlayer?.markShown()
            rewardCallback?.onAdShow()
        }
    }

    private fun reportEarned(trackId: String?, creativeId: Long?) {
        val jsonObject = JSONObject().apply {
            if (trackId != null) {
                put("track_id", trackId)
            }
            if (creativeId != null) {
                put("creative_id", creativeId)
            }
        }
        EventReporterHolder.rewardReporter
            .report("alliance_ad_earned", jsonObject)
    }


}
