/*
 * Keeps one EventReporter and returns that same instance from getReporter and from every named
 * property, so events sent through any of these names reach the same logger.
 */
package com.kwai.network.alliance

/**
 * Holds the one shared EventReporter under each name the SDK's parts use.
 */
object EventReporterHolder {
    @JvmField
    val reporter = EventReporter()

    /**
     * The nullable return type only widens the type: the value returned is always the shared
     * reporter.
     */
    fun getReporter(): EventReporter? = reporter

    val adReporter: EventReporter get() = reporter
    val allianceReporter: EventReporter get() = reporter
    val cdnReporter: EventReporter get() = reporter
    val clickReporter: EventReporter get() = reporter
    val crashReporter: EventReporter get() = reporter
    val rewardReporter: EventReporter get() = reporter
    val sdkReporter: EventReporter get() = reporter
    val showReporter: EventReporter get() = reporter
    val interstitialReporter: EventReporter get() = reporter
    val eventReporter: EventReporter get() = reporter
}

typealias Reporters = EventReporterHolder
typealias AllianceServices = EventReporterHolder
