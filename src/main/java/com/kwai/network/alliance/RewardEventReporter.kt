/*
 * Reports bid win and loss outcomes for a reward ad as tracking events, using the track id and ad
 * info held in RewardData. reportEvent sends the first track entry of the event's type through
 * TrackReporter. When no entry exists or the report returns false, it logs an
 * alliance_ad_log_failed event instead.
 */
package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.AdTrackInfo
import org.json.JSONObject

internal class RewardEventReporter(private val rewardData: RewardData) : RewardReporter {

    fun reportEvent(type: Int, extra: Map<String, String>) {
        val trackId = rewardData.trackId
        val creativeId = rewardData.adInfo.creativeId
        val urlMetadata: List<AdTrackInfo>? = rewardData.adInfo.adTrackInfo

        // Non-positive types are dropped without any report or log.
        if (type > 0) {
            val tracked = urlMetadata?.any { info -> info.actionType == type }
                ?.let { hasMatch ->
                    if (hasMatch) {
                        TrackReporter.reportEvent(
                            trackId,
                            creativeId,
                            type,
                            urlMetadata.first { info -> info.actionType == type },
                            extra
                        )
                    } else false
                } ?: false

            if (!tracked) {
                Logger.w(
                    "RewardLogger",
                    StringFormatter.format(
                        "reportEvent no url actionType = ",
                        type
                    ).toString() + ", trackId: " + trackId
                )
                val jsonObject = JSONObject().apply {
                    put("msg", type.toString())
                    if (trackId != null) {
                        put("track_id", trackId)
                    }
                    put("creative_id", creativeId)
                }
                EventReporterHolder.rewardReporter
                    .report("alliance_ad_log_failed", jsonObject)
            }
        }
    }

    override fun sendBidWin(useBidPrice: String?) {
        Logger.d("RewardLogger", "sendBidWin, trackId: " + rewardData.trackId)
        val paramsMap: MutableMap<String, String> = mutableMapOf()
        // A null or empty price is sent as "-1"; for example, sendBidWin("") sends
        // AUCTION_MIN_TO_WIN=-1 with event 1301.
        paramsMap["AUCTION_MIN_TO_WIN"] =
            if (useBidPrice.isNullOrEmpty()) "-1" else useBidPrice
        reportEvent(1301, paramsMap)
    }

    override fun sendBidLose(loseBidPrice: String?, usePrice: String?) {
        Logger.d("RewardLogger", "sendBidLose, trackId: " + rewardData.trackId)
        val paramsMap: MutableMap<String, String> = mutableMapOf()
        // Each price falls back to "-1" on its own, so sendBidLose(null, "5") sends
        // AUCTION_LOSS=-1 and AUCTION_PRICE=5 with event 1302.
        paramsMap["AUCTION_LOSS"] =
            if (loseBidPrice.isNullOrEmpty()) "-1" else loseBidPrice
        paramsMap["AUCTION_PRICE"] =
            if (usePrice.isNullOrEmpty()) "-1" else usePrice
        reportEvent(1302, paramsMap)
    }

}
