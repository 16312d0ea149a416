/*
 * Tests HttpServiceEntrance.post end to end against LocalAdServer. Each test points a request at a
 * path on the local server, records the answer in a RecordingCallback, and checks the parsed
 * response or the failure. The cases are signed encrypted posts and envelope unwrapping, business
 * error statuses, parse failures, plain and empty bodies, the once-only guard in
 * NetworkCallbackHandler, and SwitchDataFetcher. The internal helpers awaitCondition and
 * RecordingCallback are shared with the other tests in the package.
 */
package com.kwai.network.alliance

import android.util.Base64
import com.kwai.network.LocalAdServer
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Polls cond for up to a few seconds; for state the SDK changes after a callback has run. */
internal fun awaitCondition(seconds: Long = 5, cond: () -> Boolean) {
    // The deadline comes from nanoTime, which is monotonic. cond is checked before the first
    // sleep, so a condition that already holds returns at once; one that never holds throws
    // AssertionError after about the given seconds, polled every 20 ms.
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    while (!cond()) {
        if (System.nanoTime() > end) throw AssertionError("condition not reached")
        Thread.sleep(20)
    }
}

/** Records the answer of a callback: the response, or the failure's status and message. */
internal class RecordingCallback<T>(clazz: Class<*>) : NetworkService.ClassResponseCallback<T>(clazz) {
    /**
     * done opens on the first answer of either kind. twice needs two answers, so a test that waits
     * on twice and times out has shown the callback came only once.
     */
    val done = CountDownLatch(1)
    val twice = CountDownLatch(2)
    /**
     * These fields are written on the callback's thread and read by the test after await; the
     * latch's countDown and await make those writes visible to the test thread.
     */
    var response: T? = null
    var failure: NetworkService.ResponseCallback.HttpResponse? = null
    var error: Exception? = null

    override fun onResponse(call: NetworkRequest?, response: T?, httpResponse: NetworkService.ResponseCallback.HttpResponse) {
        this.response = response
        twice.countDown()
        done.countDown()
    }

    override fun onFailure(call: NetworkRequest?, t: Exception?, httpResponse: NetworkService.ResponseCallback.HttpResponse) {
        failure = httpResponse
        error = t
        twice.countDown()
        done.countDown()
    }

    /**
     * Fails the test if no answer arrives within five seconds, and returns this callback so the
     * call can be chained.
     */
    fun await(): RecordingCallback<T> = apply { assertTrue("no callback", done.await(5, TimeUnit.SECONDS)) }
}

@RunWith(RobolectricTestRunner::class)
class HttpServiceEntranceTest {
    private lateinit var server: LocalAdServer

    @Before
    fun setUp() {
        // Each test gets a fresh local server with the SDK initialized against it; tearDown closes
        // it again.
        server = LocalAdServer()
        server.initSdk()
    }

    @After
    fun tearDown() = server.close()

    private fun <T> post(request: BaseRequest, path: String, clazz: Class<*>): RecordingCallback<T> {
        request.url = server.url(path)
        return RecordingCallback<T>(clazz).also { HttpServiceEntrance().post(request, it) }.await()
    }

    @Test
    fun encryptedPostIsSignedAndItsEnvelopeDataParsed() {
        // The handler is registered for the prefix /api and also answers /api/x.
        server.answer("/api") { MockResponse().setBody("""{"status":200,"message":"ok","data":{"k":"v"}}""") }
        val request = EncryptedRequest().apply { params["a"] = 1 }
        val answer = post<AllianceSwitchModel>(request, "/api/x", AllianceSwitchModel::class.java)

        // The envelope's data object, not the whole body, becomes the model.
        assertEquals("v", answer.response!!.toJson()!!.getString("k"))
        val sent = server.await("/api/x")
        val body = sent.body.readUtf8()
        assertEquals("""{"a":1}""", body)
        // Recomputes the expected sign: HmacSHA256 over the exact body bytes, keyed with
        // test-token, encoded as Base64 with NO_WRAP so there are no line breaks.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("test-token".toByteArray(), "HmacSHA256")) }
        val sign = Base64.encodeToString(mac.doFinal(body.toByteArray()), Base64.NO_WRAP)
        // The params are also copied into the query string, next to sign.
        assertEquals("1", sent.requestUrl!!.queryParameter("a"))
        assertEquals(sign, sent.requestUrl!!.queryParameter("sign"))
    }

