/*
 * Turns single taps on the reward fragment's gesture layout into ClickInfo records stored in
 * UserAdDataCenter under an increasing click count. Long presses are ignored, and every tap is
 * still passed to the base listener.
 */
package com.kwai.network.alliance

import android.view.MotionEvent

import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.feature.reward.model.UserAdDataCenter

import java.math.BigDecimal
import java.math.RoundingMode

class RewardGestureListener(val fragment: KwaiRewardFragment) : GestureListenerBase() {

    override fun onLongPress(e: MotionEvent?) {
        // ignore
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        val view = fragment.mGestureLayout
        if (e != null) {
            val width = view.width
            val height = view.height
            // Taps are recorded only when the layout has a measured size and the point lies inside
            // it.
            if (width > 0 && height > 0) {
                val x = e.x
                val y = e.y
                if (x < 0 || y < 0 || x > width || y > height) {
                    return super.onSingleTapUp(e)
                }
                val clickInfo = UserAdDataCenter.ClickInfo()
                var rx = -1.0
                var ry = -1.0
                // x is truncated to whole pixels, divided by the width and rounded half-up to
                // three decimals. For example, y 333.9 on height 1920 gives 333/1920 = 0.1734375,
                // stored as 0.173. A failed conversion leaves -1.0.
                runCatching { rx = BigDecimal.valueOf(x.toInt().toDouble() / width).setScale(3, RoundingMode.HALF_UP).toDouble() }
                runCatching { ry = BigDecimal.valueOf(y.toInt().toDouble() / height).setScale(3, RoundingMode.HALF_UP).toDouble() }
                val clickPositionRatio = doubleArrayOf(rx, ry)
                clickInfo.clickDurationMS = e.eventTime - e.downTime
                clickInfo.pressure = e.pressure
                clickInfo.size = e.size
                clickInfo.clickPositionRatio = clickPositionRatio
                clickInfo.clickTime = System.currentTimeMillis() - UserAdDataCenter.lastClickTime
                // The count is raised before it is used as the key, so the first recorded tap is
                // stored under 1.
                UserAdDataCenter.clickCount = UserAdDataCenter.clickCount + 1
                UserAdDataCenter.clickInfoCache.put(UserAdDataCenter.clickCount, clickInfo)
            }
        }
        return super.onSingleTapUp(e)
    }
}
