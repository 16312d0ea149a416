// Small replacement for androidx.media3 (outside code): a readable source of bytes, opened for a
// DataSpec, read to its end (-1) and closed.
package androidx.media3.datasource

import android.net.Uri
import java.io.IOException

interface DataSource {
    /** Returns the number of bytes from the spec's position to the end, or -1 if unknown. */
    @Throws(IOException::class)
    fun open(dataSpec: DataSpec): Long

    /** Returns the number of bytes read, or -1 at the end. */
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int

    fun getUri(): Uri?

    @Throws(IOException::class)
    fun close()

    fun interface Factory {
        fun createDataSource(): DataSource
    }
}
