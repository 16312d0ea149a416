/*
 * Routes custom SDK ad events by their type after dropping empty or invalid input. Error-log
 * events are sent at once through an error report task, with the shared error cache emptied first
 * when it is full. APM events are added to a shared cache, which is cleared when it reaches 1000
 * items and reported once it holds enough entries.
 */
package com.kwai.network.core

import com.kwai.network.alliance.*

class CustomLoggerImpl : CustomLogger {

    override fun logCustomSdkAdEvent(type: String?, data: String?) {
        Logger.info("CustomLoggerImpl", "logCustomSdkAdEvent tryReportEvent Json:$type :$data")
        if (type.isNullOrEmpty() || data.isNullOrEmpty()) return
        val reportItem = ReportItem(type, data)
        if (reportItem.isInvalid()) {
            Logger.warn("KwaiLogReporter", "reportItem not valid:" + reportItem.type + reportItem.data)
            return
        }
        // Types other than the two below are dropped without any log.
        when (reportItem.type) {
            "ad_client_error_log" -> {
                val reporter = ErrorLogReporter()
                val errorCache = ErrorLogReporter.errorCache
                // At 100 or more cached items, the whole error cache is emptied under its own
                // lock, rather than trimmed, before this report is sent.
                if (errorCache.size() >= 100L) {
                    Logger.warn("ReErrorReport", "report 储存溢出：100")
                    synchronized(errorCache) {
                        errorCache.items.clear()
                    }
                }
                if (reportItem.isInvalid()) {
                    Logger.warn("ReErrorReport", "report 数据不合法")
                    return
                }
                val task: ReportTask = ErrorReportTask(reporter, UrlConstants.errorLogUrl, reportItem)
                task.dataArray.put(reportItem.json)
                task.execute()
            }
            "ad_client_apm_log" -> {
                val cache = ApmReporter.cache
                val size = cache.size()
                Logger.info("ApmReporter", "report local cache size:$size")
                // size is read before the add, so from 9 cached items the add makes 10 and
                // triggers a report. At 1000 the cache is cleared, and the report still runs with
                // just the new item.
                if (size >= 1000L) {
                    cache.clear()
                }
                cache.add(reportItem)
                if (size >= 9L) {
                    ApmReporter.report("cache")
                }
            }
        }
    }

}
