/*
 * Parses the ad's pack from JSON: the template text and a nested VideoInfo that holds a Cdn with a
 * url. Empty strings become null.
 */
package com.kwai.network.framework.adCommon.model

import com.kwai.network.alliance.IJsonParse
import org.json.JSONObject

/**
 * The ad's creative: its render template (Base64) and its video.
 */
class KNPackInfo : IJsonParse {
    var riaidBase64Str: String? = null
    var videoInfo: VideoInfo? = null

    /**
     * Here a null object leaves the fields as they were, while the nested parsers below clear
     * theirs.
     */
    override fun parseJson(json: JSONObject?) {
        if (json == null) return
        riaidBase64Str = json.optString("riaidBase64Str").ifEmpty { null }
        videoInfo = json.optJSONObject("videoInfo")?.let { VideoInfo().apply { parseJson(it) } }
    }

    override fun toJson(): JSONObject = JSONObject()
        .put("riaidBase64Str", riaidBase64Str)
        .put("videoInfo", videoInfo?.toJson())

    class VideoInfo : IJsonParse {
        var cdn: Cdn? = null

        // A null object or a missing "cdn" sets cdn to null.
        override fun parseJson(json: JSONObject?) {
            cdn = json?.optJSONObject("cdn")?.let { Cdn().apply { parseJson(it) } }
        }

        override fun toJson(): JSONObject = JSONObject().put("cdn", cdn?.toJson())
    }

    class Cdn : IJsonParse {
        var url: String? = null

        /**
         * An empty or missing url and a null object all set url to null.
         */
        override fun parseJson(json: JSONObject?) {
            url = json?.optString("url")?.ifEmpty { null }
        }

        override fun toJson(): JSONObject = JSONObject().put("url", url)
    }
}
