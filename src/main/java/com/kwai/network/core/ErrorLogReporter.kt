package com.kwai.network.core

/**
 * Keeps the error items whose sending failed.
 */
class ErrorLogReporter {
    fun onReportFailed(item: ReportItem) = errorCache.add(item)

    companion object {
        val errorCache = ReportCache()
    }
}
