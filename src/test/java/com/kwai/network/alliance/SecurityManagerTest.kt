/*
 * Tests SecurityManager's primary signer and the switches that choose a signer and allow an init
 * retry. setUp gives ServiceManager a context, fetches the alliance_sp_switch preferences, and
 * zeroes the signer's two counters, because primarySigner is shared and its counts would otherwise
 * carry over. The tests cover URL mapping, an encrypt-and-decrypt round trip with error counting,
 * signer choice by version, retry limits, the gap-time check, and how safeInit treats a cached
 * request record.
 */
package com.kwai.network.alliance

import android.content.SharedPreferences
import com.kuaishou.commercial.utility.ioc.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The KSTE signer and the switches that decide whether it is used. */
@RunWith(RobolectricTestRunner::class)
class SecurityManagerTest {
    private val signer = SecurityManager.primarySigner
    private lateinit var switches: SharedPreferences
    /**
     * One day in milliseconds, the unit the gap checks are built from.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        ServiceManager.setContext(RuntimeEnvironment.getApplication())
        switches = SpStore.get("alliance_sp_switch")!!
        signer.kstErrorCount = 0
        signer.verifyFailures = 0
    }

    @Test
    fun signerMapsEncryptsAndDecrypts() {
        // The ad request path maps to the same path with Sig appended and the query kept; a path
        // with no mapping, such as log/apm, gives null.
        assertEquals("http://h:8080/rest/n/adintl/KwaiNetwork/sdk/getSdkAdSig?x=1",
            signer.getEncryptUrl("http://h:8080/rest/n/adintl/KwaiNetwork/sdk/getSdkAd?x=1"))
        assertNull(signer.getEncryptUrl("https://h/rest/n/adintl/KwaiNetwork/sdk/log/apm"))
        val text = """{"a":"ü 1"}"""
        // A round trip of non-ASCII text through encrypt, Base64Util and decrypt; success leaves
        // the error count at 0.
        assertEquals(text, signer.decrypt(Base64Util.encode(signer.encrypt(text)!!)))
        assertEquals(0, signer.kstErrorCount)
        assertNull(signer.decrypt(""))
        assertNull(signer.decrypt("%%"))
        // An empty string and undecodable input each return null and each add one to
        // kstErrorCount.
        assertEquals(2, signer.kstErrorCount)
        signer.onVerifyError("SIGN_INVALID")
        // onVerifyError counts up, and onVerifySuccess sets the count back to 0.
        assertEquals(1, signer.verifyFailures)
        signer.onVerifySuccess()
        assertEquals(0, signer.verifyFailures)
    }

    @Test
    fun switchesDecideSignerAndRetry() {
        // Version 1.0 picks the primary signer, a blank version picks the fallback, and 1.1 gets
        // none.
        assertSame(signer, SecurityManager.signerForVersion("1.0"))
        assertSame(SecurityManager.fallbackSigner, SecurityManager.signerForVersion(" "))
        assertNull(SecurityManager.signerForVersion("1.1"))
        KsteSwitch.setEnabled(true)
        signer.kstEnabled = true
        // While the init-task switch is unset, retry is refused and KsteSwitch reads as off, even
        // though it was just set on.
        assertFalse(SecurityManager.isInitRetryAllowed())
        assertFalse(KsteSwitch.isEnabled())
        switches.edit().putBoolean(SwitchKey.SWITCH_ENABLE_INIT_KSTE_TASK, true).commit()
        // Once that switch is stored, retry is allowed and both flags read true. Then 3 verify
        // failures, or 2 failures with 3 errors, each refuse retry again.
        assertTrue(SecurityManager.isInitRetryAllowed())
        assertTrue(KsteSwitch.isEnabled() && signer.kstEnabled)
        signer.verifyFailures = 3
        assertFalse(SecurityManager.isInitRetryAllowed())
        signer.verifyFailures = 2
        signer.kstErrorCount = 3
        assertFalse(SecurityManager.isInitRetryAllowed())
    }

    @Test
    fun gapIsSevenDaysByDefaultAndStrict() {
        val now = System.currentTimeMillis()
        // The default gap is seven days and must be exceeded: a second past it passes, a second
        // short fails.
        assertTrue(SecurityManager.checkGapTimeEnable(now - 7 * day - 1000))
        assertFalse(SecurityManager.checkGapTimeEnable(now - 7 * day + 1000))
        // A stored gap of 1 gives a one-day gap.
        switches.edit().putLong(SwitchKey.SWITCH_KSTE_SDK_GAP_TIME, 1L).commit()
        assertTrue(SecurityManager.checkGapTimeEnable(now - day - 1000))
        assertFalse(SecurityManager.checkGapTimeEnable(now + 1000 - day))
    }

    @Test
    fun safeInitResetsErrorsUnlessACrashWasCached() {
        val context = RuntimeEnvironment.getApplication()
        KsteSwitch.setEnabled(true)
        // The flag is cleared before each call so that every safeInit runs as at a fresh start.
        UnCatchCrashMonitor.initialized = false
        signer.kstErrorCount = 4
        SecurityManager.safeInit(context)
        assertEquals(0, signer.kstErrorCount)

        UnCatchCrashMonitor.initialized = false
        // A cached request record: safeInit consumes it, leaving an empty string. The following
        // safeInit then keeps kstErrorCount at 4 instead of zeroing it.
        SpStore.put("alliance_sp_config", "ad_net_request", "{body}")
        SpStore.putLong("alliance_sp_config", "time_ad_net_request", 5L)
        SecurityManager.safeInit(context)
        assertEquals("", SpStore.get("alliance_sp_config", "ad_net_request", null))
        UnCatchCrashMonitor.initialized = false
        signer.kstErrorCount = 4
        SecurityManager.safeInit(context)
        assertEquals(4, signer.kstErrorCount)
        // Turns KsteSwitch back off so later tests do not start with it enabled.
        KsteSwitch.setEnabled(false)
    }
}
