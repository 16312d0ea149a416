/*
 * Computes, once and on first access to the object, the path of an init crash tag file under the
 * SDK cache root, and holds SharedPreferences file-name constants. The root is
 * CacheFileUtil.rootDir if it is already non-empty. Otherwise it is built from the external or
 * internal files directory plus "kwaiadsdk" and stored back into CacheFileUtil.rootDir, so later
 * callers reuse the same root.
 */
package com.kwai.network.library.base.constants

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.CacheFileUtil
import com.kwai.network.alliance.Logger

import java.io.File

@Keep
object CleanablePaths {

    @JvmField
    val CACHE_PATH_INIT_CRASH_TAG: String =
        StringBuilder().apply {
            val context: Context = ServiceManager.getContext()
            val rootDir: String?
            if (!TextUtils.isEmpty(CacheFileUtil.rootDir)) {
                rootDir = CacheFileUtil.rootDir
            } else {
                // Prefer the external files dir when allowed, else fall back to the internal one
                var externalPath: String? = null
                if (CacheFileUtil.canUseExternalStorage()) {
                    try {
                        // getExternalFilesDir can return null when storage is unavailable. Both
                        // that case and any exception leave externalPath null, which selects the
                        // internal directory.
                        externalPath = context.getExternalFilesDir(null)?.path
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
                // For example, with no external path and filesDir /x/files, the root is
                // /x/files/kwaiadsdk, and the value becomes /x/files/kwaiadsdk/debug/initCrashTag.
                rootDir = (if (TextUtils.isEmpty(externalPath)) context.filesDir.path else externalPath) +
                    File.separator + "kwaiadsdk"
                CacheFileUtil.rootDir = rootDir
            }
            append(rootDir)
            append("/debug/initCrashTag")
        }.toString()

    @Keep
    object SharedPreferencePath {
        const val SP_NEO_CONFIG = "alliance_sp_neo_config"
        const val SP_CONFIG = "alliance_sp_config"
        const val SP_DEBUG = "alliance_sp_debug"
        const val SP_SWITCH = "alliance_sp_switch"
    }

}
