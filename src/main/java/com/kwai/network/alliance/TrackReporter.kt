/*
 * Sends ad tracking URLs and reports how each send ends. reportEvent hands every non-empty URL in
 * trackInfo.adTrackUrl to TrackSender, with the same headers and a fresh TrackCallback. That
 * callback then reports alliance_adLog_success or alliance_adLog_failed with the trackId,
 * creativeId, action type, error_times, error code and the URL's host.
 */
package com.kwai.network.alliance

import android.text.TextUtils
import com.kwai.network.framework.adCommon.model.AdTrackInfo
import org.json.JSONObject

object TrackReporter {
    fun reportEvent(
        trackId: String?,
        creativeId: Long?,
        actionType: Int,
        trackInfo: AdTrackInfo,
        headerParams: Map<String, String>
    ): Boolean {
        // This stays false when adTrackUrl is null, empty or holds only empty URLs. True means at
        // least one send was started, not that it succeeded.
        var reported = false
        trackInfo.adTrackUrl?.let { trackList ->
            for (trackItem in trackList) {
                if (!TextUtils.isEmpty(trackItem.url)) {
                    reported = true
                    Logger.d("RewardLogger", "start reportEvent,actionType = ${actionType}, trackId: ${trackId}")
                    TrackSender.send(
                        TrackModel(trackItem.url),
                        headerParams,
                        TrackCallback(trackId, creativeId, actionType))
                }
            }
        }
        return reported
    }

    /**
     * There is one instance per sent URL. It holds the identifiers so that the asynchronous result
     * can be tied back to the ad and the action.
     */
    class TrackCallback(
        val trackId: String?,
        val creativeId: Long?,
        val actionType: Int
    ) : ReportCallback {
        override fun onSuccess(
            errorTimes: Int,
            errorCode: Int,
            trackModel: TrackModel
        ) {
            val url = trackModel.url
            val properties = JSONObject()
            properties.put("track_id",trackId)
            properties.put("creative_id", creativeId)
            // The action type goes into msg as decimal text; for example, 2 becomes "2".
            properties.put("msg", actionType.toString())
            properties.put("url", url)
            properties.put("error_code", errorCode)
            properties.put("error_times", errorTimes)
            properties.put("original_host", UrlHostUtil.host(url))
            EventReporterHolder.reporter.report("alliance_adLog_success", properties)
        }

        override fun onFailure(
            errorTimes: Int,
            errorCode: Int,
            trackModel: TrackModel,
            exception: Exception
        ) {
            val url = trackModel.url
            val errorMessage = exception.message
            val properties = JSONObject()
            properties.put("track_id",trackId)
            properties.put("creative_id", creativeId)
            properties.put("msg", actionType.toString())
            properties.put("url", url)
            properties.put("error_message", errorMessage)
            properties.put("error_code", errorCode)
            properties.put("error_times", errorTimes)
            properties.put("original_host", UrlHostUtil.host(url))
            EventReporterHolder.reporter.report("alliance_adLog_failed", properties)
        }
    }
}
