/*
 * Gives existing classes the extra names that other code refers to them by.
 */
package com.kwai.network.alliance

typealias HostTypes = RequestHelper
typealias HostChangeTracker = com.kwai.network.core.HostChangeTracker
typealias KsteSignDecryptTool = SecurityManager
typealias CrashMonitor = UnCatchCrashMonitor
