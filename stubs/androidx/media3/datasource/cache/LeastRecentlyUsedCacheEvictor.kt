// Small replacement for androidx.media3 (outside code): keeps a cache at no more than maxBytes by
// dropping the least recently used entries first.
package androidx.media3.datasource.cache

class LeastRecentlyUsedCacheEvictor(private val maxBytes: Long) : CacheEvictor {

    override fun onCacheWritten(cache: SimpleCache, key: String) {
        var total = cache.totalBytes()
        for (oldest in cache.keysByLastUse()) {
            if (total <= maxBytes) break
            if (oldest != key) total -= cache.removeKey(oldest)
        }
    }
}
