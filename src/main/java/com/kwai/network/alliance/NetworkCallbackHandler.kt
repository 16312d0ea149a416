/*
 * Wraps a typed response callback and receives raw String responses, turning each request's
 * outcome into a call on that delegate. Every delegate call is posted through postTask to the
 * TaskExecutor from ServiceManager. The per-instance responded flag makes only the first of
 * onSuccess or onFailure take effect. On success, an encrypted BaseRequest goes through
 * parseResponse, which can decrypt the body and read a status/message/data envelope; any other
 * request goes through parseData. Both outcomes also drive NetIdcManager host failover: a failure
 * may switch to the next backup host, and a later success may try to return to the main host.
 */
package com.kwai.network.alliance

import android.os.SystemClock
import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Adapts a String-level callback to the typed delegate. A null delegate makes both parse methods
 * return null, and every posted delegate call becomes a no-op.
 */
class NetworkCallbackHandler<T>(val delegate: NetworkService.ResponseCallback<T>?) : NetworkService.ResponseCallback<String> {
    /**
     * Builds a ParsedResponse from the envelope fields status, message and data. The target type
     * comes from ClassResponseCallback.clazz when the delegate has one; otherwise it is the first
     * type argument of the delegate's first generic interface. Returns null when the delegate is
     * null or parsing fails. In the failure case a "Json.fromJson error" onFailure is posted
     * first.
     */
    fun parseResponse(
        call: NetworkService.NetworkRequest?,
        responseData: String?,
        httpResponse: NetworkService.ResponseCallback.HttpResponse
    ): ParsedResponse<T>? {
        // The local non-null copy shadows the property, so the posted failure lambdas below can
        // call the delegate without null checks.
        val delegate = delegate ?: return null
        var decryptResponse: String? = responseData

        // Decryption is attempted only when there is a body and the call is a BaseRequest with
        // headers. Otherwise the raw text is parsed as is.
        if (!TextUtils.isEmpty(responseData) && call != null && call is BaseRequest
            && call.headers != null
        ) {
            var versionedSigner: VersionedSigner? = null
            // A signer is looked up only for an EncryptedRequest, only when retry is allowed, and
            // by its SigCrypto-Version header. A missing signer leaves the response undecrypted.
            if (call is EncryptedRequest) {
                if (KsteSignDecryptTool.isInitRetryAllowed()) {
                    versionedSigner = KsteSignDecryptTool.signerForVersion(
                        call.headers["SigCrypto-Version"]
                    )
                }
            }
            var decryptData: String? = null
            if (versionedSigner != null) {
                decryptData = versionedSigner.decrypt(responseData)
            }
            // When decryption yields an empty string, or there is no signer, the raw response is
            // used instead of failing.
            if (versionedSigner != null && !TextUtils.isEmpty(decryptData)
            ) {
                decryptResponse = decryptData
                Logger.info("RequestServiceHelper", LogBuilder.create("KSTE Decrypt success:").append(call.url).append(":").append(decryptResponse).toString())
            } else {
                Logger.info(
                    "RequestServiceHelper",
                    LogBuilder.create("KSTE not Decrypt:").append(call.url).append(":").append(responseData).toString()
                )
                decryptResponse = responseData
            }
        }
        Logger.info(
            "NetworkService",
            "DecryptResponse " + call?.url + ':' + decryptResponse
        )

        try {
            // A ClassResponseCallback supplies its target class directly. For any other delegate
            // the reflective branch further down is used.
            val responseClazz = if (delegate is NetworkService.ClassResponseCallback<*>) {
                delegate.clazz
            } else {
                null
            }
            if (responseClazz != null) {
                val result = ParsedResponse<T>()
                // JSONObject throws on null or non-JSON text. The catch turns that into a posted
                // failure and a null return.
                val json = JSONObject(decryptResponse)
                json.optInt("port")
                json.optString("host")
                result.status = json.optInt("status")
                result.message = json.optString("message")
                json.optString("timestamp")
                val dataJson = json.optString("data")
                // Class.toString() gives strings such as "class java.lang.String", so this check
                // matches only when the target is exactly String. The raw data text is then
                // returned unparsed.
                if (TextUtils.equals(String::class.java.toString(), responseClazz.toString())) {
                    result.data = dataJson as T
                    return result
                }
                // optString returns an empty string when "data" is absent. That case yields a
                // result whose data is null but whose status and message are still set.
                if (!TextUtils.isEmpty(dataJson)) {
                    // Needs an accessible no-argument constructor, and the class must implement
                    // IJsonParse. A failure in either throws into the catch below.
                    val t = responseClazz.newInstance()
                    (t as IJsonParse).parseJson(JSONObject(dataJson))
                    result.data = t as T
                } else {
                    result.data = null
                }
                return result
            }
        } catch (e: Exception) {
            // The failure is posted asynchronously, and null is returned, so the delegate hears
            // this one failure and nothing else.
            postTask(
                Runnable {
                    Logger.error("NetworkService", e.message, e)
                    val throwable = RuntimeException("Json.fromJson error", e)
                    delegate.onFailure(call, throwable, httpResponse)
                }
            )
            return null
        }

        // 响应类型取自 delegate 所实现接口的泛型参数
        val delegateType: Array<Type>? = delegate.javaClass.genericInterfaces
        if (delegateType == null) {
            return null
        }

        try {
            // Throws when the delegate implements no interface directly, or when its first
            // interface is not parameterized. Both exceptions land in the catch, which posts
            // onFailure.
            val responseType: Type = (delegateType[0] as ParameterizedType).actualTypeArguments[0]

            val result = ParsedResponse<T>()
            val json = JSONObject(decryptResponse)
            json.optInt("port")
            json.optString("host")
            result.status = json.optInt("status")
            result.message = json.optString("message")
            json.optString("timestamp")
            val dataJson = json.optString("data")
            if (TextUtils.equals(String::class.java.toString(), responseType.toString())) {
                result.data = dataJson as T
                return result
            }
            if (!TextUtils.isEmpty(dataJson)) {
                // Only a plain Class can be instantiated here. A parameterized type such as a List
                // of items fails the cast and is reported as a parse failure.
                val t = (responseType as Class<*>).newInstance()
                (t as IJsonParse).parseJson(JSONObject(dataJson))
                result.data = t as T
            } else {
                result.data = null
            }
            return result
        } catch (e: Exception) {
            // Unlike the first catch, this one does not return. Control falls through to the final
            // null return after the failure is posted.
            postTask(
                Runnable {
                    Logger.error("NetworkService", e.message, e)
                    val throwable = RuntimeException("Json.fromJson error", e)
                    delegate.onFailure(call, throwable, httpResponse)
                }
            )
        }
        return null
    }

