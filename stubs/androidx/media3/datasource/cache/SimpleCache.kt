// Small replacement for androidx.media3 (outside code): a disk cache in one folder, holding per
// key one data file (the bytes from offset 0 on) and, in an index file that persists, the content
// length, in least-recently-used order. Only one instance may use a folder at a time.
package androidx.media3.datasource.cache

import androidx.media3.database.DatabaseProvider
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.security.MessageDigest

typealias Cache = SimpleCache

class SimpleCache(
    private val cacheDir: File,
    private val evictor: CacheEvictor,
    databaseProvider: DatabaseProvider,
) {
    private val indexFile = File(cacheDir, "cache.index")

    /** Content length per key (-1 while unknown), least recently used first. */
    private val contentLengths = LinkedHashMap<String, Long>()

    init {
        synchronized(foldersInUse) {
            check(foldersInUse.add(cacheDir.absolutePath)) { "Another SimpleCache instance uses the folder $cacheDir" }
        }
        cacheDir.mkdirs()
        if (indexFile.exists()) {
            DataInputStream(indexFile.inputStream().buffered()).use { input ->
                repeat(input.readInt()) { contentLengths[input.readUTF()] = input.readLong() }
            }
        }
    }

    val keys: Set<String>
        @Synchronized get() = HashSet(contentLengths.keys)

    /**
     * The bytes of [key] cached contiguously from [position], at most [length] (-1: no bound), or
     * -1 when nothing is cached there.
     */
    @Synchronized
    fun getCachedBytes(key: String, position: Long, length: Long): Long {
        if (!contentLengths.containsKey(key)) return -1
        val available = dataFile(key).length() - position
        if (available <= 0) return -1
        return if (length < 0) available else minOf(available, length)
    }

    @Synchronized
    fun getContentMetadata(key: String): ContentMetadata {
        val length = contentLengths[key] ?: -1L
        return ContentMetadata { name, defaultValue ->
            if (name == ContentMetadata.KEY_CONTENT_LENGTH && length >= 0) length else defaultValue
        }
    }

    internal fun dataFile(key: String): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(key.toByteArray(Charsets.UTF_8))
        return File(cacheDir, digest.joinToString("") { "%02x".format(it) } + ".data")
    }

    /** The content length of [key], or -1 when unknown; marks [key] as the most recently used. */
    @Synchronized
    internal fun contentLength(key: String): Long {
        val length = contentLengths.remove(key) ?: return -1L
        contentLengths[key] = length
        return length
    }

    /** Adds [key] if new and returns its data file, to append to. */
    @Synchronized
    internal fun startWrite(key: String): File {
        if (!contentLengths.containsKey(key)) {
            contentLengths[key] = -1L
            saveIndex()
        }
        return dataFile(key)
    }

    @Synchronized
    internal fun setContentLength(key: String, length: Long) {
        contentLengths[key] = length
        saveIndex()
    }

    internal fun onWritten(key: String) = evictor.onCacheWritten(this, key)

    @Synchronized
    internal fun keysByLastUse(): List<String> = ArrayList(contentLengths.keys)

    @Synchronized
    internal fun totalBytes(): Long = contentLengths.keys.sumOf { dataFile(it).length() }

    /** Drops [key] and its data; returns the bytes freed. */
    @Synchronized
    internal fun removeKey(key: String): Long {
        val file = dataFile(key)
        val size = file.length()
        contentLengths.remove(key)
        file.delete()
        saveIndex()
        return size
    }

    private fun saveIndex() {
        // Written aside and renamed, so a crash never leaves a half-written index.
        val temp = File(cacheDir, "cache.index.tmp")
        DataOutputStream(temp.outputStream().buffered()).use { out ->
            out.writeInt(contentLengths.size)
            for ((key, length) in contentLengths) {
                out.writeUTF(key)
                out.writeLong(length)
            }
        }
        temp.renameTo(indexFile)
    }

    private companion object {
        val foldersInUse = HashSet<String>()
    }
}
