package com.kwai.network.alliance

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The SDK's storage root, "<external or internal files dir>/kwaiadsdk", shared by everything that
 * keeps files.
 */
object CacheFileUtil {
    /** Set by the first user that computes it, so later callers share the same root. */
    @Volatile
    var rootDir: String? = null

    fun canUseExternalStorage(): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** The video cache folder under [rootDir]; sets [rootDir] first if it is still empty. */
    fun getCacheDir(context: Context): File {
        if (rootDir.isNullOrEmpty()) {
            // The external files dir when allowed and available, else the internal one.
            var externalPath: String? = null
            if (canUseExternalStorage()) {
                try {
                    externalPath = context.getExternalFilesDir(null)?.path
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            rootDir = (if (externalPath.isNullOrEmpty()) context.filesDir.path else externalPath) +
                File.separator + "kwaiadsdk"
        }
        return File(rootDir, "videoCache")
    }
}
