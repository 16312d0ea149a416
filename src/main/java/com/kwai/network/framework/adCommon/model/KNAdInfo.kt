/*
 * Parses one ad from JSON: ids, source type, price and request id, and, nested, its tracking infos
 * and pack info. toJson writes the same keys back, and toString prints that JSON.
 */
package com.kwai.network.framework.adCommon.model

import com.kwai.network.alliance.IJsonParse
import org.json.JSONArray
import org.json.JSONObject

/**
 * One ad of the ad server's answer.
 */
class KNAdInfo : IJsonParse {
    var creativeId: Long = 0
    var campaignId: Long = 0
    var unitId: Long = 0
    var sourceType: Int = 0
    var price: String? = null
    var llsid: String? = null
    var adTrackInfo: List<AdTrackInfo>? = null
    var knPackInfo: KNPackInfo? = null

    override fun parseJson(json: JSONObject?) {
        // A null object leaves every field as it was.
        if (json == null) return
        // A missing id reads as 0, and so does a missing sourceType.
        creativeId = json.optLong("creativeId")
        campaignId = json.optLong("campaignId")
        unitId = json.optLong("unitId")
        sourceType = json.optInt("sourceType")
        // optString gives "" for a missing key, so a missing price and an empty one both become
        // null.
        price = json.optString("price").ifEmpty { null }
        llsid = json.optString("llsid").ifEmpty { null }
        // Each array element is parsed by AdTrackInfo, and an element that is not an object gives
        // one with default values.
        adTrackInfo = json.optJSONArray("adTrackInfo")?.let { array ->
            (0 until array.length()).map { AdTrackInfo().apply { parseJson(array.optJSONObject(it)) } }
        }
        knPackInfo = json.optJSONObject("knPackInfo")?.let { KNPackInfo().apply { parseJson(it) } }
    }

    /**
     * Null fields put as null are removed by org.json, so they are left out of the output.
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("creativeId", creativeId)
        .put("campaignId", campaignId)
        .put("unitId", unitId)
        .put("sourceType", sourceType)
        .put("price", price)
        .put("llsid", llsid)
        .put("adTrackInfo", adTrackInfo?.let { list -> JSONArray(list.map { it.toJson() }) })
        .put("knPackInfo", knPackInfo?.toJson())

    override fun toString(): String = toJson().toString()
}
