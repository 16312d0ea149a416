/*
 * Runs reward and interstitial ad loads under Robolectric against a LocalAdServer. It checks the
 * listener callbacks, the request that was sent, the video preload and the reported events. Each
 * callback lands in calls as a list whose first element names it, so one load yields a start entry
 * and then a success or failed entry. Requests captured by the answers go into got. The error test
 * chains several loads on one server, so each step first uses up the callbacks and requests left
 * by the step before.
 */
package com.kwai.network

import adconfig.AdConfig
import adconfig.AdListener
import aderror.AdErrorCode
import adrequest.AdRequest
import android.net.Uri
import android.util.Base64
import com.kwai.network.alliance.AdLoaderFactory
import com.kwai.network.alliance.KwaiAd
import com.kwai.network.alliance.RewardAdLoader
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    private val server = LocalAdServer()
    private val got = LinkedBlockingQueue<RecordedRequest>()
    /**
     * Each entry holds the callback name, the track id, and then the ad or error code when the
     * callback has one.
     */
    private val calls = LinkedBlockingQueue<List<Any?>>()
    private val listener = object : AdListener {
        override fun onAdLoadStart(trackId: String?) { calls.add(listOf("start", trackId)) }
        override fun onAdLoadSuccess(trackId: String?, ad: KwaiAd) { calls.add(listOf("success", trackId, ad)) }
        override fun onAdLoadFailed(trackId: String?, error: AdErrorCode) { calls.add(listOf("failed", trackId, error)) }
    }

    @Before
    fun setUp() = server.initSdk()

    @After
    fun tearDown() = server.close()

    /**
     * Fails the test when no callback arrives within 5 seconds, instead of hanging.
     */
    private fun next(): List<Any?> = calls.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no callback")

    private fun answer(body: String) = server.answer(AD_PATH) { got.add(it); MockResponse().setBody(body) }

    /** Checks the track id, the request the server got, the events and the preload; returns the ad. */
    private fun checkLoad(template: String, adType: String, load: (AdRequest) -> Unit): KwaiAd {
        server.answerAd(template, got, video = true)
        // The bid floor is given as the string "2.5" and must arrive in the request's imp entry as
        // the number 2.5.
        load(AdRequest("pos7").apply { extParams["bidfloor"] = "2.5" })
        val (_, trackId) = next()
        // The track id is URL-safe Base64 of '#'-joined fields. Field 0 is the app id, field 1 the
        // position id, and field 3 a millisecond timestamp that must lie within the last 10
        // seconds.
        val raw = String(Base64.decode(trackId as String, Base64.URL_SAFE)).split("#")
        assertEquals(listOf("test-app", "pos7"), raw.take(2))
        assertTrue(System.currentTimeMillis() - raw[3].toLong() in 0..10_000)
        // got.next skips any other recorded requests until it finds one on the ad path.
        val sent = got.next(AD_PATH)
        val query = Uri.parse(sent.path)
        val imp = JSONObject(sent.body.readUtf8()).getJSONArray("imp").getJSONObject(0)
        assertEquals("pos7", imp.getString("tagId"))
        assertEquals(2.5, imp.getDouble("bidFloor"), 0.0)
        // The query must repeat the track id, give the loader's ad type and the app id, and carry
        // a non-empty sign.
        assertEquals(listOf(trackId, adType, "test-app"), listOf("trackId", "adType", "appId").map(query::getQueryParameter))
        assertTrue(query.getQueryParameter("sign")!!.isNotEmpty())
        val success = next()
        assertEquals(listOf("success", trackId), success.take(2))
        val ad = success[2] as KwaiAd
        // The price is the "1.5" string that answerAd put into the ad.
        assertEquals(listOf(trackId, "1.5", true), listOf(ad.getTrackId(), ad.getPrice(), ad.isReady()))
        // Waits for the GET of the video URL, which shows the preload ran.
        got.next("/v.mp4")
        assertEquals(trackId, server.event("alliance_request_start").getString("track_id"))
        // has_riaid is 1 because a template was supplied, so the ad carried riaidBase64Str.
        assertEquals(1, server.event("alliance_request_finish").getInt("has_riaid"))
        assertEquals(9, server.event("knAdInfo").getLong("creativeId"))
        assertEquals("http://${server.host}/v.mp4", server.event("alliance_preload_video_status").getString("url"))
        return ad
    }

    @Test
    fun rewardLoad() {
        checkLoad("alliance_reward", "KN_REWARD_VIDEO") { RewardAdLoader(AdConfig(listener)).loadAd(it) }
    }

    @Test
    fun interstitialLoad() {
        checkLoad("alliance_interstitial", "KN_INTERSTITIAL") {
            AdLoaderFactory().createKwaiAdLoaderInstance(AdConfig(listener)).loadAd(it)
        }
    }

    @Test
    fun loadErrorsAndEmptyTemplate() {
        // No ads: NO_FILL; a second load on the loader: REQUEST_TIMES_ERROR with the first track id.
        answer("""{"status":200,"message":"ok","data":{"llsid":"L1","adInfoList":[]}}""")
        val reward = RewardAdLoader(AdConfig(listener))
        reward.loadAd(AdRequest("pos7"))
        // The start entry comes first; its second element is the track id that the failures must
        // repeat.
        val trackId = next()[1]
        assertEquals(listOf("failed", trackId, AdErrorCode.NO_FILL), next())
        assertEquals(0, server.event("alliance_request_finish").getInt("success"))
        reward.loadAd(AdRequest("pos8"))
        // A loader loads only once: the second call fails at once, reusing the first track id.
        assertEquals(listOf("failed", trackId, AdErrorCode.REQUEST_TIMES_ERROR), next())
        // Takes the first load's ad request out of got, so the isEmpty check below sees only what
        // the bad bid floor would have sent.
        got.next(AD_PATH)

        // A bid floor that is not a number: BID_FLOOR_ERROR and nothing is sent.
        val factory = AdLoaderFactory()
        factory.createKwaiAdLoaderInstance(AdConfig(listener)).loadAd(AdRequest("pos7").apply { extParams["bidfloor"] = "abc" })
        // The first next() takes the start entry and the second takes the failed entry, whose
        // third element is the error code.
        assertEquals(AdErrorCode.BID_FLOOR_ERROR, next().let { next() }[2])
        assertTrue(got.isEmpty())

        // An envelope error and an HTTP error: the converted code.
        answer("""{"status":40004,"message":"no"}""")
        factory.createKwaiAdLoaderInstance(AdConfig(listener)).loadAd(AdRequest("pos7"))
        // A status of 40004 in the response envelope turns into OPERATION_ERROR.
        assertEquals(AdErrorCode.OPERATION_ERROR, next().let { next() }[2])
        server.answer(AD_PATH) { MockResponse().setResponseCode(500) }
        factory.createKwaiAdLoaderInstance(AdConfig(listener)).loadAd(AdRequest("pos7"))
        // An HTTP 500 with no envelope turns into INTERNAL_ERROR.
        assertEquals(AdErrorCode.INTERNAL_ERROR, next().let { next() }[2])

        // An empty template still loads, not ready, with alliance_riaid_empty.
        server.answerAd(null, got)
        factory.createKwaiAdLoaderInstance(AdConfig(listener)).loadAd(AdRequest("pos7"))
        assertFalse((next().let { next() }[2] as KwaiAd).isReady())
        // The empty-template event reports has_riaid 0.
        assertEquals(0, server.event("alliance_riaid_empty").getInt("has_riaid"))
    }
}
