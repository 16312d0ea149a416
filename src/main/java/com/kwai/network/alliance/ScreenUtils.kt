/*
 * Reads the current activity's screen orientation from its resources' configuration and its
 * display's rotation from the default display of its window manager.
 */
package com.kwai.network.alliance

import android.app.Activity

object ScreenUtils {
    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    fun getActivityOrientation(activity: Activity): Int = activity.resources.configuration.orientation

    /** One of Surface.ROTATION_0, 90, 180 or 270. */
    @Suppress("DEPRECATION")
    fun getDisplayRotation(activity: Activity): Int = activity.windowManager.defaultDisplay.rotation
}

typealias SystemUtils = ScreenUtils