    /**
     * Handles non-encrypted responses, where the whole body is the payload with no envelope. Only
     * ClassResponseCallback delegates can receive data. A String class passes the body through
     * untouched, and any other class is built via IJsonParse. Any null outcome posts exactly one
     * failure and returns null, so callers forward only non-null results.
     */
    fun parseData(
        call: NetworkService.NetworkRequest?,
        response: String?,
        httpResponse: NetworkService.ResponseCallback.HttpResponse
    ): T? {
        val delegate = delegate ?: return null
        var data: Any? = response
        try {
            if (delegate is NetworkService.ClassResponseCallback<*>) {
                val responseClazz = delegate.clazz
                if (!TextUtils.equals(String::class.java.toString(), responseClazz.toString())) {
                    if (!TextUtils.isEmpty(response)) {
                        val t = responseClazz.newInstance()
                        (t as IJsonParse).parseJson(JSONObject(response))
                        data = t
                    } else {
                        data = null
                    }
                }
            } else {
                // Delegates that are not ClassResponseCallback always end with null data and
                // receive the "response is null" failure below.
                data = null
            }
        } catch (e: Exception) {
            postTask(
                Runnable {
                    Logger.error("NetworkService", e.message, e)
                    val throwable = RuntimeException("Json.fromJson error", e)
                    delegate.onFailure(call, throwable, httpResponse)
                }
            )
            return null
        }
        if (data == null) {
            postTask(
                Runnable {
                    val throwable = RuntimeException("response is null")
                    delegate.onFailure(call, throwable, httpResponse)
                }
            )
            return null
        }
        return data as T
    }

    /**
     * When ServiceManager has no TaskExecutor the runnable is silently dropped, so the delegate
     * gets no callback.
     */
    fun postTask(run: Runnable) {
        ServiceManager.get(TaskExecutor::class.java)?.execute(run)
    }

