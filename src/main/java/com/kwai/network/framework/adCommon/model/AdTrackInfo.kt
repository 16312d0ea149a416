/*
 * Parses from and writes to JSON one action type and its list of tracking URLs. A null object
 * leaves the fields as they were.
 */
package com.kwai.network.framework.adCommon.model

import com.kwai.network.alliance.IJsonParse
import org.json.JSONArray
import org.json.JSONObject

/**
 * The tracking URLs the ad reports to for one action type.
 */
class AdTrackInfo : IJsonParse {
    var actionType: Int = 0
    var adTrackUrl: List<TrackUrl>? = null

    override fun parseJson(json: JSONObject?) {
        if (json == null) return
        actionType = json.optInt("actionType")
        // Take {"actionType":2,"adTrackUrl":[{"url":""}]}: it gives actionType 2 and one TrackUrl
        // whose url is null. An element that is not an object still gives a TrackUrl, with a null
        // url.
        adTrackUrl = json.optJSONArray("adTrackUrl")?.let { array ->
            (0 until array.length()).map { TrackUrl().apply { parseJson(array.optJSONObject(it)) } }
        }
    }

    /**
     * org.json's put with a null value removes the key, so a missing list is left out of the
     * output.
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("actionType", actionType)
        .put("adTrackUrl", adTrackUrl?.let { list -> JSONArray(list.map { it.toJson() }) })

    class TrackUrl : IJsonParse {
        var url: String? = null

        override fun parseJson(json: JSONObject?) {
            // An empty or missing url and a null object all set url to null.
            url = json?.optString("url")?.ifEmpty { null }
        }

        override fun toJson(): JSONObject = JSONObject().put("url", url)
    }
}
