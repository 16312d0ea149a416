/*
 * Loads one interstitial ad per loader instance and reports each stage as an analytics event.
 * requestAd builds a track id, stores it on the request, notifies the listener and reports start.
 * It then hands the request to InterstitialRewardAdNet with success and failure callbacks. On
 * success, onLoadSuccess reports the result, wraps the ad in AdLoadResult and LoadedAd, tells the
 * listener, keeps the ad, tries a video preload and stores the parsed extra data. Failures are
 * reported and forwarded to the listener under the same track id.
 */
package com.kwai.network.alliance

import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.core.InterstitialRewardAdNet
import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject
import java.util.UUID

class InterstitialAdLoader(adConfig: KwaiRequestConfig) : AdLoader {

    /**
     * Set only after a successful load; release reads it to find the preloaded data to drop.
     */
    var loadedAd: KwaiAd? = null
    private val adStore = AdStore()
    private val adConfig: KwaiRequestConfig = adConfig
    /**
     * Non-empty once requestAd has started, which blocks any further request on this loader.
     */
    private var trackId: String? = null

    fun requestAd(adRequest: KwaiAdRequest) {
        // A loader serves a single request. A second call is rejected with REQUEST_TIMES_ERROR
        // under the first request's track id, whether or not that request finished.
        if (!this.trackId.isNullOrEmpty()) {
            Logger.w(
                "InterstitialLogger",
                LogBuilder.start("loadAd error:").append(AdErrorCode.REQUEST_TIMES_ERROR.message)
                    .toString() + ", trackId: " + this.trackId
            )
            adConfig.listener.onAdLoadFailed(
                this.trackId,
                AdErrorCode.REQUEST_TIMES_ERROR
            )
            return
        }

        // trackId: appId#posId#uuid#time, URL-safe Base64 without padding
        val trackSource = "${TokenHolder.sdkConfig?.appId ?: ""}#" +
                "${if (adRequest.posId.isNullOrEmpty()) "" else adRequest.posId}#" +
                "${UUID.randomUUID()}#" +
                "${ClockUtil.now()}"
        // Example: appId 123 and posId p1 give 123#p1#<uuid>#<now> before encoding, and a missing
        // posId leaves 123##<uuid>#<now>. If encoding throws, the id becomes the elapsed-realtime
        // milliseconds as plain text.
        try {
            trackId =
                Base64.encodeToString(
                    trackSource.toByteArray(Charsets.UTF_8),
                    Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                )
        } catch (e: Exception) {
            e.printStackTrace()
            trackId = SystemClock.elapsedRealtime().toString()
        }
        adConfig.listener.onAdLoadStart(trackId)
        // Stored on the request so that buildRequest below and AdLoadResult later read this same
        // id back.
        InterstitialRewardAdNet.setExtParam(trackId, adRequest)
        Logger.d(
            "InterstitialLogger",
            "interstitial start loadAd, trackId: " + this.trackId
        )
        reportStart(trackId)
        // Routed through the companion function with this loader passed in, so the result is
        // written onto this instance.
        val successCallback: AdLoadCallback<KNAdInfo> =
            AdLoadCallback<KNAdInfo> { result: KNAdInfo ->
                onLoadSuccess(
                    this,
                    adRequest,
                    result
                )
            }
        // Given to both buildRequest and requestAd, so a failure at either stage is reported and
        // forwarded the same way.
        val failedCallback: (AdErrorCode) -> Unit =
            { adError: AdErrorCode ->
                Logger.d(
                    "InterstitialLogger",
                    LogBuilder.start("reward request failed code = ").append(adError.code)
                        .append(" msg = ").append(
                            adError.message
                        ).toString() + ", trackId: " + this.trackId
                )
                reportFailed(trackId, adError)
                adConfig.listener.onAdLoadFailed(trackId, adError)
            }
        InterstitialRewardAdNet.requestAd(
            InterstitialRewardAdNet.buildRequest(
                InterstitialRewardAdNet.getExtParam(adRequest),
                adRequest,
                false,
                failedCallback
            ),
            successCallback,
            failedCallback
        )
    }

    override fun loadAd(adRequest: AdRequest) {
        requestAd(adRequest)
    }

    override fun release() {
        // The key is the hash code of the loaded interstitial data, or "0" when nothing loaded or
        // the ad is not a LoadedAd.
        InterstitialPreloader.release(((loadedAd as? LoadedAd)?.interstitialData?.hashCode() ?: 0).toString(), AdLoadResult::class.java)
    }

