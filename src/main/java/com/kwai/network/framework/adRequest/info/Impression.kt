/*
 * Holds one ad slot's placement id, bid-floor currency and bid floor, and maps them to and from
 * JSON. Empty strings are read as null, so toJson leaves those keys out, and a missing floor is
 * read as 0.0.
 */
package com.kwai.network.framework.adRequest.info

import com.kwai.network.alliance.IJsonParse
import org.json.JSONObject

/**
 * One ad slot of an ad request: the placement and its bid floor.
 */
class Impression : IJsonParse {
    var tagId: String? = null
    var bidFloorCur: String? = null
    var bidFloor: Double = 0.0

    override fun parseJson(json: JSONObject?) {
        if (json == null) return
        tagId = json.optString("tagId").ifEmpty { null }
        bidFloorCur = json.optString("bidFloorCur").ifEmpty { null }
        bidFloor = json.optDouble("bidFloor", 0.0)
    }

    override fun toJson(): JSONObject = JSONObject()
        .put("tagId", tagId)
        .put("bidFloorCur", bidFloorCur)
        .put("bidFloor", bidFloor)
}
