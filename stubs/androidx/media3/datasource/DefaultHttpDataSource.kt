// Small replacement for androidx.media3 (outside code): reads a uri over HTTP(S) with
// HttpURLConnection, resuming at the spec's position with a Range header.
package androidx.media3.datasource

import android.net.Uri
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DefaultHttpDataSource private constructor(
    private val allowCrossProtocolRedirects: Boolean,
) : DataSource {
    private var connection: HttpURLConnection? = null
    private var input: InputStream? = null
    private var uri: Uri? = null

    override fun open(dataSpec: DataSpec): Long {
        var url = URL(dataSpec.uri.toString())
        var redirects = 0
        while (true) {
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            // HttpURLConnection follows same-protocol redirects only; cross-protocol ones are
            // followed here when allowed.
            conn.instanceFollowRedirects = !allowCrossProtocolRedirects
            if (dataSpec.position > 0) conn.setRequestProperty("Range", "bytes=${dataSpec.position}-")
            val code = conn.responseCode
            if (allowCrossProtocolRedirects && code in REDIRECT_CODES) {
                val location = conn.getHeaderField("Location")
                conn.disconnect()
                if (location == null || ++redirects > MAX_REDIRECTS) throw IOException("bad redirect from $url")
                url = URL(url, location)
                if (url.protocol != "http" && url.protocol != "https") throw IOException("unsupported redirect to $url")
                continue
            }
            connection = conn
            // Here any non-2xx code ends in a plain IOException with a short message. Media3's
            // DefaultHttpDataSource throws HttpDataSource.InvalidResponseCodeException instead,
            // which also carries the response code, headers and body.
            if (code !in 200..299) throw IOException("HTTP $code for $url")
            uri = Uri.parse(url.toString())
            val stream = conn.inputStream
            input = stream
            var length = conn.contentLengthLong
            if (code == 200 && dataSpec.position > 0) {
                // The server ignored the range: skip to the position.
                skip(stream, dataSpec.position)
                if (length >= 0) length -= dataSpec.position
            }
            return length
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val stream = input ?: throw IOException("not opened")
        return if (length == 0) 0 else stream.read(buffer, offset, length)
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        try {
            input?.close()
        } finally {
            input = null
            connection?.disconnect()
            connection = null
        }
    }

    private fun skip(stream: InputStream, count: Long) {
        val scratch = ByteArray(8192)
        var left = count
        while (left > 0) {
            val n = stream.read(scratch, 0, minOf(left, scratch.size.toLong()).toInt())
            if (n < 0) throw EOFException("end of stream before position $count")
            left -= n
        }
    }

    class Factory : DataSource.Factory {
        private var allowCrossProtocolRedirects = false

        /** Whether to follow redirects between http and https. */
        fun setAllowCrossProtocolRedirects(allow: Boolean): Factory = apply { allowCrossProtocolRedirects = allow }

        override fun createDataSource(): DataSource = DefaultHttpDataSource(allowCrossProtocolRedirects)
    }

    private companion object {
        const val TIMEOUT_MS = 8000
        const val MAX_REDIRECTS = 20
        val REDIRECT_CODES = setOf(300, 301, 302, 303, 307, 308)
    }
}
