/*
 * Compares dotted version strings part by part as integers, and checks a given version against the
 * built-in LAST_VERSION, logging each result.
 */
package com.kwai.network.alliance

import kotlin.math.max

object VersionUtils {

    private const val LAST_VERSION = "1.2.26"

    fun compareVersions(v1: String, v2: String): Int {
        // An empty string on either side returns 1, so compareVersions("", "1.0") and
        // compareVersions("1.0", "") are both 1.
        if (v1.isEmpty() || v2.isEmpty()) return 1

        val parts1 = v1.split(".")
        val parts2 = v2.split(".")
        val maxLength = max(parts1.size, parts2.size)
        for (i in 0 until maxLength) {
            // Missing parts count as 0, so "1.2" equals "1.2.0", and "1.10" ranks above "1.9".
            val p1 = if (i < parts1.size) parts1[i].toIntOrZero() else 0
            val p2 = if (i < parts2.size) parts2[i].toIntOrZero() else 0

            when {
                p1 != p2 -> return if (p1 > p2) 1 else -1
            }
        }
        return 0
    }

    fun isLowerThanLocalVersion(versionName: String): Boolean {
        // Equal counts as lower, so LAST_VERSION itself returns true.
        val isLow = compareVersions(versionName, LAST_VERSION) <= 0
        Logger.info(
            "SDKVersion",
            "isLowThanLocalVersion $isLow:$versionName,$LAST_VERSION"
        )
        return isLow
    }

    fun isEqualToLocalVersion(versionName: String): Boolean {
        val isEqual = compareVersions(versionName, LAST_VERSION) == 0
        Logger.info(
            "SDKVersion",
            "isEqualLocalVersion $isEqual:$versionName,$LAST_VERSION"
        )
        return isEqual
    }

    fun isSpecialBuild(): Boolean {
        // A plain substring test anywhere in the version string.
        return LAST_VERSION.contains("888")
    }
}
