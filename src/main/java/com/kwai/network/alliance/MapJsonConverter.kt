package com.kwai.network.alliance

import org.json.JSONObject

object MapJsonConverter {
    /**
     * Entries with a null key are dropped.
     */
    fun convert(map: Map<*, *>?): JSONObject {
        val json = JSONObject()
        map?.forEach { (key, value) -> if (key != null) json.put(key.toString(), value) }
        return json
    }
}
