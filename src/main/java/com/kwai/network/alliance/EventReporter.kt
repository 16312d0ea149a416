package com.kwai.network.alliance

import com.kwai.network.core.CustomLogger
import com.kwai.network.core.CustomLoggerImpl
import org.json.JSONObject

/**
 * The SDK's one event reporter. Events go to the log pipeline as "ad_client_apm_log" items; error
 * events and messages go as "ad_client_error_log" items, which are sent at once.
 */
class EventReporter(private val logger: CustomLogger = CustomLoggerImpl()) {
    fun report(key: String, params: JSONObject?) = send(APM_LOG, key, params)

    fun report(key: String, message: String?) = send(ERROR_LOG, key, message)

    fun logEvent(key: String, params: JSONObject?) = report(key, params)

    fun reportEvent(key: String, params: JSONObject?) = report(key, params)

    fun reportEmpty(key: String, params: JSONObject?) = send(ERROR_LOG, key, params)

    fun reportError(key: String, params: JSONObject?) = send(ERROR_LOG, key, params)

    fun logMessage(key: String, message: String?) = send(ERROR_LOG, key, message)

    private fun send(type: String, key: String, value: Any?) {
        val data = JSONObject()
            .put("key", key)
            .put("value", value ?: JSONObject.NULL)
            .put("client_timestamp", System.currentTimeMillis())
        logger.logCustomSdkAdEvent(type, data.toString())
    }

    private companion object {
        const val APM_LOG = "ad_client_apm_log"
        const val ERROR_LOG = "ad_client_error_log"
    }
}