    companion object {
        private fun onLoadSuccess(
            loader: InterstitialAdLoader,
            adRequest: KwaiAdRequest,
            result: KNAdInfo
        ) {
            Logger.i(
                "KwaiInterstitialAdLoader",
                "loadAd finish$result"
            )
            // A missing pack info and an empty riaid string both count as empty. The load is then
            // reported with has_riaid 0 and an explanatory message, but is still delivered to the
            // listener.
            var isRiaidEmpty = false
            val riaidBase64Str: String? = result.knPackInfo?.riaidBase64Str
            if (riaidBase64Str.isNullOrEmpty()) {
                isRiaidEmpty = true
            }
            val finishObject = loader.reportSuccess(
                loader.trackId,
                result.creativeId,
                !isRiaidEmpty,
                if (isRiaidEmpty) "riaid is not valid，empty" else "load success"
            )
            if (isRiaidEmpty) {
                // Reuses the finish payload already built, so this event carries the same track
                // id, creative id and host.
                loader.reportRiaidEmpty(finishObject)
            }
            Logger.d("InterstitialLogger", "interstitial request success, trackId: " + loader.trackId)
            val adResult = AdLoadResult(result, loader.adConfig, adRequest)
            val adData = LoadedAd(adResult)
            // The listener gets the trackId from AdLoadResult, which reads the one stored on the
            // request at load start, the loader's trackId.
            loader.adConfig.listener.onAdLoadSuccess(adResult.trackId, adData)
            // Assigned after the listener call, so code run inside onAdLoadSuccess still sees the
            // previous value.
            loader.loadedAd = adData
            loader.tryPreloadVideo(loader.trackId, result)
            val extra: ExtraData? = adResult.extra
            // The ready flag is set on every success, even when no extra data was parsed.
            AdStore.ready = true
            if (extra != null) {
                loader.adStore.add(extra)
            }
        }

        /**
         * Starts a video download through the VideoPreloader service when the ad has a CDN url,
         * and reports the status either way. When ServiceManager returns no preloader, the preload
         * is skipped but still reported as a success.
         */
        private fun InterstitialAdLoader.tryPreloadVideo(trackId: String?, info: KNAdInfo) {
            val creativeId = info.creativeId
            val downloadUrl =
                info.knPackInfo?.videoInfo?.cdn?.url
            if (!downloadUrl.isNullOrEmpty()) {
                try {
                    Logger.d(
                        "InterstitialLogger",
                        "tryPreloadVideo " + "url = ${downloadUrl}" + ", trackId: " + trackId
                    )
                    ServiceManager.get(VideoPreloader::class.java)
                        ?.preload(ServiceManager.getContext(), downloadUrl)
                    reportPreloadVideo(trackId, creativeId, downloadUrl, null)
                } catch (e: Exception) {
                    Logger.e("InterstitialLogger", "tryPreloadVideo Fail, trackId: " + trackId, e)
                    val reason = LogBuilder.start("e: ").append(e.message).toString()
                    reportPreloadVideo(trackId, creativeId, downloadUrl, reason)
                }
            } else {
                Logger.w(
                    "InterstitialLogger",
                    "video preload url is null or empty, trackId: " + trackId
                )
                // The missing-url case is reported as a failure, with the url field null or empty.
                reportPreloadVideo(trackId, creativeId, downloadUrl, "url is Empty")
            }
        }
    }

    private fun reportSuccess(
        trackId: String?,
        creativeId: Long,
        hasRiaid: Boolean,
        msg: String
    ): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("track_id", trackId)
        jsonObject.put("success", 1)
        jsonObject.put("has_riaid", if (hasRiaid) 1 else 0)
        jsonObject.put("msg", msg)
        jsonObject.put("creative_id", creativeId)
        val networkService = ServiceManager.get(
            NetworkService::class.java
        )
        val currentHost = networkService?.currentHost
        // With no registered NetworkService this is null, and JSONObject.put then leaves the key
        // out.
        jsonObject.put("original_host", currentHost)
        EventReporterHolder.allianceReporter
            .report("alliance_request_finish", jsonObject)
        return jsonObject
    }

    /**
     * Mirrors reportSuccess with fixed zeros for success, has_riaid and creative_id, so failures
     * share the event name and fields.
     */
    private fun reportFailed(trackId: String?, errCode: AdErrorCode) {
        val jsonObject = JSONObject()
        jsonObject.put("track_id", trackId)
        jsonObject.put("success", 0)
        jsonObject.put("has_riaid", 0)
        jsonObject.put("msg", errCode.message)
        jsonObject.put("creative_id", 0L)
        val networkService = ServiceManager.get(
            NetworkService::class.java
        )
        val currentHost = networkService?.currentHost
        jsonObject.put("original_host", currentHost)
        EventReporterHolder.allianceReporter
            .report("alliance_request_finish", jsonObject)
    }

    private fun reportStart(trackId: String?) {
        val jsonObject = JSONObject()
        jsonObject.put("track_id", trackId)
        // Without an SDK config the value is null and enable_coppa is left out of the payload.
        jsonObject.put(
            "enable_coppa",
            TokenHolder.sdkConfig?.enableCoppaMode
        )
        val commonProperties: Map<String?, String?> = CommonParamsBuilder.getCommonParams()
        jsonObject.put("request_params", MapJsonConverter.convert(commonProperties))
        EventReporterHolder.allianceReporter
            .report("alliance_request_start", jsonObject)
    }

    private fun reportRiaidEmpty(jsonObject: JSONObject) {
        EventReporterHolder.allianceReporter
            .reportEmpty("alliance_riaid_empty", jsonObject)
    }

    private fun reportPreloadVideo(
        trackId: String?,
        creativeId: Long?,
        url: String?,
        failMsg: String?
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("track_id", trackId)
        jsonObject.put("creative_id", creativeId)
        jsonObject.put("url", url)
        // A null or empty failMsg means success, so callers pass null on the success path.
        if (!TextUtils.isEmpty(failMsg)) {
            jsonObject.put("success", 0)
            jsonObject.put("msg", failMsg)
        } else {
            jsonObject.put("success", 1)
        }
        EventReporterHolder.allianceReporter
            .report("alliance_preload_video_status", jsonObject)
    }
}
