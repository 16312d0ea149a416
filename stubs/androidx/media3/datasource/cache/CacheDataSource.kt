// Small replacement for androidx.media3 (outside code): reads through a SimpleCache. A complete
// entry is read from its file; otherwise the bytes come from upstream and are appended to the
// entry as they pass its cached end, and the content length is recorded.
package androidx.media3.datasource.cache

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

class CacheDataSource internal constructor(
    val cache: SimpleCache,
    private val upstream: DataSource?,
) : DataSource {
    private var key: String? = null
    private var uri: Uri? = null
    private var position = 0L

    private var fileInput: RandomAccessFile? = null
    private var fileBytesRemaining = 0L

    private var upstreamOpen = false
    private var cachedEnd = 0L
    private var output: FileOutputStream? = null
    private var recordLengthAtEnd = false

    override fun open(dataSpec: DataSpec): Long {
        val key = dataSpec.key ?: dataSpec.uri.toString()
        this.key = key
        uri = dataSpec.uri
        position = dataSpec.position
        val contentLength = cache.contentLength(key)
        cachedEnd = cache.dataFile(key).length()
        if (contentLength >= 0 && cachedEnd >= contentLength) {
            fileBytesRemaining = (contentLength - position).coerceAtLeast(0)
            fileInput = RandomAccessFile(cache.dataFile(key), "r").also { it.seek(position) }
            return fileBytesRemaining
        }
        // This stub throws at open whenever the entry is incomplete, even if the requested
        // position lies inside the cached part. Media3's CacheDataSource with no upstream serves
        // the cached bytes and fails only when it reaches an uncached span.
        val source = upstream ?: throw IOException("$key is not fully cached and there is no upstream")
        val length = source.open(DataSpec(dataSpec.uri, position, key))
        upstreamOpen = true
        uri = source.getUri() ?: dataSpec.uri
        if (length >= 0) cache.setContentLength(key, position + length)
        recordLengthAtEnd = length < 0
        return length
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        fileInput?.let { file ->
            if (fileBytesRemaining <= 0) return -1
            val n = file.read(buffer, offset, minOf(length.toLong(), fileBytesRemaining).toInt())
            if (n > 0) {
                position += n
                fileBytesRemaining -= n
            }
            return n
        }
        val source = upstream?.takeIf { upstreamOpen } ?: throw IOException("not opened")
        val n = source.read(buffer, offset, length)
        if (n < 0) {
            if (recordLengthAtEnd) cache.setContentLength(key!!, position)
            return n
        }
        // Append the part of these bytes that lies past the cached end.
        val skip = cachedEnd - position
        if (skip in 0 until n) {
            val out = output ?: FileOutputStream(cache.startWrite(key!!), true).also { output = it }
            out.write(buffer, offset + skip.toInt(), n - skip.toInt())
            cachedEnd = position + n
        }
        position += n
        return n
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        try {
            fileInput?.close()
            output?.close()
        } finally {
            fileInput = null
            if (output != null) {
                output = null
                cache.onWritten(key!!)
            }
            if (upstreamOpen) {
                upstreamOpen = false
                upstream?.close()
            }
        }
    }

    class Factory {
        private var cache: Cache? = null
        private var upstreamDataSourceFactory: DataSource.Factory? = null

        fun setCache(cache: Cache): Factory = apply { this.cache = cache }

        /** Without an upstream, only complete entries can be read. */
        fun setUpstreamDataSourceFactory(upstreamDataSourceFactory: DataSource.Factory?): Factory =
            apply { this.upstreamDataSourceFactory = upstreamDataSourceFactory }

        fun createDataSource(): CacheDataSource =
            CacheDataSource(checkNotNull(cache) { "no cache set" }, upstreamDataSourceFactory?.createDataSource())
    }
}
