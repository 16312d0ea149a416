/*
 * A FrameLayout that feeds each touch event it dispatches to an optional GestureDetector, and the
 * detector passes double taps, flings, long presses, scrolls and taps on to a caller-supplied
 * GestureListenerBase. When a long press is detected, longPressed is set, and
 * onInterceptTouchEvent then takes the rest of that gesture away from the child views. The next
 * ACTION_DOWN clears the flag. Until setDelegateGestureDetector receives a non-null listener, no
 * detector exists and interception follows FrameLayout's default.
 */
package com.kwai.network.feature.reward.kwai.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

import com.kwai.network.alliance.GestureListenerBase
import com.kwai.network.alliance.Logger

class AdGestureLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Set by a long press so that the rest of the gesture is intercepted here.
    @JvmField
    var longPressed: Boolean = false
    /**
     * Stays null until setDelegateGestureDetector gets a non-null listener; while it is null,
     * onInterceptTouchEvent skips the long-press logic entirely.
     */
    @JvmField
    var gestureDetector: GestureDetector? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.d(TAG, "dispatchTouchEvent ev:${ev?.action}")
        // The detector sees the event before the children do, so it receives the whole stream,
        // including events a child consumes.
        if (ev != null) gestureDetector?.onTouchEvent(ev)
        var result = false
        // An exception thrown during child dispatch is logged and swallowed, and the event is then
        // reported as not handled (false).
        try {
            result = super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            Logger.logError(TAG, "dispatchTouchEvent error", e)
        }
        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.log(TAG, "onInterceptTouchEvent ev:${ev?.action}")
        if (gestureDetector == null) {
            return super.onInterceptTouchEvent(ev)
        }
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            Logger.log(TAG, "requestDisallowInterceptTouchEvent")
            // Clearing the flag at the start of each gesture keeps an earlier long press from
            // stealing the next gesture.
            longPressed = false
        }
        // Once longPressed is true, every remaining event of the gesture is intercepted: children
        // receive ACTION_CANCEL, and the events are routed to this layout's onTouchEvent.
        return longPressed || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        Logger.log(TAG, "onTouchEvent ev:${ev?.action}")
        // Consuming every event, ACTION_DOWN included, keeps this layout as the gesture's target
        // when no child takes the down event.
        return true
    }

    fun setDelegateGestureDetector(listener: GestureListenerBase?) {
        // A null listener leaves any existing detector in place.
        if (listener == null) return
        gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    Logger.log(TAG, "onDoubleTap")
                    return listener.onDoubleTap(e)
                }

                override fun onFling(
                    e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
                ): Boolean {
                    Logger.log(TAG, "onFling")
                    return listener.onFling(e1, e2, velocityX, velocityY)
                }

                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    Logger.log(TAG, "onLongPress")
                    // The flag is set before the listener runs, so interception starts with the
                    // next event even if the listener throws.
                    longPressed = true
                    listener.onLongPress(e)
                }

                override fun onScroll(
                    e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
                ): Boolean {
                    Logger.log(TAG, "onScroll")
                    return listener.onScroll(e1, e2, distanceX, distanceY)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    Logger.log(TAG, "onSingleTapConfirmed")
                    listener.onSingleTapConfirmed(e)
                    // The listener's return value is ignored; the result comes from
                    // SimpleOnGestureListener's default.
                    return super.onSingleTapConfirmed(e)
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    Logger.log(TAG, "onSingleTapUp")
                    return listener.onSingleTapUp(e)
                }
            })
    }

    private companion object {
        private const val TAG = "AdGestureLayout"
    }
}
