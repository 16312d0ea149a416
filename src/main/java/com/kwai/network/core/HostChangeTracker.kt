/*
 * Walks a list of backup CDN config URLs one at a time after the main data host fails, stopping at
 * the first URL whose response gives API hosts for the current country. requestThirdCdn sets the
 * list and index, marks the walk as running and sends the first request through requestCdnAt. Each
 * CdnCallback then either ends the walk with clearRunningState or moves to the next URL through
 * initCdnState and requestNext. The walk's state lives in fields of this singleton and is read and
 * written without locks. Start and finish events are reported only while CdnSwitch is enabled.
 */
package com.kwai.network.core

import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.*
import com.kwai.network.core.NetworkService.Callback.HttpResponse
import com.kwai.network.core.NetworkService.ClassResponseCallback
import com.kwai.network.core.NetworkService.NetworkRequest
import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig
import org.json.JSONObject

object HostChangeTracker {
    /**
     * URLs of the walk in progress; replaced when a new walk starts.
     */
    private var cdnUrls: List<String>? = null
    /**
     * Position in cdnUrls of the request now outstanding.
     */
    private var currentIndex = 0
    /**
     * Counts walks started; nothing here resets it.
     */
    private var retryCount = 0
    /**
     * True from the start of a walk until clearRunningState runs.
     */
    private var running = false

    /**
     * Whether a walk is running; clearing it lets a new walk start.
     */
    var enabled: Boolean
        get() = running
        set(value) {
            // Writes the same flag that requestThirdCdn checks; it does not cancel a request
            // already sent.
            running = value
        }

    /**
     * Returns the singleton itself.
     */
    val instance: HostChangeTracker get() = this

    /**
     * Moves the walk of the given tracker on to the next URL.
     */
    fun start(t: HostChangeTracker) = t.initCdnState()

    /**
     * A missing list, an index past the end, no registered NetworkService, an empty URL or a
     * thrown exception all call onSuccess. That ends the walk instead of skipping to the next URL.
     */
    private fun requestCdnAt(index: Int, onSuccess: () -> Unit, onFail: () -> Unit) {
        val urls = cdnUrls
        if (urls.isNullOrEmpty() || index >= urls.size) {
            onSuccess()
            return
        }
        Logger.info("NetIdcThirdCdnHelper", "requestCdnNetWork index = $index")
        try {
            val url = urls[index]
            val networkService = ServiceManager.get(NetworkService::class.java)
            if (networkService == null || TextUtils.isEmpty(url)) {
                onSuccess()
                return
            }
            // Taken before the start event and the send, so time_ms in the finish events covers
            // both.
            val nowTime = System.currentTimeMillis()

            /** 统计上报开始  */
            val json = JSONObject()
            json.put("url", url)
            if (CdnSwitch.isEnabled) {
                EventReporterHolder.cdnReporter.report(
                    "domain_failover_cdn_reqeust_start", json,
                )
            }

            val networkRequest = AllianceThirdCommonRequest()
            networkRequest.url = url
            // The walk goes on only from the callback; this method returns right after sending.
            networkService.send(
                networkRequest,
                CdnCallback(
                    nowTime, url, onSuccess, onFail,
                    AllianceColdConfig.CdnDomainsConfig::class.java,
                ),
            )
        } catch (e: Exception) {
            Logger.error("NetIdcThirdCdnHelper", "requestCdnNetWork error", e)
            onSuccess()
        }
    }

