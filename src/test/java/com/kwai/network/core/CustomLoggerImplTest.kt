/*
 * Robolectric tests of how SDK log events reach the local server. Error events are posted at once
 * to the error path. Apm events wait in ApmReporter.cache and go as a batch of ten to the apm
 * path. A failed error post leaves its event in ErrorLogReporter.errorCache. setUp starts the SDK
 * against the server and empties both caches, because they outlive a single test. Tests wait for a
 * request with server.await or poll a condition with until.
 */
package com.kwai.network.core

import com.kwai.network.LocalAdServer
import com.kwai.network.alliance.EventReporterHolder
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events of the one EventReporter posted through the log pipeline to the local server. */
@RunWith(RobolectricTestRunner::class)
class CustomLoggerImplTest {
    private val server = LocalAdServer()
    private val errorCache = ErrorLogReporter.errorCache
    private val reporter = EventReporterHolder.reporter

    @Before
    fun setUp() {
        server.initSdk()
        errorCache.clear()
        ApmReporter.cache.clear()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Reads the body of the request the server records for path as JSON and returns its data
     * array, which holds one element per event.
     */
    private fun items(path: String) = JSONObject(server.await(path).body.readUtf8()).getJSONArray("data")

    /**
     * Checks every 20 ms and fails the test once 5 seconds pass without the condition becoming
     * true.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun errorEventIsPostedAtOnce() {
        reporter.logMessage("k1", "m1")
        val items = items("/rest/n/adintl/KwaiNetwork/sdk/log/error")
        assertEquals(1, items.length())
        assertEquals("ad_client_error_log", items.getJSONObject(0).getString("type"))
        // Each item's data is itself a JSON string that holds the event's key and value.
        val event = JSONObject(items.getJSONObject(0).getString("data"))
        assertEquals("k1" to "m1", event.getString("key") to event.getString("value"))
    }

    @Test
    fun failedErrorPostIsKeptAndTheCacheCapped() {
        server.answer("/rest/n/adintl/KwaiNetwork/sdk/log/error") { MockResponse().setResponseCode(500) }
        // The cache starts with 100 stale items. The test expects only "new" to be left after the
        // failed post, so the older items are gone and the unsent one is kept.
        repeat(100) { errorCache.add(ReportItem("ad_client_error_log", "old")) }
        CustomLoggerImpl().logCustomSdkAdEvent("ad_client_error_log", "new")
        until { errorCache.size() == 1L }
        assertEquals("new", errorCache.items[0].data)
    }

    @Test
    fun apmEventsGoTenAtATime() {
        // Nine events stay cached with no post. The tenth sends all ten, in order, in one request
        // and empties the cache.
        repeat(9) { reporter.report("e$it", JSONObject()) }
        assertEquals(9L, ApmReporter.cache.size())
        reporter.report("e9", JSONObject().put("a", 1))
        val items = items("/rest/n/adintl/KwaiNetwork/sdk/log/apm")
        assertEquals(10, items.length())
        assertEquals("e9", JSONObject(items.getJSONObject(9).getString("data")).getString("key"))
        assertEquals(0L, ApmReporter.cache.size())
    }

    @Test
    fun emptyTypeOrDataIsDropped() {
        val logger = CustomLoggerImpl()
        // None of these four calls may cache anything: a null type, empty data, blank data, or a
        // type that is neither the apm type nor the error type.
        logger.logCustomSdkAdEvent(null, "x")
        logger.logCustomSdkAdEvent("ad_client_apm_log", "")
        logger.logCustomSdkAdEvent("ad_client_apm_log", " ")
        logger.logCustomSdkAdEvent("other", "x")
        assertEquals(0L, ApmReporter.cache.size())
        // From here on every error post fails, so each event that is sent stays in errorCache. One
        // cached item and one request show that only the last call was sent, even though its value
        // is null.
        server.answer("/rest/n/adintl/KwaiNetwork/sdk/log/error") { MockResponse().setResponseCode(500) }
        logger.logCustomSdkAdEvent("ad_client_error_log", "")
        logger.logCustomSdkAdEvent("", "x")
        reporter.logMessage("last", null)
        until { errorCache.size() == 1L }
        assertEquals(1, server.server.requestCount)
    }
}
