package com.kwai.network.alliance

import android.util.Base64

/**
 * Base64 without line breaks.
 */
object Base64Util {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /**
     * An empty array for null or "".
     */
    fun decode(input: String?): ByteArray =
        if (input.isNullOrEmpty()) ByteArray(0) else Base64.decode(input, Base64.NO_WRAP)
}

typealias ByteCodec = Base64Util
