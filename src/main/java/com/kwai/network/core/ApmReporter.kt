package com.kwai.network.core

import com.kwai.network.alliance.Logger
import com.kwai.network.alliance.UrlConstants

/**
 * Collects apm items and sends them in batches.
 */
object ApmReporter {
    val cache = ReportCache()

    /**
     * Sends every cached item in one task and empties the cache.
     */
    fun report(reason: String) {
        val task = ReportTask(UrlConstants.apmLogUrl)
        synchronized(cache) {
            cache.items.forEach { task.dataArray.put(it.json) }
            cache.items.clear()
        }
        Logger.info("ApmReporter", "report $reason size:${task.dataArray.length()}")
        if (task.dataArray.length() > 0) task.execute()
    }
}