    /**
     * One instance per request; it holds the start time and URL for the finish event and the two
     * continuations of the walk.
     */
    private class CdnCallback(
        private val startTime: Long,
        private val url: String,
        private val onSuccess: () -> Unit,
        private val onFail: () -> Unit,
        clz: Class<AllianceColdConfig.CdnDomainsConfig>,
    ) : ClassResponseCallback<AllianceColdConfig.CdnDomainsConfig>(clz) {
        /**
         * callback.
         *
         * @param request      origin request.
         * @param response     response object.
         * @param httpResponse http response.
         */
        override fun onResponse(
            request: NetworkRequest?,
            response: Any?,
            httpResponse: HttpResponse,
        ) {
            val respModel = response as AllianceColdConfig.CdnDomainsConfig?
            Logger.info("NetIdcThirdCdnHelper", "requestCdnNetWork onResponse $respModel")
            val timeMs = System.currentTimeMillis() - startTime
            /** 数据不为空，执行本地存储  */
            if (respModel != null && !respModel.configs.isNullOrEmpty()) {
                // Success needs both non-empty configs and non-empty "api" hosts for the current
                // country; anything else falls through to the failure report below.
                val currentCountryConfig = HostConfigStore.getCurrentCountryConfig(respModel)
                val apiHosts = currentCountryConfig["api"]?.hosts
                if (!apiHosts.isNullOrEmpty()) {
                    apiHosts.forEach {
                        // Adds each CDN host missing from the local "api" list, so local [a, b]
                        // with CDN [b, c] becomes [a, b, c]. If there is no local "api" entry,
                        // nothing is added.
                        NetIdcManager.getConfigItems()["api"]?.hosts
                            ?.takeUnless { hosts ->
                                hosts.contains(it)
                            }
                            ?.let { hosts ->
                                Logger.info("NetIdcManager", "updateLocalHostList add host = $it")
                                hosts.add(it)
                            }
                    }
                    // Saved only after the merge, and only in the success branch.
                    HostConfigStore.saveHostConfigByCdn(respModel)

                    /** 上报响应成功  */
                    val json = JSONObject()
                    json.put("url", url)
                    json.put("success", 1)
                    json.put("error_code", 0)
                    json.put("error_message", null)
                    json.put("time_ms", timeMs)
                    if (CdnSwitch.isEnabled) {
                        EventReporterHolder.cdnReporter.report(
                            "domain_failover_cdn_reqeust_finish", json,
                        )
                    }
                    // Success ends the walk; the remaining URLs are not tried.
                    onSuccess()
                    return
                }
            }
            /** 上报响应失败  */
            val json = JSONObject()
            json.put("url", url)
            json.put("success", 0)
            // An empty or unusable body is reported with error code 0, unlike the HTTP code sent
            // from onFailure.
            json.put("error_code", 0)
            json.put(
                "error_message",
                "Json对象转化异常",
            )
            json.put("time_ms", timeMs)
            if (CdnSwitch.isEnabled) {
                EventReporterHolder.cdnReporter.report(
                    "domain_failover_cdn_reqeust_finish", json,
                )
            }
            // Moves the walk to the next URL.
            onFail()
        }

        /**
         * callback.
         *
         * @param call         origin request.
         * @param e            exception.
         * @param httpResponse http response.
         */
        override fun onFailure(
            call: NetworkRequest,
            e: Exception,
            httpResponse: HttpResponse,
        ) {
            Logger.info("NetIdcThirdCdnHelper", "requestCdnNetWork onFailure")
            val timeMs = System.currentTimeMillis() - startTime
            // HTTP status from the transport, sent as error_code.
            val errorCode = httpResponse.code

            /** 上报响应失败  */
            val json = JSONObject()
            json.put("url", url)
            json.put("success", 0)
            json.put("error_code", errorCode)
            json.put("error_message", e.message)
            json.put("time_ms", timeMs)
            if (CdnSwitch.isEnabled) {
                EventReporterHolder.cdnReporter.report(
                    "domain_failover_cdn_reqeust_finish", json,
                )
            }
            onFail()
        }
    }

    /**
     * 重置当前状态，开始检测下一个CDN/4张表
     *
     */
    private fun requestNext() {
        // Advances the shared index before the bounds check. With 3 URLs, a failure at index 2
        // makes it 3, which is not below 3, so the walk ends through clearRunningState.
        currentIndex++
        cdnUrls?.size?.takeIf { currentIndex < it }?.let {
            requestCdnAt(currentIndex, HostChangeTracker::clearRunningState, HostChangeTracker::initCdnState)
        } ?: clearRunningState()
    }

    /**
     * 清除进行中状态，更新CDN/4张表检测状态
     */
    private fun clearRunningState() {
        // Only this flag changes; the list, index and retry count are left as they are.
        running = false
    }

    /**
     * 当前地址请求失败，继续检测下一个CDN/4张表
     */
    private fun initCdnState() {
        // Used as the failure continuation, so each failed URL leads to requestNext.
        requestNext()
    }

    /**
     * 主数据接口访问异常后，开始检测备用CDN/4张表
     *
     * @param urls CDN/4张表地址
     */
    fun requestThirdCdn(urls: List<String>?) {
        // Calls made while a walk runs, or with no URLs, return before the retry count is touched.
        if (running || urls.isNullOrEmpty()) return

        // The postfix increment compares the old value, so calls seeing 0, 1 and 2 start walks.
        // The fourth turns CdnSwitch off and returns, and since the counter keeps rising, every
        // later call stops here too.
        if (retryCount++ >= 3) {
            CdnSwitch.isEnabled = false
            Logger.info(
                "NetIdcThirdCdnHelper",
                "requestThirdCdn max count = ${retryCount}",
            )
            return
        }
        // State is set before the first request, because its callbacks read the index and list.
        cdnUrls = urls
        currentIndex = 0
        running = true

        requestCdnAt(
            currentIndex, onSuccess = HostChangeTracker::clearRunningState,
            onFail = HostChangeTracker::initCdnState,
        )
    }
}
