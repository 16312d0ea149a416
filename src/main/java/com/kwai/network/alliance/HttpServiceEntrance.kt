/*
 * Single entry point for network posts. Each post wraps the caller's callback in a
 * NetworkCallbackHandler and runs on the TaskExecutor pool. It is then handed to a backing service
 * created lazily and shared through NetworkServiceHolder. The backing service is an OkHttp
 * implementation, or a fallback when constructing that throws. Exceptions thrown by the backing
 * post become a failure callback with status -1 and are counted in the handler's error counters.
 */
package com.kwai.network.alliance

import android.text.TextUtils
import com.kwai.network.library.adnet.service.net.OkHttpNetWorkService

/**
 * 网络请求入口，所有的网络请求要通过这个地方进行请求
 */
class HttpServiceEntrance : NetworkService {

    override fun <T> post(
        request: NetworkService.NetworkRequest?,
        callback: NetworkService.ResponseCallback<T>
    ) {
        // The caller's callback is reached only through this handler, and post returns before the
        // request runs.
        val callbackDelegate = NetworkCallbackHandler(callback)
        TaskExecutor.executor.submit(Runnable {
            postWithDelegate(request, callbackDelegate)
        })
    }

    override val currentHost: String
        get() {
            val networkService = obtainNetworkService()
            if (networkService != null) {
                return networkService.currentHost
            }
            Logger.w("NetworkService", "network service is null")
            // Callers get an empty string, not null, when no backing service exists.
            return ""
        }

    companion object {

        // 首次使用时创建底层网络服务，OkHttp不可用时退回到备用实现
        private fun obtainNetworkService(): NetworkService? {
            // Double-checked locking: the outer test skips the lock once a service exists. The
            // inner test stops two racing threads from each building a service.
            if (NetworkServiceHolder.networkService == null) {
                synchronized(NetworkServiceHolder::class.java) {
                    if (NetworkServiceHolder.networkService == null) {
                        val service: NetworkService = try {
                            OkHttpNetWorkService()
                        } catch (e: Throwable) {
                            Logger.e("AdNetLogger", e.message, e)
                            FallbackNetworkService()
                        }
                        NetworkServiceHolder.networkService = service
                        Logger.d(
                            "NetWorkServiceEntrance",
                            "get: " + NetworkServiceHolder.networkService?.javaClass?.simpleName
                        )
                    }
                }
            }
            return NetworkServiceHolder.networkService
        }

        private fun <T> postWithDelegate(
            request: NetworkService.NetworkRequest?,
            callbackDelegate: NetworkCallbackHandler<T>
        ) {
            // 为请求插入laneId的trace-context头
            val laneIdStr = ""
            if (request != null && !TextUtils.isEmpty(laneIdStr)) {
                (request as BaseRequest).headers["trace-context"] =
                    "{\"laneId\":\"${laneIdStr}\"}"
            }
            obtainNetworkService()?.let { service ->
                try {
                    service.post(request, callbackDelegate)
                } catch (e: Throwable) {
                    Logger.e("NetworkService", "network service post error", e)
                    // -1 is passed as the status because the backing post threw before any
                    // response existed.
                    val runtimeException = RuntimeException(e)
                    NetworkCallbackHandler.errorTimes++
                    NetworkCallbackHandler.totalErrorTimes++
                    Logger.w(
                        "NetworkService",
                        LogBuilder.start("onNetWorkException ").append(runtimeException.message)
                            .toString()
                    )
                    callbackDelegate.onFailure(
                        request,
                        runtimeException,
                        NetworkService.ResponseCallback.HttpResponse(-1)
                    )
                    callbackDelegate.reportNetworkException("onFailure", request, runtimeException)
                }
            } ?: run {
                // In this branch the callback is never invoked.
                Logger.w("NetworkService", "network service is null")
            }
        }
    }
}