    @Test
    fun businessErrorStatusFailsWithItsStatusAndMessage() {
        server.answer("/api") { MockResponse().setBody("""{"status":500,"message":"x"}""") }
        val answer = post<String>(EncryptedRequest(), "/api/x", String::class.java)

        // The HTTP status is the MockResponse default of 200, but the envelope's status of 500
        // fails the call, and its status and message come back in the HttpResponse.
        assertEquals(500, answer.failure!!.code)
        assertEquals("x", answer.failure!!.message)
    }

    @Test
    fun envelopeDataOfAClassThatCannotParseFailsOnce() {
        server.answer("/api") { MockResponse().setBody("""{"status":200,"message":"ok","data":{"k":"v"}}""") }
        val answer = post<Any>(EncryptedRequest(), "/api/x", Any::class.java)

        // Waiting on twice times out, which shows the parse failure was reported once and no
        // second answer followed.
        assertFalse(answer.twice.await(1, TimeUnit.SECONDS))
        assertEquals("Json.fromJson error", answer.error!!.message)
    }

    @Test
    fun plainBodyIsTheAnswerAndEmptyBodyFailsExceptForHead() {
        server.answer("/plain") { MockResponse().setBody("raw text") }
        server.answer("/empty") { MockResponse() }
        // Without an envelope, the raw text body is the response unchanged.
        assertEquals("raw text", post<String>(BaseRequest(), "/plain", String::class.java).response)

        val empty = post<String>(BaseRequest(), "/empty", String::class.java)
        assertEquals("alliance response is null", empty.error!!.message)

        // For HEAD, an empty body is not an error: failure stays null, so the answer came through
        // onResponse with a null value.
        val head = post<String>(BaseRequest().apply { method = "HEAD" }, "/empty", String::class.java)
        assertNull(head.failure)
        assertNull(head.response)
    }

    @Test
    fun onlyTheFirstCallbackCounts() {
        val answer = RecordingCallback<String>(String::class.java)
        // Drives the handler directly with no network involved; the test itself passes the -1
        // status.
        val handler = NetworkCallbackHandler(answer)
        val response = NetworkService.ResponseCallback.HttpResponse(-1)
        handler.onFailure(BaseRequest(), RuntimeException("first"), response)
        handler.onSuccess(BaseRequest(), "late", response)
        handler.onFailure(BaseRequest(), RuntimeException("late"), response)

        // The later success and failure are dropped, and only the first failure reaches the
        // callback.
        assertFalse(answer.twice.await(1, TimeUnit.SECONDS))
        assertEquals("first", answer.error!!.message)
    }

    @Test
    fun switchFetcherGetsTheParsedModelAndNothingOnFailure() {
        server.answer("/switch") { MockResponse().setBody("""{"s":true}""") }
        server.answer("/broken") { MockResponse().setResponseCode(500) }
        // fetch waits 5 seconds for the path that answers and only 1 second for the broken one,
        // where no callback is expected.
        val fetch = { path: String ->
            val latch = CountDownLatch(1)
            val models = ArrayList<AllianceSwitchModel?>()
            val request = BaseRequest().apply { url = server.url(path) }
            HttpServiceEntrance().post(request, SwitchDataFetcher({ models.add(it); latch.countDown() }, AllianceSwitchModel::class.java))
            latch.await(if (path == "/switch") 5L else 1L, TimeUnit.SECONDS)
            models
        }
        assertEquals("""{"s":true}""", fetch("/switch").single()!!.toJson().toString())
        // On an HTTP 500 the fetcher's consumer never runs, so the list stays empty.
        assertTrue(fetch("/broken").isEmpty())
    }
}
