package com.kwai.network.alliance

import org.json.JSONArray
import org.json.JSONObject

/**
 * A request of the SDK, accepted by both the alliance and the core network service. The body is
 * the JSON text of params, built on its first read and then kept, so the signed text is the sent
 * text.
 */
open class BaseRequest : com.kwai.network.core.NetworkService.NetworkRequest {
    override var url: String = ""
    override var method: String? = "POST"
    override val params: MutableMap<String, Any?> = LinkedHashMap()
    override var backupHosts: List<String>? = null
    val headers: MutableMap<String, String> = LinkedHashMap()
    var encryptedBody: ByteArray? = null
    open val isEncrypted: Boolean = false

    private var builtBody: String? = null

    open val body: String?
        get() = builtBody ?: (toJsonValue(params) as JSONObject).toString().also { builtBody = it }

    open fun needsSign(): Boolean = false

    private fun toJsonValue(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is IJsonParse -> value.toJson() ?: JSONObject.NULL
        is Map<*, *> -> JSONObject().also { json ->
            value.forEach { (k, v) -> if (k != null) json.put(k.toString(), toJsonValue(v)) }
        }
        is Collection<*> -> JSONArray().also { array -> value.forEach { array.put(toJsonValue(it)) } }
        else -> value
    }
}

typealias BodyWrapper = BaseRequest
