/*
 * Registers named getter lambdas for seven ClickInfo fields in AccessorRegistry so each field can
 * be read by its name string; the initialized flag makes registerAccessors do this only once.
 */
package com.kwai.network.alliance

import com.kwai.network.feature.reward.model.UserAdDataCenter.ClickInfo

object ClickInfoAccessors {
    var initialized = false

    fun registerAccessors() {
        // The flag is set before registering, so a repeated call returns at once and no name is
        // registered twice.
        if (initialized) return
        initialized = true

        AccessorRegistry.register(ClickInfo::class.java, "clickTime") {
            // Each getter casts its argument to ClickInfo, so passing any other type throws
            // ClassCastException.
            obj -> (obj as ClickInfo).clickTime
        }
        AccessorRegistry.register(ClickInfo::class.java, "viewName") {
            obj -> (obj as ClickInfo).viewName
        }
        AccessorRegistry.register(ClickInfo::class.java, "clickPositionRatio") {
            obj -> (obj as ClickInfo).clickPositionRatio
        }
        AccessorRegistry.register(ClickInfo::class.java, "clickDurationMS") {
            obj -> (obj as ClickInfo).clickDurationMS
        }
        AccessorRegistry.register(ClickInfo::class.java, "pressure") {
            obj -> (obj as ClickInfo).pressure
        }
        AccessorRegistry.register(ClickInfo::class.java, "size") {
            obj -> (obj as ClickInfo).size
        }
        AccessorRegistry.register(ClickInfo::class.java, "extInfo") {
            obj -> (obj as ClickInfo).extInfo
        }
    }
}
