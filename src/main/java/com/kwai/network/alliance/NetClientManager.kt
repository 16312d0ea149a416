package com.kwai.network.alliance

import android.content.Context

/**
 * Network client start-up: prepares request security.
 */
object NetClientManager {
    fun init(context: Context) = SecurityManager.safeInit(context)
}
