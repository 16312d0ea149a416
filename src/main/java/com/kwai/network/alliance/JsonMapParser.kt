package com.kwai.network.alliance

import org.json.JSONObject

/**
 * Reads a flat JSON object into a map of strings.
 */
object JsonMapParser {
    fun parse(json: String?): Map<String, String> {
        if (json.isNullOrEmpty()) return emptyMap()
        val obj = JSONObject(json)
        val map = LinkedHashMap<String, String>()
        obj.keys().forEach { key -> map[key] = obj.optString(key) }
        return map
    }
}
