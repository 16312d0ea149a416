package com.kwai.network.alliance

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands an ad's data to the page that shows it. The page gets only the key: the data's hash code
 * as text.
 */
object InterstitialPreloader {
    private val store = ConcurrentHashMap<String, Any>()

    fun put(data: Any) {
        store[data.hashCode().toString()] = data
    }

    /**
     * Leaves the entry in place, so a repeat show still finds the data.
     */
    fun <T> get(key: String, cls: Class<T>): T? = store[key]?.takeIf(cls::isInstance)?.let(cls::cast)

    fun <T> release(key: String, cls: Class<T>): T? = store.remove(key)?.takeIf(cls::isInstance)?.let(cls::cast)
}
