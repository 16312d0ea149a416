/*
 * Parses the ad server's answer into its llsid and a mutable list of KNAdInfo, each parsed by
 * KNAdInfo, and writes them back with toJson.
 */
package com.kwai.network.framework.adCommon.model

import com.kwai.network.alliance.IJsonParse
import org.json.JSONArray
import org.json.JSONObject

/**
 * The ad server's answer: its request id and the ads.
 */
class KNData : IJsonParse {
    var llsid: String? = null
    var adInfoList: MutableList<KNAdInfo>? = null

    override fun parseJson(json: JSONObject?) {
        if (json == null) return
        llsid = json.optString("llsid").ifEmpty { null }
        // mapTo an ArrayList keeps the list mutable, as the field's type requires.
        adInfoList = json.optJSONArray("adInfoList")?.let { array ->
            (0 until array.length()).mapTo(ArrayList()) { KNAdInfo().apply { parseJson(array.optJSONObject(it)) } }
        }
    }

    /**
     * A null llsid or list is left out of the output.
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("llsid", llsid)
        .put("adInfoList", adInfoList?.let { list -> JSONArray(list.map { it.toJson() }) })
}
