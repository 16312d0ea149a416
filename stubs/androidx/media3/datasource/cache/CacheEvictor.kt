// Small replacement for androidx.media3 (outside code): decides which entries a SimpleCache drops
// after bytes were written to it.
package androidx.media3.datasource.cache

interface CacheEvictor {
    /** Called after bytes of [key] were written to [cache]; never drops [key] itself. */
    fun onCacheWritten(cache: SimpleCache, key: String)
}
