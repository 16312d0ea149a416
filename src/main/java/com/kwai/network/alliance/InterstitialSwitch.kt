package com.kwai.network.alliance

import android.util.Base64
import org.json.JSONObject

object InterstitialSwitch {
    /**
     * Decodes the Base64 template text into its JSON. Null when the text is empty or unreadable.
     */
    fun parseExtra(riaidBase64Str: String?): ExtraData? {
        if (riaidBase64Str.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(String(Base64.decode(riaidBase64Str, Base64.DEFAULT), Charsets.UTF_8))
            ExtraData(json.optString("templateKey"), json)
        } catch (e: Exception) {
            Logger.w("InterstitialSwitch", "template is not readable", e)
            null
        }
    }

    /**
     * An ad can show only with a template made for the page named by key.
     */
    fun isEnabled(key: String, extra: ExtraData?): Boolean = extra != null && TemplateMatcher.matches(key, extra)
}
