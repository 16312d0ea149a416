package com.kwai.network.alliance

import android.view.MotionEvent

/**
 * The gestures a page may act on. Each default does nothing and leaves the event unhandled.
 */
open class GestureListenerBase {
    open fun onSingleTapUp(e: MotionEvent?): Boolean = false

    open fun onLongPress(e: MotionEvent?) {}

    open fun onDoubleTap(e: MotionEvent?): Boolean = false

    open fun onSingleTapConfirmed(e: MotionEvent?): Boolean = false

    open fun onFling(e1: MotionEvent?, e2: MotionEvent?, vx: Float, vy: Float): Boolean = false

    open fun onScroll(e1: MotionEvent?, e2: MotionEvent?, dx: Float, dy: Float): Boolean = false
}
