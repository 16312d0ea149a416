package com.kwai.network.alliance

import aderror.AdError

object ErrorConverter {
    /**
     * The error with this code, or INTERNAL_ERROR for any other code (an HTTP status, say).
     */
    fun convert(code: Int, message: String?): AdErrorCode {
        val error = AdErrorCode.entries.firstOrNull { it.code == code } ?: AdErrorCode.INTERNAL_ERROR
        Logger.d("ErrorConverter", "convert $code $message -> $error")
        return error
    }

    fun toAdError(code: Int, msg: String): AdError = AdError(code, msg)
}
