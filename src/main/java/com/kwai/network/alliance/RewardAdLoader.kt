/*
 * Loads one rewarded ad per loader instance and reports each stage as an analytics event.
 * requestAd builds a trackId, tells the listener that loading started, caches the request config
 * under that trackId, reports the request start, and sends the request through
 * InterstitialRewardAdNet with success and failure callbacks. On success, handleAdResponse reports
 * the result, hands the listener a RewardAdWrapper, keeps it in rewardAd, starts video preloading
 * and records impression data in the tracker. On failure, the finish event is reported before the
 * listener is told.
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
import adconfig.AdConfig
import adconfig.AdRequestConfig
import adrequest.AdRequest
import adloader.AdLoader
import aderror.AdErrorCode

private const val REWARD_TAG = "RewardLogger"

class RewardAdLoader(val adConfig: AdConfig) : AdLoader {
    var rewardAd: RewardAdWrapper? = null
    val tracker = AdStore()
    /**
     * The first requestAd call sets this, and nothing here clears it, so it also marks the loader
     * as already used.
     */
    var trackId : String?= null
    
    // 给外部提供的接口
    fun requestAd(adRequest: AdRequestConfig) {
        // A second request on the same loader, even after a failure, is rejected with
        // REQUEST_TIMES_ERROR and the existing trackId.
        if (!trackId.isNullOrEmpty()) {
            val knError = AdErrorCode.REQUEST_TIMES_ERROR
            Logger.w(REWARD_TAG, "${knError.message()}, trackId: ${trackId}" )
            adConfig.listener().onAdLoadFailed(trackId, knError)
            return
        }

        var posId = adRequest.posId
        // The raw trackId joins app id, position id, a random UUID and the current time with '#',
        // leaving missing ids empty. It is then Base64-encoded in URL-safe form with no padding
        // and no line breaks.
        trackId = "${TokenHolder.sdkConfig?.appId ?: ""}#${posId ?: ""}#${UUID.randomUUID()}#${TimeProvider.now()}"
        trackId = try {
            Base64.encodeToString(trackId?.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            // If encoding throws, the milliseconds since boot become the trackId instead.
            SystemClock.elapsedRealtime().toString()
        }

        // 加载开始回调
        adConfig.listener().onAdLoadStart(trackId)

        // 按 trackId 缓存请求
        InterstitialRewardAdNet.setExtParam(trackId, adRequest)
        Logger.d(REWARD_TAG, "reward start loadAd, trackId: ${trackId}")

        // 埋点
        report()

        val onSuccess = AdLoadCallback<KNAdInfo> { loadAdInfo ->
            handleAdResponse(adRequest= adRequest, loadAdInfo)
        }

        // This is given to both buildRequest and requestAd. It reports a finish event with success
        // 0 and creative_id 0 before calling onAdLoadFailed.
        val onFail = fun(error: AdErrorCode) {
            Logger.d(REWARD_TAG, "reward request failed code = ${error.code()} msg = ${error.message()}, trackId: ${trackId}")
            val currentTrackId = trackId
            val errorMsg = error.message()
            val properties = JSONObject()
            properties.put("success",0)
            properties.put("has_riaid",0)
            val networkService = ServiceManager.get(NetworkService::class.java)
            properties.put("original_host", networkService?.currentHost)
            if (errorMsg != null) {
                properties.put("msg", errorMsg)
            }
            if (currentTrackId != null) {
                properties.put("track_id",currentTrackId)
            }
            properties.put("creative_id", 0L)
            EventReporterHolder.reporter.report("alliance_request_finish", properties)
            adConfig.listener().onAdLoadFailed(trackId, error)
        }

        // 请求loadAd
        val knAdRequest =  InterstitialRewardAdNet.buildRequest(InterstitialRewardAdNet.getExtParam(adRequest), adRequest, true, onFail)
        InterstitialRewardAdNet.requestAd(knAdRequest, onSuccess, onFail)
    }

    private fun handleAdResponse(
        adRequest: AdRequestConfig,
        loadAdInfo: KNAdInfo
    ) {
        val hasRiaid: Int
        val errorMessage: String
        val riaid = loadAdInfo.knPackInfo?.riaidBase64Str
            // has_riaid is 1 only for a non-empty riaidBase64Str. The load still reports success 1
            // either way; an empty value only adds an alliance_riaid_empty error event.
            hasRiaid = if (!riaid.isNullOrEmpty()) {
                errorMessage = "load success"
                1
            } else {
                errorMessage = "riaid is not valid，empty"
                0
            }

        val rid = loadAdInfo.creativeId
        val currentTrackId = trackId
        val properties = JSONObject()
        properties.put("success",1)
        properties.put("has_riaid",hasRiaid)
        val networkService = ServiceManager.get(NetworkService::class.java)
        properties.put("original_host", networkService?.currentHost)
        properties.put("msg", errorMessage)
        if (currentTrackId != null) {
            properties.put("track_id",currentTrackId)
        }
        properties.put("creative_id", rid)

        val reporter = EventReporterHolder.reporter as EventReporter
        reporter.report("alliance_request_finish", properties)
        if (hasRiaid == 0) {
            reporter.reportError("alliance_riaid_empty", properties)
        }

        Logger.d(REWARD_TAG, "reward request success, trackId: $trackId")
        val rewardData = RewardData(loadAdInfo, adConfig, adRequest)
        // The success callback uses the trackId held by RewardData, not the loader field. It is
        // called before rewardAd is assigned and before preloading starts.
        val rewardAdWrapper = RewardAdWrapper(rewardData)
        // 首先播报loadSuccess的回调
        adConfig.listener().onAdLoadSuccess(rewardAdWrapper.rewardData.trackId, rewardAdWrapper)

        // 然后准备缓存视频数据
        rewardAd = rewardAdWrapper

        tryPreloadVideo(loadAdInfo)

        // 埋印记
        val impressionTrackInfo = rewardData.extra
        // ready is set on AdStore itself, which every loader shares. The impression info goes into
        // this loader's own tracker and is skipped when extra is null.
        AdStore.ready = true
        impressionTrackInfo?.let {
            tracker.add(it)
        }
    }
    override fun loadAd(adRequest: AdRequest ) {
        requestAd(adRequest)
    }

    override fun release() {

        // The cache key is the hash code of the ad's data as text, the key show stores it under, or
        // "0" when no ad has loaded. This method only logs.
        val cacheKey = rewardAd?.rewardData?.hashCode()?.toString() ?: "0"
        val data = InterstitialPreloader.get(cacheKey, RewardData::class.java)
        Logger.d(REWARD_TAG, "release rewardAd, trackId: ${data?.trackId}")
    }

    /**
     * 尝试预加载CDN下发的视频
     */
    private fun tryPreloadVideo(loadAdInfo: KNAdInfo) {
        var preloadVideoStatus: Pair<Boolean, String?>? = null
        val currentTrackId = trackId
        val rid = loadAdInfo.creativeId
        val videoUrl: String? = loadAdInfo.knPackInfo?.videoInfo?.cdn?.url
        if (videoUrl!=null && videoUrl.isNotEmpty()) {
            try {
                Logger.d(REWARD_TAG, "tryPreloadVideo url = $videoUrl, trackId: ${trackId}")
                // Exceptions thrown while getting the service or preloading are caught and become
                // a failed status, so the load flow does not stop.
                ServiceManager.get(VideoPreloader::class.java)?.preload(ServiceManager.getContext(), videoUrl)
                preloadVideoStatus = Pair(true, null)
            } catch (e: Exception) {
                Logger.e(REWARD_TAG, "tryPreloadVideo url = $videoUrl, trackId: ${trackId}", e)
                preloadVideoStatus = Pair(false, "error: ${e.message}")
            }
        } else {
            Logger.d(REWARD_TAG, "video preload url is null or empty, trackId: ${trackId}")
            preloadVideoStatus = Pair(false, "url is Empty")
        }
        val properties = JSONObject()
        properties.put("track_id",currentTrackId)
        properties.put("creative_id", rid)
        properties.put("url", videoUrl)
        // Success is judged by the message alone. A non-empty message, such as exception text or
        // "url is Empty", gives success 0, while Pair(true, null) gives success 1.
        if (!TextUtils.isEmpty(preloadVideoStatus?.second)) {
            properties.put("success",0)
            properties.put("msg", preloadVideoStatus?.second)
        } else {
            properties.put("success",1)
        }

        EventReporterHolder.reporter.report("alliance_preload_video_status", properties)
    }

    private fun report() {
        val currentTrackId = trackId
        val properties = JSONObject()
        if (currentTrackId != null) {
            properties.put("track_id",currentTrackId)
        }
        // The start event carries the COPPA flag and the common request parameters converted to
        // JSON.
        properties.put("enable_coppa",TokenHolder.sdkConfig?.enableCoppaMode)
        properties.put("request_params", MapJsonConverter.convert(CommonParamsBuilder.getCommonParams()))

        EventReporterHolder.reporter.report("alliance_request_start", properties)
    }
    
}
