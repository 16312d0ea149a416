/*
 * Sends a BaseRequest over one OkHttp client with 10-second connect and read timeouts and blocks
 * until the response arrives. post gets the URL from RequestHelper and lets RequestHelper rewrite
 * it for encryption. It then picks the body and content type and copies the headers. A 2xx status
 * leads to onSuccess with the body text; any other status, or an IOException, leads to onFailure.
 */
package com.kwai.network.library.adnet.service.net

import com.kwai.network.alliance.BaseRequest
import com.kwai.network.alliance.NetworkService
import com.kwai.network.alliance.NetworkService.ResponseCallback.HttpResponse
import com.kwai.network.alliance.RequestHelper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The network service on OkHttp. A post runs synchronously on the calling thread, which is
 * already one of TaskExecutor's.
 */
class OkHttpNetWorkService : NetworkService {
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    override val currentHost: String
        get() = RequestHelper.getCurrentHost()

    @Suppress("UNCHECKED_CAST")
    override fun <T> post(request: NetworkService.NetworkRequest?, callback: NetworkService.ResponseCallback<T>) {
        // A request that is null or not a BaseRequest makes this cast throw before anything is
        // sent. The callback cast is unchecked, so the body is always delivered as a String
        // whatever T is.
        val req = request as BaseRequest
        val cb = callback as NetworkService.ResponseCallback<String>
        var url = RequestHelper.buildRequestUrl(req)
        url = RequestHelper.encryptRequest(url, req)
        val method = req.method ?: "POST"
        val contentType = if (req.encryptedBody != null) "application/octet-stream" else "application/json; charset=utf-8"
        // Encrypted bytes take precedence over the text body, and a null text body becomes zero
        // bytes.
        val bytes = req.encryptedBody ?: req.body.orEmpty().toByteArray(Charsets.UTF_8)
        // OkHttp rejects a request body on GET and HEAD, so these two methods get none.
        val body = if (method == "GET" || method == "HEAD") null else bytes.toRequestBody(contentType.toMediaType())
        val builder = Request.Builder().url(url).method(method, body)
        req.headers.forEach { (name, value) -> builder.header(name, value) }

        val (code, message, text) = try {
            // use closes the response, so the body has to be read into a String inside this block.
            client.newCall(builder.build()).execute().use { Triple(it.code, it.message, it.body?.string()) }
        } catch (e: IOException) {
            // -1 stands in for a status when no HTTP response came back, for example after a
            // 10-second read timeout.
            cb.onFailure(req, e, HttpResponse(-1, e.message))
            return
        }
        // A 500, for instance, reaches onFailure with the message "HTTP 500".
        if (code in 200..299) {
            cb.onSuccess(req, text, HttpResponse(code, message))
        } else {
            cb.onFailure(req, IOException("HTTP $code"), HttpResponse(code, message))
        }
    }
}
