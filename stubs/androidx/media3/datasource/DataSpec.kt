// Small replacement for androidx.media3 (outside code): describes what to read, a uri from a byte
// position to the end, and the cache key (null: the uri string).
package androidx.media3.datasource

import android.net.Uri

class DataSpec(
    @JvmField val uri: Uri,
    @JvmField val position: Long = 0,
    @JvmField val key: String? = null,
)
