package com.kwai.network.alliance

object ValueConverter {
    /**
     * Truthiness of an expression value: null is false, a Boolean is itself, a number is true when
     * non-zero, a string when non-empty, and any other object is true.
     */
    fun isTrue(v: Any?): Boolean = when (v) {
        null -> false
        is Boolean -> v
        is Number -> v.toDouble() != 0.0
        is String -> v.isNotEmpty()
        else -> true
    }
}
