/*
 * Builds and sends the ad request for interstitial and reward-video placements, and turns the
 * response into one KNAdInfo. buildRequest fills an Impression from the request's ext params,
 * merges common parameters and the ad type into an EncryptedRequest, or returns null after
 * reporting a bad bid floor. requestAd stores the request body for crash tracing and sends the
 * request with KnAdCallback. KnAdCallback ends that crash record, then passes the first ad to the
 * load callback or an error code to onError.
 */
package com.kwai.network.core

import adrequest.AdRequest
import aderror.AdErrorCode
import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.*
import com.kwai.network.core.NetworkService.Callback.HttpResponse
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adRequest.info.Impression

object InterstitialRewardAdNet {
    /**
     * Keyed by the request's own hash code as a string; a missing entry gives "", and a non-String
     * value throws ClassCastException.
     */
    fun getExtParam(adRequest: AdRequest): String =
        (adRequest.extParams[adRequest.hashCode().toString()] ?: "") as String

    fun setExtParam(value: String?, adRequest: AdRequest) {
        // A null value is stored as an empty string.
        adRequest.extParams[adRequest.hashCode().toString()] = if (value != null) value else ""
    }

    /**
     * 构建请求
     */
    fun buildRequest(
        trackId: String?,
        adRequest: AdRequest,
        isReward: Boolean,
        onError: (AdErrorCode) -> Unit,
    ): NetworkService.NetworkRequest? {
        val impression = Impression()
        impression.tagId = adRequest.posId
        (adRequest.extParams["bidfloorcur"] as String?)
            ?.takeIf(CharSequence::isNotEmpty)
            ?.let { impression.bidFloorCur = it }
        (adRequest.extParams["bidfloor"] as String?)
            ?.takeIf(CharSequence::isNotEmpty)
            ?.let {
                // "1.5" sets bidFloor to 1.5. "abc" resets it to 0.0, reports BID_FLOOR_ERROR and
                // returns null from buildRequest through the inline lambda. An empty bidfloor is
                // skipped and leaves the default.
                kotlin.runCatching {
                    impression.bidFloor = it.toDouble()
                }.onFailure {
                    impression.bidFloor = 0.0
                    onError(AdErrorCode.BID_FLOOR_ERROR)
                    return null
                }
            }

        val list = listOf(impression)
        val requestData = mutableMapOf<String, Any?>().apply {
            putAll(CommonParamsBuilder.build(list, trackId, adRequest))
            // Put after putAll, so it replaces any adType in the common params.
            put("adType", if (isReward) "KN_REWARD_VIDEO" else "KN_INTERSTITIAL")
        }

        val networkRequest = EncryptedRequest()
        networkRequest.url = UrlConstants.adUrl
        // Entries with an empty key are dropped; null values are kept.
        requestData.forEach { (k, v) ->
            if (!TextUtils.isEmpty(k)) {
                networkRequest.params[k] = v
            }
        }

        return networkRequest
    }

    /**
     * 发起请求
     *
     * @param networkRequest 网络请求
     * @param callback 广告请求回调
     * @param onError 请求异常返回
     */
    fun requestAd(
        networkRequest: NetworkService.NetworkRequest?,
        callback: AdLoadCallback<KNAdInfo>,
        onError: (AdErrorCode) -> Unit,
    ) {
        // A null request, as from a bid floor error, sends nothing and runs neither callback.
        if (null == networkRequest) return
        // The cast needs a BodyWrapper; any other request type throws ClassCastException.
        val body = (networkRequest as BodyWrapper).body
        Logger.info(
            "UnCatchCrashMonitor",
            "logCrashStart Key:ad_net_request Msg:$body Count:${UnCatchCrashMonitor.crashCount}",
        )
        // Remember the request body so a crash during the request can be traced afterwards
        if (!body.isNullOrEmpty()) {
            // Before the monitor is initialized, nothing is stored and the count is not raised.
            if (!UnCatchCrashMonitor.initialized) {
                Logger.info("UnCatchCrashMonitor", "logCrashStart: not init")
            } else {
                // Raised before the writes; a failed write is logged and swallowed, and the count
                // stays raised.
                UnCatchCrashMonitor.crashCount++
                try {
                    SpHelper.putString("alliance_sp_config", "ad_net_request", body)
                    SpHelper.putLong("alliance_sp_config", "time_ad_net_request", System.currentTimeMillis())
                    Logger.info(
                        "UnCatchCrashMonitor",
                        "updateCrashData Key:ad_net_request Count:${UnCatchCrashMonitor.crashCount}",
                    )
                } catch (e: Exception) {
                    Logger.error("UnCatchCrashMonitor", "updateCrashData error", e)
                }
            }
        }

        // Without a registered NetworkService, nothing is sent and neither callback runs.
        val networkService = ServiceManager.get(NetworkService::class.java)
        networkService?.send(
            networkRequest,
            KnAdCallback(onError, callback, KNData::class.java),
        )
    }

    private class KnAdCallback(
        private val onError: (AdErrorCode) -> Unit,
        private val callback: AdLoadCallback<KNAdInfo>,
        clz: Class<KNData>,
    ) : NetworkService.ClassResponseCallback<KNData>(clz) {
        override fun onFailure(call: NetworkService.NetworkRequest?, e: Exception?, httpResponse: HttpResponse) {
            // Both callbacks first close the crash record opened in requestAd.
            UnCatchCrashMonitor.logCrashEnd("ad_net_request")

            Logger.debug("InterstitialRewardAdNet", "onFailure ${httpResponse.code};${e?.message};${httpResponse.message}")
            // The error code is derived from the HTTP code and message, not from the exception.
            onError(
                ErrorConverter.convert(
                    httpResponse.code,
                    httpResponse.message,
                ),
            )
        }

        override fun onResponse(
            call: NetworkService.NetworkRequest?,
            response: Any?,
            httpResponse: HttpResponse,
        ) {
            val rsp = response as KNData?
            var hasAd = false

            Logger.debug("InterstitialRewardAdNet", "onResponse : ${rsp?.llsid}")

            UnCatchCrashMonitor.logCrashEnd("ad_net_request")
            rsp?.let {
                // Only the first ad is used. The response's llsid is copied onto it before it is
                // handed to the load callback.
                rsp.adInfoList?.firstOrNull()?.let {
                    val listener = AdInfoJsonFiller(it)
                    ServiceManager.get(AdReportService::class.java)?.report(
                        it, "knAdInfo", listener,
                    )
                    it.llsid = rsp.llsid
                    callback.onAdLoaded(it)
                    hasAd = true
                }
            }

            // A null response or a null or empty ad list ends as NO_FILL.
            if (!hasAd) {
                onError(AdErrorCode.NO_FILL)
            }
        }
    }
}
