package com.kwai.network.alliance

import org.json.JSONObject

/**
 * A model read from and written to JSON. Response bodies are parsed into such classes by their
 * no-arg constructor and parseJson.
 */
interface IJsonParse {
    fun parseJson(json: JSONObject?)

    fun toJson(): JSONObject?
}
