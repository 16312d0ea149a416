package com.kwai.network.alliance

/**
 * Starts the StringBuilder a log line is built in.
 */
object LogBuilder {
    fun create(s: String?): StringBuilder = StringBuilder(s.orEmpty())

    fun start(s: String?): StringBuilder = create(s)

    fun format(s: String?, v: Any?): StringBuilder = start(s).append(v)
}

typealias StringFormatter = LogBuilder
