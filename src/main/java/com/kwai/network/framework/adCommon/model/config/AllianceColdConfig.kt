/*
 * Reads and writes the CDN-domains config with org.json: a version number plus a list of items,
 * each item holding string lists of countries, hosts and CDN URLs. CdnDomainsConfig.parseJson
 * makes one CdnConfigItem per element of "configs" and has each item parse its own object, and
 * toJson goes the other way. A list missing from the JSON stays null, not empty, and a null JSON
 * leaves the object as it was.
 */
package com.kwai.network.framework.adCommon.model.config

import com.kwai.network.alliance.IJsonParse
import org.json.JSONArray
import org.json.JSONObject

/**
 * The CDN-domains config: per group of countries, the API hosts and the CDN URLs that serve a
 * fresh copy of this config.
 */
object AllianceColdConfig {

    class CdnConfigItem : IJsonParse {
        var countries: ArrayList<String>? = null
        var hosts: ArrayList<String>? = null
        var cdnUrls: ArrayList<String>? = null

        override fun parseJson(json: JSONObject?) {
            if (json == null) return
            // optJSONArray returns null when the key is missing or is not an array, so that field
            // becomes null even if it held a list before. Elements that are not strings are turned
            // into text by optString, so a number 5 becomes "5".
            countries = json.optJSONArray("countries")?.toStringList()
            hosts = json.optJSONArray("hosts")?.toStringList()
            cdnUrls = json.optJSONArray("cdnUrls")?.toStringList()
        }

        /**
         * JSONObject.put with a null value removes the key, so a null list is left out of the
         * output rather than written as null.
         */
        override fun toJson(): JSONObject = JSONObject()
            .put("countries", countries?.let { JSONArray(it) })
            .put("hosts", hosts?.let { JSONArray(it) })
            .put("cdnUrls", cdnUrls?.let { JSONArray(it) })

        override fun toString(): String = toJson().toString()

        private fun JSONArray.toStringList(): ArrayList<String> =
            (0 until length()).mapTo(ArrayList()) { optString(it) }
    }

    class CdnDomainsConfig : IJsonParse {
        var version: Int = 0
        var configs: MutableList<CdnConfigItem>? = null

        override fun parseJson(json: JSONObject?) {
            if (json == null) return
            version = json.optInt("version")
            // An element that is not an object makes optJSONObject return null, and parseJson then
            // returns early. The list still gets an item, with all three fields null, so it is
            // kept rather than dropped.
            configs = json.optJSONArray("configs")?.let { array ->
                (0 until array.length()).mapTo(ArrayList()) { CdnConfigItem().apply { parseJson(array.optJSONObject(it)) } }
            }
        }

        override fun toJson(): JSONObject = JSONObject()
            .put("version", version)
            .put("configs", configs?.let { list -> JSONArray(list.map { it.toJson() }) })

        override fun toString(): String = toJson().toString()
    }
}
