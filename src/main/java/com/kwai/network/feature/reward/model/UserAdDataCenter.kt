/*
 * Holds shared click-tracking state in a companion object: a click count, click indexes, the last
 * click time and a cache of ClickInfo records. Each ClickInfo renders itself as a JSON object
 * string. The companion's init block runs after the fields above it are initialised, and it
 * registers ClickInfoAccessors once, when the companion class is loaded.
 */
package com.kwai.network.feature.reward.model

import androidx.annotation.Keep

import com.kwai.network.alliance.ClickInfoAccessors
import com.kwai.network.alliance.UserAdDataCenterHolder
import org.json.JSONObject

abstract class UserAdDataCenter {

    @Keep
    class ClickInfo {
        var clickTime: Long = 0L
        var viewName: String? = null
        var clickDurationMS: Long = 0L
        var clickPositionRatio: DoubleArray? = null
        var pressure: Float = 0f
        var size: Float = 0f
        var extInfo: String? = null
        /**
         * Builds the JSON by hand rather than through JSONObject. Strings are escaped with
         * JSONObject.quote, null fields become a literal null, and the array is joined with
         * commas, so [0.5, 0.25] becomes "clickPositionRatio":[0.5,0.25].
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("{")
                .append("\"clickTime\":$clickTime,")
                .append("\"viewName\":${viewName?.let { JSONObject.quote(it) } ?: "null"},")
                .append("\"clickPositionRatio\":${clickPositionRatio?.let { "[" + it.joinToString(",") + "]" } ?: "null"},")
                .append("\"clickDurationMS\":$clickDurationMS,")
                .append("\"pressure\":$pressure,")
                .append("\"size\":$size,")
                .append("\"extInfo\":${extInfo?.let { JSONObject.quote(it) } ?: "null"}")
                .append("}")
            return builder.toString()
        }
    }

    companion object {
        @JvmField
        var clickCount: Int = 0
        @JvmField
        var clickIndexes: IntArray? = null
        @JvmField
        var lastClickTime: Long = 0
        @JvmField
        var clickInfoCache: UserAdDataCenterHolder<ClickInfo> = UserAdDataCenterHolder(12L)

        init {
            ClickInfoAccessors.registerAccessors()
        }
    }
}
