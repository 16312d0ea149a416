/*
 * Tests UnCatchCrashMonitor, which keeps the body and time of a running ad request under the
 * ad_net_request key in alliance_sp_config and clears them when the request ends.
 * initAndReportCacheData hands a record left from an earlier run to its consumer, and logCrashEnd
 * lowers crashCount and clears the record once the count reaches zero. At net init, a leftover
 * record is posted as an alliance_native_crash_monitor event. setUp resets the monitor's
 * initialized flag and crashCount, which are shared across tests.
 */
package com.kwai.network.alliance

import adrequest.AdRequest
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.LocalAdServer
import com.kwai.network.core.InterstitialRewardAdNet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The record of a running ad request, kept so that a crash during it is reported at the next start. */
@RunWith(RobolectricTestRunner::class)
class UnCatchCrashMonitorTest {
    private val key = "ad_net_request"

    @Before
    fun setUp() {
        ServiceManager.setContext(RuntimeEnvironment.getApplication())
        UnCatchCrashMonitor.initialized = false
        UnCatchCrashMonitor.crashCount = 0
    }

    /**
     * Gives the stored time and body as a pair, or null when nothing is stored.
     */
    private fun record() = UnCatchCrashMonitor.readCrashData(key)

    @Test
    fun requestIsRecordedWhileItRuns() = LocalAdServer().use { server ->
        server.initSdk()
        UnCatchCrashMonitor.initAndReportCacheData(key) {}
        val during = CompletableFuture<Pair<Long, String>?>()
        server.answer("/rest/n/adintl/KwaiNetwork/sdk/getSdkAd") {
            // Reads the record from inside the server handler, that is, while the request is still
            // in flight.
            during.complete(record())
            MockResponse().setBody("""{"status":200,"message":"ok","data":{"llsid":"L1","adInfoList":[{}]}}""")
        }
        val done = CompletableFuture<Any>()
        val request = InterstitialRewardAdNet.buildRequest("T1", AdRequest("pos1"), false) {}
        InterstitialRewardAdNet.requestAd(request, AdLoadCallback { done.complete(it) }) { done.complete(it) }
        done.get(5, TimeUnit.SECONDS)
        // The record held during the request is that request's body.
        assertEquals((request as BaseRequest).body, during.get(5, TimeUnit.SECONDS)!!.second)
        // After the answer arrives the record is gone and crashCount is back to 0.
        assertNull(record())
        assertEquals(0, UnCatchCrashMonitor.crashCount)
    }

    @Test
    fun cachedRecordIsHandedOverOnceAndEndsCountDown() {
        SpStore.put("alliance_sp_config", key, "body")
        SpStore.putLong("alliance_sp_config", "time_$key", 7L)
        val got = ArrayList<Pair<Long, String>>()
        // The first call hands over 7 and body and removes the record. The second call, after the
        // same record is stored again, hands nothing over, so got holds one pair.
        UnCatchCrashMonitor.initAndReportCacheData(key) { got.add(it) }
        assertNull(record())
        SpStore.put("alliance_sp_config", key, "body")
        SpStore.putLong("alliance_sp_config", "time_$key", 7L)
        UnCatchCrashMonitor.initAndReportCacheData(key) { got.add(it) }
        assertEquals(listOf(7L to "body"), got)

        // With crashCount at 2, the first logCrashEnd only lowers the count and keeps the record;
        // the second brings it to 0 and clears the record.
        UnCatchCrashMonitor.crashCount = 2
        UnCatchCrashMonitor.logCrashEnd(key)
        assertEquals(7L to "body", record())
        UnCatchCrashMonitor.logCrashEnd(key)
        assertEquals(0, UnCatchCrashMonitor.crashCount)
        assertNull(record())
        assertTrue(UnCatchCrashMonitor.initialized)
    }

    @Test
    fun recordOfThePreviousRunIsPostedAtNetInit() = LocalAdServer().use { server ->
        SpStore.put("alliance_sp_config", key, """{"trackId":"PREV-RUN-3"}""")
        SpStore.putLong("alliance_sp_config", "time_$key", 7L)
        KsteSwitch.setEnabled(true)
        ServiceManager.register(NetworkService::class.java, null)
        // The try/finally turns KsteSwitch off again even if initSdk throws.
        try {
            server.initSdk()
        } finally {
            KsteSwitch.setEnabled(false)
        }
        // Net init consumed the record, and the event's value is the stored body exactly.
        assertNull(record())
        val crash = { server.events().firstOrNull { it.getString("key") == "alliance_native_crash_monitor" } }
        // The event may reach the server after initSdk returns, so the test polls the server's
        // events.
        awaitCondition { crash() != null }
        assertEquals("""{"trackId":"PREV-RUN-3"}""", crash()!!.getString("value"))
    }
}
