/*
 * Parses nullable text as an Int, yielding 0 for null or invalid input.
 */
package com.kwai.network.alliance

/**
 * 无异常string转int,fail 0
 */
fun String?.toIntOrZero(): Int {
    return try {
        Integer.valueOf(this ?: "0")
    } catch (e: Exception) {
        0
    }
}
