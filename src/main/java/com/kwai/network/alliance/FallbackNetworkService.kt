/*
 * Sends one request over HttpURLConnection and answers its callback on the calling thread. The URL
 * is built by RequestHelper and then passed through encryptRequest. The body is the request's
 * encrypted bytes when it has them, or else its body text as UTF-8. A 2xx status goes to onSuccess
 * with the body text. Any other status goes to onFailure with an "HTTP code" IOException, and an
 * IOException during the exchange goes to onFailure with code -1.
 */
package com.kwai.network.alliance

import com.kwai.network.alliance.NetworkService.ResponseCallback.HttpResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The network service on HttpURLConnection, used when OkHttp cannot be loaded. A post runs
 * synchronously on the calling thread.
 */
class FallbackNetworkService : NetworkService {
    override val currentHost: String
        get() = RequestHelper.getCurrentHost()

    @Suppress("UNCHECKED_CAST")
    override fun <T> post(request: NetworkService.NetworkRequest?, callback: NetworkService.ResponseCallback<T>) {
        // A request that is not a BaseRequest throws ClassCastException here, before any
        // connection is opened.
        val req = request as BaseRequest
        val cb = callback as NetworkService.ResponseCallback<String>
        var url = RequestHelper.buildRequestUrl(req)
        url = RequestHelper.encryptRequest(url, req)
        val method = req.method ?: "POST"
        var code: Int
        var message: String?
        var text: String?
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = method
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                req.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                if (method != "GET" && method != "HEAD") {
                    val encrypted = req.encryptedBody
                    connection.doOutput = true
                    connection.setRequestProperty(
                        "Content-Type",
                        if (encrypted != null) "application/octet-stream" else "application/json; charset=utf-8"
                    )
                    connection.outputStream.use { it.write(encrypted ?: req.body.orEmpty().toByteArray(Charsets.UTF_8)) }
                }
                code = connection.responseCode
                message = connection.responseMessage
                // An error status reads its body from errorStream, which may be null, so text can
                // be null.
                val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                text = stream?.use { it.readBytes().toString(Charsets.UTF_8) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            cb.onFailure(req, e, HttpResponse(-1, e.message))
            return
        }
        // code and text are always set by this point, because the IOException branch returns.
        if (code in 200..299) {
            cb.onSuccess(req, text, HttpResponse(code, message))
        } else {
            cb.onFailure(req, IOException("HTTP $code"), HttpResponse(code, message))
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
    }
}
