// Small replacement for androidx.media3 (outside code): fills the cache for one DataSpec, resuming
// after the bytes already cached and reading to the end.
package androidx.media3.datasource.cache

import androidx.media3.datasource.DataSpec
import java.io.IOException

class CacheWriter(
    private val dataSource: CacheDataSource,
    private val dataSpec: DataSpec,
    temporaryBuffer: ByteArray?,
    private val progressListener: ProgressListener?,
) {
    private val buffer = temporaryBuffer ?: ByteArray(128 * 1024)

    @Throws(IOException::class)
    fun cache() {
        val key = dataSpec.key ?: dataSpec.uri.toString()
        var bytesCached = dataSource.cache.getCachedBytes(key, dataSpec.position, -1).coerceAtLeast(0)
        try {
            // This stub drops the DataSpec's length and reads to the source's end; media3's
            // CacheWriter stops at the requested length.
            val length = dataSource.open(DataSpec(dataSpec.uri, dataSpec.position + bytesCached, key))
            val requestLength = if (length < 0) -1 else bytesCached + length
            while (true) {
                val n = dataSource.read(buffer, 0, buffer.size)
                if (n < 0) break
                bytesCached += n
                progressListener?.onProgress(requestLength, bytesCached, n.toLong())
            }
        } finally {
            dataSource.close()
        }
    }

    fun interface ProgressListener {
        fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long)
    }
}
