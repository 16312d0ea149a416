package com.kwai.network.alliance

import android.content.Context

/**
 * One step of the SDK's start-up: its name, its error code and text, and the work itself.
 */
abstract class InitTask {
    abstract fun taskName(): String

    abstract fun errorCode(): Int

    abstract fun describeError(t: Throwable?): String

    abstract fun initialize(context: Context)
}

typealias BaseInitTask = InitTask
