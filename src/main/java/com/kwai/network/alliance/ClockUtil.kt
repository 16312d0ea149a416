/*
 * Supplies current wall-clock time in epoch milliseconds; TimeProvider names this object.
 */
package com.kwai.network.alliance

object ClockUtil {
    fun now(): Long = System.currentTimeMillis()
}

typealias TimeProvider = ClockUtil
