/*
 * Holds the two signers and decides when the primary one may start. isInitRetryAllowed copies a
 * remote switch into KsteSwitch and the primary signer, then allows a retry only while both
 * failure counters stay low. safeInit starts the native security layer only when that switch is on
 * and enough days have passed since the time stored in preferences. It then tells primarySigner
 * whether initialisation succeeded.
 */
package com.kwai.network.alliance

import android.content.Context
import com.kuaishou.commercial.utility.ioc.ServiceManager

object SecurityManager {

    val primarySigner = KsteSecurityRequest()
    val fallbackSigner = FallbackSigner()

    /**
     * Only exactly "1.0" and the single-space string match; any other value, including null, gives
     * no signer.
     */
    fun signerForVersion(version: String?): SecurityTool? {
        return when (version) {
            "1.0" -> primarySigner
            " " -> fallbackSigner
            else -> null
        }
    }

    fun isInitRetryAllowed(): Boolean {
        val currentHandler = primarySigner
        val switchService = ServiceManager.get(SwitchService::class.java)
        val enableInitRetry = switchService?.getBoolean(
            SwitchKey.SWITCH_ENABLE_INIT_KSTE_TASK, false) ?: false
        // The value is copied into KsteSwitch only when it differs from the signer's cached flag,
        // so safeInit later reads the same value.
        if (currentHandler.kstEnabled != enableInitRetry) {
            KsteSwitch.setEnabled(enableInitRetry)
            currentHandler.kstEnabled = enableInitRetry
        }
        var allowed = false
        if (enableInitRetry) {
            Logger.d("KSTESecurityRequest", "serverCount: ${currentHandler.verifyFailures} localCount: ${currentHandler.kstErrorCount}")
            // A retry is allowed only while both counters are 2 or less, so a third failure of
            // either kind stops retries.
            if (currentHandler.kstErrorCount < 3 && currentHandler.verifyFailures < 3){
                allowed = true
            }
        }
        return allowed
    }

    fun safeInit(context: Context) {
        try {
            val enableKSTESdk = KsteSwitch.isEnabled()
            var sigEnableTime = 0L
            try {
                if (ServiceManager.getContext() != null) {
                    val preferences = SpReader.get("alliance_sp_config")
                    if (preferences != null) {
                        sigEnableTime = preferences.getLong("net_sp_key_sig_enable_time", 0L)
                    }
                }
            } catch (e: Exception) {
                Logger.e("NetSignStore", "readSigEnableTime error", e)
            }
            val enableTimeGap = checkGapTimeEnable(sigEnableTime)
            Logger.d("KSTESignDecryptRequestTool", "safeInit enableKSTESdk:$enableKSTESdk enableTimeGap:$enableTimeGap")
            // When it runs, the callback stores the current time, so checkGapTimeEnable blocks the
            // next safeInit until the gap has passed. With no stored time, which reads as 0, the
            // check passes.
            if (enableKSTESdk && enableTimeGap) {
                CrashMonitor.initAndReportCacheData("ad_net_request") {
                    Logger.d("KSTESignDecryptRequestTool", "initAndReportCacheData:$it")
                    reportSigEnableExceptionEvent(it.second as String)
                    val currentTimeMillis = System.currentTimeMillis()
                    try {
                        SpWriter.putLong("alliance_sp_config", "net_sp_key_sig_enable_time", currentTimeMillis)
                    } catch (e: Exception) {
                        Logger.e("NetSignStore", "setSigEnableTime error", e)
                    }
                }
                NetSecurityInitializer.init(context)
                primarySigner.onInitComplete(true, null)
            }
        } catch (e: Exception) {
            Logger.e("KSTESignDecryptRequestTool", "safeInit error", e)
            primarySigner.onInitComplete(false, e.message)
        }
    }

    fun checkGapTimeEnable(crashTime: Long): Boolean {
        val switchService = ServiceManager.get(SwitchService::class.java)
        val day = switchService?.getLong(SwitchKey.SWITCH_KSTE_SDK_GAP_TIME, 7L) ?: 7L
        // The default of 7 days gives 7*24*60*60*1000 = 604,800,000 ms; the check passes only when
        // strictly more time than that has passed since crashTime.
        val gapTime = day * 24 * 60 * 60 * 1000
        Logger.i("KSTESignDecryptRequestTool", "checkGapTimeEnable gapTime:$gapTime day:$day crashTime:$crashTime")
        return System.currentTimeMillis() - crashTime > gapTime
    }

    private fun reportSigEnableExceptionEvent(message: String) {
        Logger.e(RuntimeException("ad_net_requestCrashMonitor"))
        EventReporterHolder.crashReporter.report("alliance_native_crash_monitor", message)
    }
}
