// Small replacement for androidx.media3 (outside code): metadata a cache keeps per key; here the
// content length.
package androidx.media3.datasource.cache

fun interface ContentMetadata {
    fun get(key: String, defaultValue: Long): Long

    companion object {
        const val KEY_CONTENT_LENGTH = "exo_len"

        /** The content length, or -1 when it is not known. */
        @JvmStatic
        fun getContentLength(contentMetadata: ContentMetadata): Long =
            contentMetadata.get(KEY_CONTENT_LENGTH, -1)
    }
}
