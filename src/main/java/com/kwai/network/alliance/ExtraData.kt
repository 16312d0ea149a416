package com.kwai.network.alliance

import org.json.JSONObject

/**
 * The ad's decoded render template and the key that names it.
 */
class ExtraData(val templateKey: String?, val json: JSONObject)
