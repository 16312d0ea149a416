/*
 * Keeps one crash record per monitor key in the "alliance_sp_config" store: a message string plus
 * a time stored under a "time_" prefixed key. initAndReportCacheData runs once per process; it
 * reads any leftover record, clears it and hands the time and message to the callback. logCrashEnd
 * works only after that call. It counts crashCount down and clears the record once the count is
 * zero. The message is read through SpStore, and the time through PreferenceUtil only when
 * ServiceManager has a context.
 */
package com.kwai.network.alliance

import com.kuaishou.commercial.utility.ioc.ServiceManager

object UnCatchCrashMonitor {
    /**
     * Decremented by logCrashEnd, which never lets it drop below zero.
     */
    var crashCount: Int = 0
    /**
     * Set by the first initAndReportCacheData call. It blocks repeated initialisation and gates
     * logCrashEnd.
     */
    var initialized = false

    /**
     * 初始化并处理缓存的crash数据
     *
     * @param monitorKey 监控键
     * @param callback 存在缓存的crash信息时回调
     */
    fun initAndReportCacheData(monitorKey: String, callback: (Pair<Long, String>) -> Unit) {
        Logger.info("UnCatchCrashMonitor", "initAndReportCacheData:" + monitorKey)
        if (initialized) {
            Logger.info("UnCatchCrashMonitor", "initAndReportCacheData: already inited")
            return
        }
        // Set before the read, so a read that throws is not retried on later calls.
        initialized = true
        try {
            val crashData = readCrashData(monitorKey)
            if (crashData != null) {
                // Clearing before the callback means the record is gone even if the callback
                // throws. That exception is caught and logged below.
                clearCrashData(monitorKey)
                callback(crashData)
            }
        } catch (ex: java.lang.Exception) {
            Logger.error(ex)
        }
    }

    /**
     * 计数减一，归零时清除缓存的crash数据
     *
     * @param monitorKey 监控键
     */
    fun logCrashEnd(monitorKey: String) {
        Logger.info("UnCatchCrashMonitor", "logCrashEnd key:" + monitorKey + " :Count:" + crashCount)
        if (monitorKey.isEmpty()) return
        if (!initialized) {
            Logger.info("UnCatchCrashMonitor", "logCrashStart: not init")
            return
        }
        // A positive crashCount consumes one pending end. The cached record is removed once no
        // request is pending.
        if (crashCount > 0) {
            crashCount--
        }
        // Example: a count of 1 drops to 0 and the record is cleared. A count of 3 drops to 2 and
        // the record stays. A count already at 0 stays 0 and clears the record on every call.
        if (crashCount == 0) {
            clearCrashData(monitorKey)
        }
    }

    fun readCrashData(monitorKey: String): kotlin.Pair<Long, String>? {
        try {
            val crashInfo = SpStore.getString(
                "alliance_sp_config",
                monitorKey, ""
            )
            // Without a context the time falls back to 0, and the record is then treated as
            // absent.
            val pref = if (ServiceManager.getContext() != null) {
                PreferenceUtil.get("alliance_sp_config")
            } else {
                null
            }
            val crashTime = pref?.getLong("time_$monitorKey", 0L) ?: 0L
            Logger.info("UnCatchCrashMonitor", "readCrashData key:" + monitorKey + ",time:" + crashTime + ",message:" + crashInfo)
            // A record counts only when the message is non-empty and the time is positive. A null
            // message throws here, is caught, and also yields null.
            if (crashInfo!!.isNotEmpty() && crashTime > 0) {
                return kotlin.Pair(crashTime, crashInfo)
            }
        } catch (ex: java.lang.Exception) {
            Logger.error("UnCatchCrashMonitor", "readCrashData error", ex)
        }
        return null
    }

    /**
     * Writes an empty message and a zero time, which readCrashData reads as no record. A write
     * failure is only logged.
     */
    fun clearCrashData(monitorKey: String) {
        try {
            SpStore.putString(
                "alliance_sp_config",
                monitorKey,
                ""
            )
            SpStore.putLong(
                "alliance_sp_config",
                "time_$monitorKey",
                0,
            )
            Logger.info("UnCatchCrashMonitor", "clearCrashData key:" + monitorKey + " :Count:" + crashCount)
        } catch (ex: java.lang.Exception) {
            Logger.error("UnCatchCrashMonitor", "clearCrashData key:" + monitorKey + " error", ex)
        }
    }
}
