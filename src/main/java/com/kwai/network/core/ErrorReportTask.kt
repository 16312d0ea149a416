package com.kwai.network.core

/**
 * Sends one error item; if sending fails, the item is kept in the error cache.
 */
class ErrorReportTask(
    private val reporter: ErrorLogReporter,
    url: String,
    private val item: ReportItem,
) : ReportTask(url) {
    override fun onReportFailed() {
        reporter.onReportFailed(item)
    }
}
