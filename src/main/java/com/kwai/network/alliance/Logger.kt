/*
 * Sends every log call to android.util.Log. The short and alias names such as d, log and logError
 * all route into five level methods, verbose to error. The Throwable-only forms log at error level
 * under the tag "AdSdk", with the throwable's message as the text.
 */
package com.kwai.network.alliance

import android.util.Log

/**
 * The SDK's one logger. Every call form the SDK uses writes to android.util.Log; a null message is
 * logged as an empty line.
 */
object Logger {
    fun verbose(tag: String?, msg: String?) {
        Log.v(tag, msg.orEmpty())
    }

    fun debug(tag: String?, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    /**
     * A null throwable logs the message alone, with no stack trace.
     */
    fun warn(tag: String?, msg: String?, t: Throwable? = null) {
        Log.w(tag, msg.orEmpty(), t)
    }

    fun error(tag: String?, msg: String?, t: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), t)
    }

    fun error(t: Throwable?) = error("AdSdk", t?.message, t)

    fun log(tag: String?, msg: String?) = debug(tag, msg)

    fun exception(tag: String?, msg: String?, t: Throwable?) = error(tag, msg, t)

    fun logException(t: Throwable?) = error(t)

    fun logError(tag: String?, msg: String?, t: Throwable?) = error(tag, msg, t)

    fun d(tag: String?, msg: String?) = debug(tag, msg)

    fun i(tag: String?, msg: String?) = info(tag, msg)

    fun w(tag: String?, msg: String?, t: Throwable? = null) = warn(tag, msg, t)

    fun e(tag: String?, msg: String?, t: Throwable? = null) = error(tag, msg, t)

    fun e(t: Throwable?) = error(t)
}

typealias AdLog = Logger
