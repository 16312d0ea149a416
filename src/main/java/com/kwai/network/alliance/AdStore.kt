package com.kwai.network.alliance

/**
 * Keeps the templates of the ads a loader has loaded.
 */
class AdStore {
    private val items = mutableListOf<ExtraData>()

    fun add(extra: ExtraData) {
        synchronized(items) { items.add(extra) }
    }

    companion object {
        /** Set once any ad has loaded. */
        @JvmStatic
        @Volatile
        var ready = false
    }
}
