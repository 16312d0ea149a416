/*
 * Robolectric tests of the third-CDN walk in HostChangeTracker. requestThirdCdn fetches its urls
 * in order and moves past one that fails. It merges the hosts of a good JSON answer into
 * NetIdcManager's config and into SpStore, and it adds start and finish events to the apm cache.
 * setUp starts the SDK on a fresh server whose /good route answers with one GLOBAL config naming
 * h9.example. The walk state is process-wide, so resetCdnWalk runs before and after each test.
 */
package com.kwai.network.core

import com.kwai.network.LocalAdServer
import com.kwai.network.alliance.CdnSwitch
import com.kwai.network.alliance.ClearStateAction
import com.kwai.network.alliance.InitSpAction
import com.kwai.network.alliance.NetIdcManager
import com.kwai.network.alliance.SpStore
import com.kwai.network.alliance.awaitCondition
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** No walk running and no walk counted yet (the count is process-wide and never reset by the SDK). */
internal fun resetCdnWalk() {
    HostChangeTracker.enabled = false
    // retryCount is set through reflection. setInt with a null receiver works only because the
    // field is static.
    HostChangeTracker::class.java.getDeclaredField("retryCount").apply { isAccessible = true }.setInt(null, 0)
}

/** The keys of the events waiting in the apm cache. */
internal fun eventKeys(): List<String> = synchronized(ApmReporter.cache) {
    // Each cached item's data is a JSON string whose key field names the event.
    ApmReporter.cache.items.map { JSONObject(it.data).getString("key") }
}

@RunWith(RobolectricTestRunner::class)
class HostChangeTrackerTest {
    private lateinit var server: LocalAdServer

    @Before
    fun setUp() {
        server = LocalAdServer()
        server.initSdk()
        resetCdnWalk()
        server.answer("/good") {
            MockResponse().setBody("""{"version":2,"configs":[{"countries":["GLOBAL"],"hosts":["h9.example"]}]}""")
        }
    }

    @After
    fun tearDown() {
        server.close()
        resetCdnWalk()
    }

    @Test
    fun walkMovesPastAFailedUrlAndMergesTheGoodAnswer() {
        server.answer("/bad") { MockResponse().setResponseCode(404) }
        // /bad answers 404, and the walk goes on to /good.
        HostChangeTracker.requestThirdCdn(listOf(server.url("/bad"), server.url("/good")))
        assertEquals("GET", server.await("/bad").method)
        server.await("/good")

        awaitCondition { NetIdcManager.getConfigItems()["api"]!!.hosts!!.contains("h9.example") }
        // The merged host list keeps the server's own host first and appends the new host.
        assertEquals(listOf(server.host, "h9.example"), NetIdcManager.getConfigItems()["api"]!!.hosts)
        val stored = { SpStore.get("alliance_sp_config", "key_alliance_sp_cdn_domains_config", "")!! }
        awaitCondition { stored().contains("h9.example") }
        val item = JSONObject(stored()).getJSONArray("configs").getJSONObject(0)
        // The saved config gains a cdnUrls list whose first entry is the server's /hosts.json, not
        // either url the walk fetched.
        assertEquals(server.url("/hosts.json"), item.getJSONArray("cdnUrls").getString(0))
        // Two fetched urls, the failed one included, give two finish events and two start events.
        awaitCondition { eventKeys().count { it == "domain_failover_cdn_reqeust_finish" } == 2 }
        assertEquals(2, eventKeys().count { it == "domain_failover_cdn_reqeust_start" })
    }

    @Test
    fun fourthWalkTurnsReportingOff() {
        // Each of the first three walks finishes and clears enabled. The fourth request turns
        // CdnSwitch off at once, without any fetch being awaited.
        repeat(3) {
            HostChangeTracker.requestThirdCdn(listOf(server.url("/good")))
            server.await("/good")
            awaitCondition { !HostChangeTracker.enabled }
        }
        assertTrue(CdnSwitch.isEnabled)
        HostChangeTracker.requestThirdCdn(listOf(server.url("/good")))
        assertFalse(CdnSwitch.isEnabled)
    }

    @Test
    fun runningWalkRefusesAnotherUntilClearedAndInitSpActionMovesOn() {
        // With enabled already true, a walk counts as running, so this request is refused and
        // /refused is never fetched. ClearStateAction clears that state, so the next request
        // starts and /good is the first path the server sees.
        HostChangeTracker.enabled = true
        HostChangeTracker.requestThirdCdn(listOf(server.url("/refused")))
        ClearStateAction()
        HostChangeTracker.requestThirdCdn(listOf(server.url("/good"), server.url("/next")))
        assertEquals("/good", server.await("/").path)
        awaitCondition { !HostChangeTracker.enabled }

        // The walk stopped at the good answer without fetching /next. InitSpAction makes it go on
        // to /next.
        InitSpAction()
        server.await("/next")
    }
}
