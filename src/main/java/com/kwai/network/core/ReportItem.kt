package com.kwai.network.core

import org.json.JSONObject

/**
 * One log item: its type and its data text.
 */
class ReportItem(val type: String, val data: String) {
    val json: JSONObject
        get() = JSONObject().put("type", type).put("data", data)

    fun isInvalid(): Boolean = type.isBlank() || data.isBlank()
}
