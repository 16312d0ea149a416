package com.kwai.network.alliance

/**
 * The envelope of an encrypted request's answer.
 */
class ParsedResponse<T> {
    var status: Int = 0
    var message: String? = null
    var data: T? = null
}
