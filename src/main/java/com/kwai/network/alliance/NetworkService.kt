package com.kwai.network.alliance

/**
 * Sends requests and answers their callbacks. The registered instance is HttpServiceEntrance.
 */
interface NetworkService {
    val currentHost: String

    fun <T> post(request: NetworkRequest?, callback: ResponseCallback<T>)

    interface NetworkRequest {
        var url: String
        val method: String?
        val params: MutableMap<String, Any?>?
        val backupHosts: List<String>?
    }

    interface ResponseCallback<T> {
        fun onSuccess(call: NetworkRequest?, response: T?, httpResponse: HttpResponse)

        fun onFailure(call: NetworkRequest?, t: Exception?, httpResponse: HttpResponse)

        /**
         * The HTTP status and message, or -1 when no answer arrived.
         */
        class HttpResponse(var code: Int, var message: String? = null) {
            override fun toString(): String = "HttpResponse(code=$code, message=$message)"
        }
    }

    /**
     * A callback that names the class the response is parsed into.
     */
    abstract class ClassResponseCallback<T>(val clazz: Class<*>) : ResponseCallback<T> {
        override fun onSuccess(call: NetworkRequest?, response: T?, httpResponse: ResponseCallback.HttpResponse) =
            onResponse(call, response, httpResponse)

        abstract fun onResponse(call: NetworkRequest?, response: T?, httpResponse: ResponseCallback.HttpResponse)
    }
}

typealias NetworkRequest = NetworkService.NetworkRequest