    /**
     * Forwards the failure to the delegate, then may move this host type to its next backup host.
     */
    override fun onFailure(
        call: NetworkService.NetworkRequest?,
        t: Exception?,
        httpResponse: NetworkService.ResponseCallback.HttpResponse
    ) {
        // responded is shared with onSuccess. Once either callback has run, any later onSuccess or
        // onFailure on this instance is logged and ignored.
        if (responded) {
            Logger.warn("NetworkService", "onFailure callbacked")
            return
        }
        responded = true

        postTask(
            Runnable {
                delegate?.onFailure(call, t, httpResponse)
            }
        )
        // 请求异常通知
        val errMsg: String = StringBuilder().append("errCode:").append(httpResponse.code).append(" errMsg").append(t?.message).toString()
        // 请求失败时尝试切换到备用域名
        if (call != null) {
            // Failover runs only when NetIdcManager is available and enabled, the call has a URL,
            // and the call has at least one parameter.
            if (NetIdcManager.isAvailable() && NetIdcManager.isNetIdcEnabled() && !TextUtils.isEmpty(call.url) && call.params != null && call.params!!.size > 0
            ) {
                val oldHost = NetIdcManager.getCurrentHost(HostTypes.getHostType(), call.url!!)
                if (!TextUtils.isEmpty(oldHost)) {
                    val hostType = HostTypes.getHostType()
                    if (oldHost != null && oldHost.isNotEmpty()) {
                        Logger.debug("NetIdcManager", "trySwitchHost hostType = " + hostType + " " + oldHost)
                        var newHost = ""
                        // The host currently in use for this type. A switch happens only when it
                        // still equals oldHost, so a failure against a host that has already been
                        // replaced does not switch again.
                        val currentHost = NetIdcManager.getUsingHosts()[hostType]
                        try {
                            // Missing index defaults to 0. Example: hosts [a, b, c] with index 1
                            // give nextIndex 2, which is c. Index 2 gives nextIndex 3, which is at
                            // least 3, so the choice wraps to a and a third-party CDN request is
                            // made with the config's cdnUrls.
                            val index = NetIdcManager.getIndexMap()[hostType] ?: 0
                            val backUpList =
                                NetIdcManager.getConfigItems()[hostType]?.hosts
                            // A missing or empty backup list leaves newHost empty, so the switch
                            // check below fails and only a log is written.
                            if (backUpList == null || backUpList.isEmpty()) {
                                newHost = ""
                            } else {
                                val listCount = backUpList.size
                                // 是否是最后一个域名的
                                val nextIndex = index + 1
                                if (nextIndex >= listCount) {
                                    Logger.info(
                                        "NetIdcManager",
                                        "当前正在使用的域名是最后一个，切换到第一个"
                                    )
                                    HostChangeTracker.requestThirdCdn(NetIdcManager.getConfigItems()[hostType]?.cdnUrls)
                                    newHost = backUpList[0]
                                } else {
                                    newHost = backUpList[nextIndex]
                                }
                            }
                        } catch (e: Exception) {
                            // An exception here also leaves newHost empty, which skips the switch.
                            Logger.error("NetIdcManager", "getNextBackUpHost error", e)
                        }

                        if (newHost.isNotEmpty() && oldHost.isNotEmpty() && currentHost != null && currentHost.isNotEmpty() && oldHost == currentHost
                        ) {
                            // Reuses the recorded state for this host type, or creates one stamped
                            // with the current elapsedRealtime. A new state is stored only for
                            // "api". Otherwise each call gets its own instance, and the flag below
                            // only excludes callers that fetched the same recorded state.
                            val state =
                                NetIdcManager.getRecords().get(hostType) ?: HostSwitchState(
                                    SystemClock.elapsedRealtime()
                                )
                            // compareAndSet on switching acts as a lock. A second failure that
                            // arrives while a switch is in progress logs and does nothing.
                            if (state.switching.compareAndSet(false, true)) {
                                try {
                                    try {
                                        NetIdcManager.updateHost(hostType, newHost)
                                        if (hostType == "api") {
                                            Logger.info(
                                                "NetIdcManager",
                                                "当前非主域名 存一份数据，方便后面域名回退"
                                            )
                                            // Only "api" keeps a record. onSuccess uses that
                                            // record to attempt a return to the main host, so
                                            // other host types are never rolled back by that path.
                                            NetIdcManager.getRecords().put(hostType, state)
                                        } else {
                                            Logger.info(
                                                "NetIdcManager",
                                                "直接切换，不用备份域名回滚"
                                            )
                                        }
                                        // switchInterval is the time since the previous switch. For
                                        // example, a last switch at 10_000 and now 25_000 gives
                                        // 15_000. The first switch leaves it unchanged.
                                        if (CdnSwitch.lastSwitchTime > 0) {
                                            CdnSwitch.switchInterval =
                                                System.currentTimeMillis() - CdnSwitch.lastSwitchTime
                                        }
                                        // Wall-clock time of this switch, read by the next switch
                                        // to compute switchInterval.
                                        CdnSwitch.lastSwitchTime = System.currentTimeMillis()
                                        // Event payload: status 0, both hosts, the error text
                                        // built above and the interval. It is sent only while
                                        // CdnSwitch.isEnabled.
                                        val param = JSONObject()
                                        param.put("status", 0)
                                        param.put("original_host", oldHost)
                                        param.put("new_host", newHost)
                                        param.put("error_message", errMsg)
                                        param.put("time_ms", CdnSwitch.switchInterval)
                                        if (CdnSwitch.isEnabled) {
                                            AllianceServices.eventReporter.reportEvent("domain_failover_hosts_switch", param)
                                        }
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                } finally {
                                    // Releasing the flag in finally keeps a failed updateHost from
                                    // blocking every later switch on this state.
                                    state.switching.set(false)
                                }
                            } else {
                                Logger.info(
                                    "NetIdcManager",
                                    "域名切换中，不能立马修改域名"
                                )
                            }
                        } else {
                            Logger.info("NetIdcManager", "不符合域名切换条件")
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the per-request failure bookkeeping, may roll back to the main host, and then
     * dispatches the body to the delegate. Encrypted calls go through parseResponse, others
     * through parseData. An empty body counts as success only for HEAD requests.
     */
    override fun onSuccess(
        call: NetworkService.NetworkRequest?,
        response: String?,
        httpResponse: NetworkService.ResponseCallback.HttpResponse
    ) {
        // Runs before the duplicate check, so even an ignored second response resets the shared
        // errorTimes counter.
        errorTimes = 0

        if (responded) {
            Logger.warn("NetworkService", "onResponse callbacked")
            // A duplicate response is reported with "onResponse" as the status and no exception,
            // so the message field becomes a single space.
            reportNetworkException("onResponse", call, null)
            return
        }
        responded = true
        if (call != null) {
            if (NetIdcManager.isAvailable() && NetIdcManager.isNetIdcEnabled() && !TextUtils.isEmpty(call.url) && call.params != null && call.params!!.size > 0
            ) {
                val hostType = HostTypes.getHostType()
                Logger.info("NetIdcManager", "tryReset2MainHostByChangeModel hostType = " + hostType)

                try {
                    var hasRecord = false
                    val state = NetIdcManager.getRecords()[hostType]
                    // A rollback needs both a non-empty host configuration and a switch record for
                    // this host type. Only failover for "api" creates such a record.
                    if (!NetIdcManager.getConfigItems().isEmpty() && state != null) {
                        hasRecord = true
                    } else {
                        // 无域名切换记录 无需切回主域名
                        Logger.info(
                            "NetIdcManager",
                            "无域名切换记录 无需切回主域名"
                        )
                    }
                    if (hasRecord) {
                        // 当前需要定期切回主域名
                        val interval = SystemClock.elapsedRealtime() - state!!.startTime
                        // Waits at least 60_000 ms from the record's startTime. Example: startTime
                        // 100_000 and now 150_000 give 50_000, so no attempt is made. Now 170_000
                        // gives 70_000, so a rollback is tried if the lock is free.
                        if (interval >= 1 * 60 * 1000 && state.switching.compareAndSet(
                                false,
                                true
                            )
                        ) {
                            try {
                                // On success the record is removed and rollback attempts stop. On
                                // failure the same state is stored again with its original
                                // startTime, so each later success past the minute retries.
                                var ok = NetIdcManager.tryBackToMainHost(hostType)
                                if (ok) {
                                    NetIdcManager.getRecords().remove(hostType)
                                    Logger.info(
                                        "NetIdcManager",
                                        "切换主域名成功了，移除信息记录"
                                    )
                                } else {
                                    NetIdcManager.getRecords().put(hostType, state)
                                    Logger.info(
                                        "NetIdcManager",
                                        "切换主域名失败了，更新信息记录"
                                    )
                                }
                            } catch (e: Exception) {
                                Logger.error(
                                    "NetIdcManager",
                                    "tryReset2MainHostByChangeModel inner error",
                                    e
                                )
                            } finally {
                                state.switching.set(false)
                            }
                        } else {
                            Logger.info(
                                "NetIdcManager",
                                "interval = " + interval + " 时间间隔不合法，或者锁持有了，暂时不能尝试回滚域名"
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(
                        "NetIdcManager",
                        "tryReset2MainHostByChangeModel outer error",
                        e
                    )
                }
            }

        }
        if (response != null && !response.isEmpty()) {
            // Encrypted BaseRequests use the envelope path. When parseResponse returns null,
            // nothing further is posted from here.
            if (call is BaseRequest && call.isEncrypted) {
                val parsedResponse = parseResponse(call, response, httpResponse)
                if (parsedResponse != null) {
                    // Status 200 is the only success code, both for signer verification and for
                    // which delegate callback is posted.
                    val isSigCryptoVersionValid = parsedResponse.status == 200
                    val errorCode = parsedResponse.status
                    val errorMessage = parsedResponse.message
                    if (call != null) {
                        if (call is BaseRequest && call.headers != null &&
                            call is EncryptedRequest
                        ) {
                            val sigCryptoVer = call.headers?.get("SigCrypto-Version")
                            if (!TextUtils.isEmpty(sigCryptoVer)) {
                                val signerVer =
                                    KsteSignDecryptTool.signerForVersion(sigCryptoVer)

                                // Verification feedback goes to the signer only when the call
                                // carried a SigCrypto-Version header, a signer exists for it, and
                                // retry is allowed.
                                if (signerVer != null && KsteSignDecryptTool.isInitRetryAllowed()) {
                                    if (isSigCryptoVersionValid) {
                                        signerVer.onVerifySuccess()
                                    } else {
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            // && binds tighter than ||, so this is (status 400 and
                                            // SIGN_INVALID) or DECRYPT_FAILURE with any status.
                                            // Example: status 500 with DECRYPT_FAILURE reports an
                                            // error, while status 500 with SIGN_INVALID does not.
                                            if (errorCode == 400 && "SIGN_INVALID"
                                                    .equals(errorMessage) || "DECRYPT_FAILURE"
                                                    .equals(errorMessage)
                                            ) {
                                                signerVer.onVerifyError(errorMessage)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A non-200 status becomes a failure. Inside the posted task the shared
                    // httpResponse code and message are overwritten with the envelope's status and
                    // message before onFailure.
                    if (parsedResponse.status == 200) {
                        postTask(
                            Runnable {
                                delegate?.onSuccess(call, parsedResponse.data, httpResponse)
                            }
                        )
                    } else {
                        postTask(
                            Runnable {
                                if (delegate != null) {
                                    val throwable = RuntimeException(
                                        LogBuilder.create("商业化业务后台服务返回错误 message: ").append(parsedResponse.message).toString()
                                    )
                                    httpResponse.code = parsedResponse.status
                                    httpResponse.message = parsedResponse.message
                                    delegate.onFailure(
                                        call,
                                        throwable,
                                        httpResponse
                                    )
                                }
                            }
                        )
                    }
                }
            } else {
                // parseData already posts a failure whenever it returns null, so only a non-null
                // result is forwarded.
                val data = parseData(call, response, httpResponse)
                if (data != null) {
                    postTask(
                        Runnable {
                            delegate?.onSuccess(call, data, httpResponse)
                        }
                    )
                }
            }
        } else {
            // An empty or null body is a success with null data only for HEAD requests. Every
            // other method gets an "alliance response is null" failure.
            if (TextUtils.equals(call?.method, "HEAD")) {
                postTask(
                    Runnable {
                        delegate?.onSuccess(call, null, httpResponse)
                    }
                )
            } else {
                postTask(
                    Runnable {
                        val throwable = RuntimeException("alliance response is null")
                        delegate?.onFailure(call, throwable, httpResponse)
                    }
                )
            }
        }
    }

    /**
     * Sends an "alliance_network_error" event unless errorTimes exceeds 5 or totalErrorTimes
     * exceeds 50. Example: errorTimes 6 suppresses the event, while errorTimes 5 with
     * totalErrorTimes 50 still sends it.
     */
    fun reportNetworkException(
        errMsg: String?,
        call: NetworkService.NetworkRequest?,
        t: Exception?
    ) {
        Logger.warn("NetworkService", "tryReportNetWorkException $errMsg ${t?.message}")
        if (errorTimes > 5 || totalErrorTimes > 50)
            return
        val param = JSONObject()
        // A missing URL or exception message is recorded as a single space rather than omitted.
        param.put("url", call?.url ?: " ")
        param.put("error_times", errorTimes)
        param.put("total_error_times", totalErrorTimes)
        param.put("msg", t?.message ?: " ")
        param.put("status", errMsg)
        AllianceServices.eventReporter.report("alliance_network_error", param)
    }

    /**
     * These counters live in the companion, so every handler instance shares them regardless of T.
     */
    companion object {
        @Volatile
        var totalErrorTimes = 0

        @Volatile
        var errorTimes = 0
    }

    /**
     * Set by whichever of onSuccess or onFailure runs first on this instance. Later callbacks on
     * the same instance are ignored.
     */
    @Volatile
    var responded = false
}
