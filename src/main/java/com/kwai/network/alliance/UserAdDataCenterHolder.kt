package com.kwai.network.alliance

/**
 * Keeps the latest maxSize entries by key; the eldest entry goes when a new one would pass the
 * limit.
 */
class UserAdDataCenterHolder<T>(private val maxSize: Long) {
    private val entries = object : LinkedHashMap<Int, T>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, T>?): Boolean = size > maxSize
    }

    @Synchronized
    fun put(key: Int, value: T) {
        entries[key] = value
    }

    @Synchronized
    operator fun get(key: Int): T? = entries[key]
}
