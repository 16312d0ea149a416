package com.kwai.network.library.adnet.tool

/**
 * How a request body is signed: the MAC algorithm and the text it is computed over.
 */
object Tool {
    fun algorithm(): String = "HmacSHA256"

    fun inputContent(body: String): String = body
}
