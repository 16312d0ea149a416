/*
 * Reports bid win and loss for one loaded interstitial ad as track codes with parameter maps.
 * sendBidWin and sendBidLose turn null or empty prices into "-1" and call reportEvent, which sends
 * through TrackReporter using the first track info whose actionType equals the code. If no entry
 * matches or the send result is not true, it logs a warning and reports an alliance_ad_log_failed
 * event instead.
 */
package com.kwai.network.alliance

import bidding.BidController

import org.json.JSONException
import org.json.JSONObject

class InterstitialBidReporter(val interstitialData: AdLoadResult) : BidController {

    @Throws(JSONException::class)
    fun reportEvent(trackCode: Int, extraParams: Map<String, String>) {
        val trackId = interstitialData.trackId
        val creativeId = interstitialData.adInfo.creativeId
        val trackInfoList = interstitialData.adInfo.adTrackInfo
        if (trackCode <= 0) {
            return
        }
        // find is false when adTrackInfo is null, when no entry matches, or when
        // TrackReporter.reportEvent does not return true.
        var find = trackInfoList?.find { trackCode == it.actionType }?.let {
            TrackReporter.reportEvent(
                trackId,
                creativeId,
                trackCode,
                it,
                extraParams
            )
        } ?: false

        if (!find) {
            Logger.warn(TAG, "reportEvent no url actionType = $trackCode, trackId: $trackId")
            var obj = JSONObject()
            obj.put("track_id", trackId)
            obj.put("creative_id", creativeId)
            obj.put("msg", trackCode.toString())
            // The fallback event carries the code itself in msg, and the reporter must be non-null
            // here or the !! throws NullPointerException.
            EventReporterHolder.getReporter()!!.report("alliance_ad_log_failed", obj)
        }
    }

    @Throws(JSONException::class)
    override fun sendBidLose(bidWin: String?, secondPrice: String?) {
        Logger.debug(TAG, "sendBidLose, trackId: ${interstitialData.trackId}")
        // linkedMapOf keeps AUCTION_LOSS before AUCTION_PRICE. For example, sendBidLose(null,
        // "2.5") reports code 1302 with {AUCTION_LOSS=-1, AUCTION_PRICE=2.5}.
        val finalBidWin = if (bidWin.isNullOrEmpty()) "-1" else bidWin
        val finalSecondPrice = if (secondPrice.isNullOrEmpty()) "-1" else secondPrice
        reportEvent(
            1302,
            linkedMapOf(
                "AUCTION_LOSS" to finalBidWin,
                "AUCTION_PRICE" to finalSecondPrice
            )
        )
    }

    @Throws(JSONException::class)
    override fun sendBidWin(price: String?) {
        Logger.debug(TAG, "sendBidWin, trackId: ${interstitialData.trackId}")
        // sendBidWin("") reports code 1301 with {AUCTION_MIN_TO_WIN=-1}.
        val finalPrice = if (price.isNullOrEmpty()) "-1" else price
        reportEvent(
            1301,
            linkedMapOf(
                "AUCTION_MIN_TO_WIN" to finalPrice
            )
        )
    }

    companion object {
        private const val TAG = "InterstitialLogger"
    }
}
