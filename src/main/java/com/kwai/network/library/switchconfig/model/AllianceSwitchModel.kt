package com.kwai.network.library.switchconfig.model

import com.kwai.network.alliance.IJsonParse
import org.json.JSONObject

/**
 * The remote switch config, kept as the JSON it was read from.
 */
class AllianceSwitchModel : IJsonParse {
    private var json: JSONObject? = null

    override fun parseJson(json: JSONObject?) {
        this.json = json
    }

    override fun toJson(): JSONObject? = json
}
