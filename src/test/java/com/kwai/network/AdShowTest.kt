/*
 * Drives loaded ads through showing under Robolectric against a LocalAdServer. show() asks the ad
 * to start its shell activity from a plain host activity, and the test then builds that shell from
 * the recorded intent. Page actions go through the reward fragment's dispatcher or as render
 * events on a RenderController. Results are read from three places: the strings the listener puts
 * in calls, the tracking and video requests in got, and the events posted to the log URLs. The
 * tests cover play time, show errors, interstitial clicks, touch recording, and bid win and loss
 * reports.
 */
package com.kwai.network

import adconfig.AdConfig
import adconfig.AdListener
import aderror.AdError
import adrequest.AdRequest
import android.app.Activity
import android.app.Fragment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.kwai.network.alliance.ActionData
import com.kwai.network.alliance.AdLoaderFactory
import com.kwai.network.alliance.KwaiAd
import com.kwai.network.alliance.RenderController
import com.kwai.network.alliance.RewardAdLoader
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.feature.reward.model.UserAdDataCenter
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdShowTest {
    private val server = LocalAdServer()
    private val got = LinkedBlockingQueue<RecordedRequest>()
    /**
     * One string per callback, with the code and message for show failures, so the order of
     * callbacks can be asserted.
     */
    private val calls = LinkedBlockingQueue<String>()
    private val ads = LinkedBlockingQueue<KwaiAd>()
    private val listener = object : AdListener {
        override fun onAdLoadSuccess(trackId: String?, ad: KwaiAd) { ads.add(ad) }
        override fun onAdShow() { calls.add("show") }
        override fun onAdShowFailed(error: AdError) { calls.add("failed ${error.code} ${error.message}") }
        override fun onAdPlayComplete() { calls.add("complete") }
        override fun onRewardEarned() { calls.add("earned") }
        override fun onAdClose() { calls.add("close") }
    }
    private lateinit var host: Activity

    @Before
    fun setUp() {
        server.initSdk()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    /**
     * types lists the action types that get a tracking URL /t/<type>; an empty list gives an ad
     * with no tracking URLs.
     */
    private fun load(template: String?, reward: Boolean = true, types: List<Int> = listOf(1, 400, 23, 1301, 1302)): KwaiAd {
        server.answerAd(template, got, types = types)
        val loader = if (reward) RewardAdLoader(AdConfig(listener)) else AdLoaderFactory().createKwaiAdLoaderInstance(AdConfig(listener))
        loader.loadAd(AdRequest("pos7"))
        // Throws if no ad loads within 5 seconds.
        return ads.poll(5, TimeUnit.SECONDS)!!
    }

    private fun show(ad: KwaiAd): ActivityController<AllianceEmptyShellActivity> {
        ad.show(host)
        // Robolectric records the started intent instead of launching it, so the shell is built
        // from that intent and set up through create, start and resume.
        return Robolectric.buildActivity(AllianceEmptyShellActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * single() fails unless the shell holds exactly one fragment.
     */
    private fun page(shell: ActivityController<AllianceEmptyShellActivity>): Fragment = shell.get().fragmentManager.fragments.single()

    private fun call() = calls.poll(5, TimeUnit.SECONDS)

    /**
     * Dispatches an action of the given type as the page would. In rewardShow, 1 leads to show,
     * 400 to earned and 23 to complete.
     */
    private fun act(shell: ActivityController<AllianceEmptyShellActivity>, type: Int) =
        (page(shell) as KwaiRewardFragment).fragmentPresenter.controller!!.dispatcher.dispatch(ActionData(mapOf("ACTION_TYPE" to "$type")))

    private fun touch(view: ViewGroup, action: Int, down: Long, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0.75f, 0.5f, 0, 1f, 1f, 0, 0))

    @Test
    fun rewardShow() {
        val ad = load("alliance_reward")
        val shell = show(ad)
        assertEquals(ad.getTrackId(), server.event("alliance_page_show_start").getString("track_id"))
        assertEquals("alliance_reward", server.event("alliance_page_show_finish").getString("riaid_id"))
        // Visible 3 s, paused 5 s, visible 1 s again (the page's start-up takes a few ms).
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        shell.pause()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        shell.resume()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        act(shell, 1)
        // PLAY_TIME counts only visible time: 3 s before the pause plus 1 s after it gives 4000
        // ms, and the 5 s paused are left out. The upper bound of 4100 allows 100 ms of slack.
        assertTrue(got.next("/t/1").getHeader("PLAY_TIME")!!.toLong() in 4000..4100)
        assertEquals("show", call())
        act(shell, 400)
        assertEquals("earned", call())
        assertEquals(ad.getTrackId(), server.event("alliance_ad_earned").getString("track_id"))
        act(shell, 23)
        assertEquals("complete", call())
        // close is reported only once the shell has been torn down.
        shell.pause().stop().destroy()
        assertEquals("close", call())
    }

    @Test
    fun rewardShowErrors() {
        // A template of the other ad type and a missing template both fail with code 40005, each
        // with its own message.
        for ((template, message) in listOf("alliance_interstitial" to "ad template does not match", null to "ad template is empty")) {
            val shell = show(load(template))
            assertTrue(shell.get().isFinishing)
            assertEquals("failed 40005 $message", call())
            // The matching filter picks the finish event for this message, because both loop
            // passes report one.
            assertEquals(0, server.event("alliance_page_show_finish") { it.getString("msg") == message }.getInt("success"))
        }
        val ad = load("alliance_reward")
        show(ad)
        // Showing the same ad a second time finishes the new shell at once with code 40004.
        assertTrue(show(ad).get().isFinishing)
        assertEquals("failed 40004 ad already showed", call())
    }

    @Test
    fun interstitialShow() {
        val ad = load("alliance_interstitial", reward = false)
        val shell = show(ad)
        assertEquals(ad.getTrackId(), server.event("alliance_page_show_start").getString("track_id"))
        // The RenderController is found as the tag of the first child of the page's root view.
        val controller = (page(shell).view as ViewGroup).getChildAt(0).tag as RenderController
        controller.sendEvent(mapOf("reportUserClick" to "1", "element" to "cta"))
        val click = server.event("alliance_ad_click")
        assertEquals(listOf(ad.getTrackId(), "pos7", "cta"), listOf("track_id", "tag_pos_id", "element").map(click::getString))
        controller.sendEvent(mapOf("finishActivity" to "1"))
        assertTrue(shell.get().isFinishing)
    }

    @Test
    fun clickRecording() {
        val page = page(show(load("alliance_reward"))) as KwaiRewardFragment
        val controller = page.fragmentPresenter.controller!!
        // With the layout at 1000 by 2000 px, the tap at (333.7, 500) gives 333.7/1000 = 0.3337
        // and 500/2000 = 0.25. The expected 0.333 shows the x ratio is cut to three places, not
        // rounded.
        val layout = page.mGestureLayout.apply { layout(0, 0, 1000, 2000) }
        // Resets the shared click time so earlier clicks in the process do not affect this one.
        UserAdDataCenter.lastClickTime = 0
        controller.sendEvent(mapOf("firstFrameStarted" to "1"))
        val count = UserAdDataCenter.clickCount
        var down = SystemClock.uptimeMillis()
        touch(layout, MotionEvent.ACTION_DOWN, down, 333.7f, 500f)
        // Moves the clock 80 ms between down and up, which is the clickDurationMS expected below.
        ShadowLooper.idleMainLooper(80, TimeUnit.MILLISECONDS)
        touch(layout, MotionEvent.ACTION_UP, down, 333.7f, 500f)
        // The tap is stored under the click count that follows the one read before it.
        val info = UserAdDataCenter.clickInfoCache[count + 1]!!
        assertEquals(listOf(0.333, 0.25), info.clickPositionRatio!!.toList())
        assertEquals(listOf(80L, 0.75f, 0.5f), listOf(info.clickDurationMS, info.pressure, info.size))
        assertTrue(info.clickTime in 0..5000)

        controller.sendEvent(mapOf("reportUserClick" to "1", "element" to "cta"))
        val click = server.event("alliance_ad_click")
        assertEquals(listOf("pos7", "alliance_reward", "cta"), listOf("tag_pos_id", "riaid_id", "element").map(click::getString))
        // The reportUserClick event fills the element name and the raw event JSON into the click
        // already stored.
        assertEquals(listOf("cta", """{"reportUserClick":"1","element":"cta"}"""), listOf(info.viewName, info.extInfo))

        // After a long press the rest of the gesture is taken from the children, and no tap is stored.
        val seen = mutableListOf<Int>()
        (layout.getChildAt(0) as ViewGroup).getChildAt(0).setOnTouchListener { _, e -> seen.add(e.action); true }
        down = SystemClock.uptimeMillis()
        touch(layout, MotionEvent.ACTION_DOWN, down, 100f, 100f)
        // Holding 1 second makes this a long press: the children get DOWN and then CANCEL, and the
        // layout takes the move and up itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        touch(layout, MotionEvent.ACTION_MOVE, down, 110f, 100f)
        touch(layout, MotionEvent.ACTION_UP, down, 110f, 100f)
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL), seen)
        // The count is still one past its starting value, so the long press stored no tap.
        assertEquals(count + 1, UserAdDataCenter.clickCount)
    }

    @Test
    fun bidReports() {
        val reward = load("alliance_reward")
        val interstitial = load("alliance_interstitial", reward = false)
        // Ads with no tracking URLs at all, one of each type, for the no-URL report path.
        val bare = listOf(load("alliance_reward", types = listOf()), load("alliance_interstitial", false, listOf()))
        reward.getBidController().sendBidWin("3.2")
        // A win sends the given price in the AUCTION_MIN_TO_WIN header to the action-type 1301
        // URL.
        assertEquals("3.2", got.next("/t/1301").getHeader("AUCTION_MIN_TO_WIN"))
        val won = server.event("alliance_adLog_success") { it.getString("msg") == "1301" }
        assertEquals(listOf(reward.getTrackId(), "127.0.0.1"), listOf("track_id", "original_host").map(won::getString))
        interstitial.getBidController().sendBidLose("", "4")
        val lost = got.next("/t/1302")
        // An empty loss reason is sent as "-1", and the price goes in AUCTION_PRICE, on the 1302
        // URL.
        assertEquals(listOf("-1", "4"), listOf("AUCTION_LOSS", "AUCTION_PRICE").map(lost::getHeader))
        assertEquals(interstitial.getTrackId(), server.event("alliance_adLog_success") { it.getString("msg") == "1302" }.getString("track_id"))

        // A URL that keeps failing: alliance_adLog_failed after the tries; no URL: alliance_ad_log_failed.
        server.answer("/t/") { MockResponse().setResponseCode(500) }
        // The server now answers every tracking URL with 500, so this loss report keeps failing.
        reward.getBidController().sendBidLose(null, null)
        val failed = server.event("alliance_adLog_failed")
        // After 3 tries the failure is reported with the last HTTP status.
        assertEquals(listOf(500, 3), listOf("error_code", "error_times").map(failed::getInt))
        assertEquals("HTTP 500", failed.getString("error_message"))
        for (ad in bare) {
            ad.getBidController().sendBidWin("1")
            // With no URL for the action, a different event key is used, matched here by track id
            // and action type.
            server.event("alliance_ad_log_failed") { it.getString("track_id") == ad.getTrackId() && it.getString("msg") == "1301" }
        }
    }
}
