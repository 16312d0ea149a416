/*
 * Counts started activities through the application lifecycle callbacks to detect when the whole
 * app leaves the foreground. Only the start and stop callbacks act. The listener fires once per
 * move into the background, and nothing fires on return.
 */
package com.kwai.network.alliance

import android.app.Activity
import android.app.Application
import android.os.Bundle

// 跟踪应用前后台状态的工具类
class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    var startedCount = 0  // 跟踪启动的 Activity 数量
    var inBackground = false      // 是否处于后台状态
    var onBackgroundListener: (() -> Unit)? = null  // 切换到后台回调

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Clears the flag only on the first start after the count reached 0, as when the app
        // returns from the background.
        if (++startedCount == 1 && inBackground) inBackground = false
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // With two started activities, stopping one leaves 1 and does nothing. Stopping the second
        // reaches 0, sets the flag and invokes the listener once; later stops cannot invoke it
        // again until a start clears the flag.
        if (--startedCount <= 0 && !inBackground) {
            inBackground = true
            onBackgroundListener?.invoke()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
