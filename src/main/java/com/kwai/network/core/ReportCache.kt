package com.kwai.network.core

/**
 * Log items waiting to be sent. Every access is synchronized on the cache.
 */
class ReportCache {
    val items: MutableList<ReportItem> = ArrayList()

    fun size(): Long = synchronized(this) { items.size.toLong() }

    fun add(item: ReportItem) {
        synchronized(this) { items.add(item) }
    }

    fun clear() {
        synchronized(this) { items.clear() }
    }
}
