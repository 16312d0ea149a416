/*
 * send only queues deliver on TaskExecutor's shared pool and returns at once. deliver repeats the
 * GET and calls the callback exactly once. On success it passes the number of failed tries before
 * it, and after the last failure it passes the total.
 */
package com.kwai.network.alliance

import java.io.IOException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Calls tracking URLs in the background: a GET with the event's parameters as headers, tried up to
 * MAX_TRIES times until the server answers 2xx.
 */
object TrackSender {
    /**
     * Total attempts, counting the first one.
     */
    private const val MAX_TRIES = 3

    /**
     * The client is built on first use, on a pool thread, and is shared by every send.
     */
    private val client by lazy { OkHttpClient() }

    fun send(model: TrackModel, headerParams: Map<String, String>, cb: ReportCallback) {
        TaskExecutor.executor.execute { deliver(model, headerParams, cb) }
    }

    private fun deliver(model: TrackModel, headerParams: Map<String, String>, cb: ReportCallback) {
        var errorTimes = 0
        var errorCode = -1
        var error: Exception = IOException("not sent")
        // Take two failures followed by a 200: onSuccess gets (2, 200, model). Take three
        // failures: onFailure gets (3, the last code or -1, model, the last error).
        while (errorTimes < MAX_TRIES) {
            errorCode = try {
                // A null URL becomes "", which the request builder rejects. That exception, like a
                // bad header name or value, is caught below and counted as a try.
                val request = Request.Builder().url(model.url.orEmpty()).headers(headerParams.toHeaders()).get().build()
                // use closes the response, so only the status code is kept.
                client.newCall(request).execute().use { it.code }
            } catch (e: Exception) {
                error = e
                -1
            }
            if (errorCode in 200..299) {
                cb.onSuccess(errorTimes, errorCode, model)
                return
            }
            // A non-2xx answer gets an IOException naming its code. A thrown exception keeps the
            // error set in the catch.
            if (errorCode != -1) error = IOException("HTTP $errorCode")
            errorTimes++
            Logger.w("TrackSender", "track failed $errorTimes time(s): ${model.url}", error)
        }
        cb.onFailure(errorTimes, errorCode, model, error)
    }
}
