/*
 * Tests failover between hosts using two local servers, given to the SDK as the api list with
 * first before second. A request that fails with HTTP 500 makes NetIdcManager move to the next
 * host, record the switch, and report a domain_failover_hosts_switch event. A failure on the last
 * host wraps back to the first and fetches /hosts.json. setUp turns the switch on and resets the
 * CDN walk before each test, so state from one test does not carry into the next.
 */
package com.kwai.network.alliance

import com.kwai.network.LocalAdServer
import com.kwai.network.core.eventKeys
import com.kwai.network.core.resetCdnWalk
import com.kwai.network.core.ApmReporter
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Host failover, which runs in NetworkCallbackHandler when a request fails. */
@RunWith(RobolectricTestRunner::class)
class NetworkCallbackHandlerTest {
    private val first = LocalAdServer()
    private val second = LocalAdServer()

    @Before
    fun setUp() {
        NetIdcManager.netIdcSwitch = true
        resetCdnWalk()
        first.initSdk(hosts = listOf(first.host, second.host))
    }

    @After
    fun tearDown() {
        first.close()
        second.close()
    }

    private fun request(): RecordingCallback<String> = RecordingCallback<String>(String::class.java).also {
        // Uses the real ad URL, so the request goes to whichever api host NetIdcManager currently
        // has in use.
        val request = EncryptedRequest().apply { url = UrlConstants.adUrl; params["adType"] = "KN_INTERSTITIAL" }
        HttpServiceEntrance().post(request, it)
    }

    @Test
    fun failedRequestSwitchesToTheNextHost() {
        first.answer("/rest/") { MockResponse().setResponseCode(500) }
        assertEquals(500, request().await().failure!!.code)

        awaitCondition { eventKeys().contains("domain_failover_hosts_switch") }
        assertEquals(second.host, NetIdcManager.getUsingHosts()["api"])
        assertNotNull(NetIdcManager.getRecords()["api"])
        // Copies the cached events while holding the cache's lock, then picks the switch event's
        // value.
        val event = synchronized(ApmReporter.cache) { ApmReporter.cache.items.map { JSONObject(it.data) } }
            .first { it.getString("key") == "domain_failover_hosts_switch" }.getJSONObject("value")
        // The event carries status 0 and names the old host and the new host.
        assertEquals(listOf(0, first.host, second.host), listOf(event.get("status"), event.get("original_host"), event.get("new_host")))
        awaitCondition {
            SpStore.get("alliance_sp_config", "net_idc_key_current_using", "")!!.contains(second.host)
        }
        // The next request lands on the second server, which shows the switched host is actually
        // used and not only recorded.
        request()
        second.await("/rest/")
    }

    @Test
    fun failureOnTheLastHostWrapsToTheFirstAndProbesTheCdn() {
        // Starts on the last host in the list, so its failure can only wrap around.
        NetIdcManager.updateHost("api", second.host)
        second.answer("/rest/") { MockResponse().setResponseCode(500) }
        request().await()

        // The CDN probe is a GET of /hosts.json sent to the first server.
        assertEquals("GET", first.await("/hosts.json").method)
        awaitCondition { NetIdcManager.getUsingHosts()["api"] == first.host }
    }
}
