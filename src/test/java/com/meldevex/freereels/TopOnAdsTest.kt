/*
 * Robolectric tests of the TopOnAds React Native module, run against ATSDK. The static switches
 * initFailure, loadFailure, showFailure and answerLoads make init, loads or shows fail or never
 * answer, and they are reset after every test. Each test builds a real Activity and a
 * ReactApplicationContext resumed on it, then takes the module from TopOnAdsPackage. Calls settle
 * a recording Promise, and the main looper is drained so that posted callbacks run before the
 * checks. The tests cover init and consent, the load, show and destroy cycle for rewarded,
 * interstitial and app-open ads, the debug log and snapshot, and the reject codes for bad config,
 * wrong state, failures, timeouts and overlapping calls.
 */
package com.meldevex.freereels

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brilano.sdk.core.api.ATSDK
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TopOnAdsTest {
    /**
     * Keeps the last resolved value or reject code and message, and counts both kinds of outcome
     * in settled, so a test can see that a promise was settled exactly once.
     */
    private class Result : Promise {
        var value: Any? = null
        var code: String? = null
        var message: String? = null
        var settled = 0
        override fun resolve(value: Any?) { this.value = value; settled++ }
        override fun reject(code: String, message: String) { this.code = code; this.message = message; settled++ }
    }

    private lateinit var activity: Activity
    private lateinit var module: TopOnAds

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // onHostResume makes this activity the current one. The app-open test expects its overlay
        // in this activity's content view.
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication()).apply { onHostResume(activity) }
        // single() also fails the test if the package creates more or fewer than one module.
        module = TopOnAdsPackage().createNativeModules(context).single() as TopOnAds
    }

    @After
    fun tearDown() {
        // The ATSDK switches are static, so they are put back to defaults to keep one test's
        // failures out of the next.
        ATSDK.initFailure = null
        ATSDK.loadFailure = null
        ATSDK.showFailure = null
        ATSDK.answerLoads = true
    }

    /**
     * Runs the call, then idles the main looper so work the module posted there can settle the
     * promise before the result is read. idleMainLooper does not advance the clock, so delayed
     * posts such as load timeouts stay pending.
     */
    private fun call(block: (Promise) -> Unit): Result = Result().also { block(it); ShadowLooper.idleMainLooper() }

    private fun init() = assertEquals(true, call { module.initialize("app", "key", true, it) }.value)

    @Suppress("UNCHECKED_CAST")
    private fun snapshot(key: String) =
        (call { module.getDebugSnapshot(it) }.value as WritableMap).toHashMap()[key] as Map<String, Boolean>

    @Test
    fun initializeResolvesOnceAndAppliesConsentEveryCall() {
        init()
        // The consent flag maps to the personalized status: true gives 1, and false gives 2, as
        // the second call shows.
        assertEquals(1, ATSDK.getPersonalizedAdStatus())
        // Any second SDK init would now fail. A resolved true therefore shows that the module
        // skipped the re-init but still applied the new consent value.
        ATSDK.initFailure = "must not re-init"
        assertEquals(true, call { module.initialize("app", "key", false, it) }.value)
        assertEquals(2, ATSDK.getPersonalizedAdStatus())
    }

    @Test
    fun rewardedLoadShowAndDestroy() {
        init()
        assertEquals(true, call { module.loadRewarded("rv", "user", it) }.value)
        assertEquals(true, snapshot("rewarded")["isAdReady"])
        val shown = call { module.showRewarded("scene", it) }
        // A rewarded show resolves with a map telling whether the reward was earned. After the
        // show, the snapshot reports no ad held.
        assertEquals(mapOf("earned" to true), (shown.value as WritableMap).toHashMap())
        assertEquals(false, snapshot("rewarded")["hasAd"])
        assertEquals(true, call { module.destroyRewarded(it) }.value)
    }

    @Test
    fun appOpenOverlayIsAddedThenRemoved() {
        init()
        assertEquals(true, call { module.loadAppOpen("splash", it) }.value)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val before = content.childCount
        // This show does not go through call, so the overlay can be checked before the looper
        // runs. It is added at once as the next child, and only when posted work runs is it
        // removed and the promise resolved.
        val shown = Result()
        module.showAppOpen(null, shown)
        assertTrue(content.getChildAt(before) is FrameLayout)
        ShadowLooper.idleMainLooper()
        assertEquals(true, shown.value)
        assertEquals(before, content.childCount)
        assertEquals(true, call { module.destroyAppOpen(it) }.value)
    }

    @Test
    fun interstitialLoadShowAndDestroy() {
        init()
        assertEquals(true, call { module.loadInterstitial("inter", it) }.value)
        assertEquals(true, call { module.showInterstitial(null, it) }.value)
        assertEquals(false, snapshot("interstitial")["hasAd"])
        assertEquals(true, call { module.destroyInterstitial(it) }.value)
    }

    @Test
    fun debugLogsAndSnapshotReportTheModuleState() {
        init()
        call { module.loadRewarded("rv", null, it) }
        val logs = (call { module.getDebugLogs(it) }.value as WritableArray).toArrayList()
        // A log line joins the event name and its details with a middle dot, and the newest line
        // comes last.
        assertEquals("rewarded.load.success · placement=rv", logs.last())
        val map = (call { module.getDebugSnapshot(it) }.value as WritableMap).toHashMap()
        assertEquals("app", map["initializedAppId"])
        assertEquals("rewarded.load.success", map["lastNativeEvent"])
        assertEquals(mapOf("hasAd" to true, "isAdReady" to true, "loadPending" to false, "showPending" to false), map["rewarded"])
        // Each of the 250 loads with an empty placement rejects and adds log lines, yet the log
        // holds at most 200 entries.
        repeat(250) { call { module.loadRewarded("", null, it) } }
        assertEquals(200, (call { module.getDebugLogs(it) }.value as WritableArray).toArrayList().size)
        call { module.clearDebugLogs(it) }
        assertEquals(0, (call { module.getDebugLogs(it) }.value as WritableArray).toArrayList().size)
    }

    @Test
    fun callsRejectWhenConfigOrStateIsWrong() {
        // Blank ids reject with TOPON_CONFIG, loads before init reject with TOPON_NOT_READY, and
        // shows with nothing loaded reject with TOPON_SHOW.
        assertEquals("TOPON_CONFIG", call { module.initialize(" ", "key", true, it) }.code)
        assertEquals("TOPON_NOT_READY", call { module.loadRewarded("rv", null, it) }.code)
        assertEquals("TOPON_NOT_READY", call { module.loadAppOpen("splash", it) }.code)
        assertEquals("TOPON_NOT_READY", call { module.loadInterstitial("inter", it) }.code)
        init()
        assertEquals("TOPON_CONFIG", call { module.loadRewarded("", null, it) }.code)
        assertEquals("TOPON_CONFIG", call { module.loadAppOpen(" ", it) }.code)
        assertEquals("TOPON_CONFIG", call { module.loadInterstitial("", it) }.code)
        assertEquals("TOPON_SHOW", call { module.showRewarded(null, it) }.code)
        assertEquals("TOPON_SHOW", call { module.showAppOpen(null, it) }.code)
        assertEquals("TOPON_SHOW", call { module.showInterstitial(null, it) }.code)
    }

    @Test
    fun initFailureRejectsAndLeavesTheModuleUninitialized() {
        ATSDK.initFailure = "bad key"
        assertEquals("TOPON_INIT", call { module.initialize("app", "key", true, it) }.code)
        assertEquals("TOPON_NOT_READY", call { module.loadRewarded("rv", null, it) }.code)
    }

    @Test
    fun secondLoadInFlightIsRejectedAndDestroyCancelsIt() {
        init()
        // With loads left unanswered, each first load stays pending and a second load of the same
        // kind rejects with TOPON_LOAD. Destroy then rejects the pending load with
        // TOPON_CANCELLED.
        ATSDK.answerLoads = false
        val first = call { module.loadRewarded("rv", null, it) }
        assertEquals("TOPON_LOAD", call { module.loadRewarded("rv", null, it) }.code)
        val firstInterstitial = call { module.loadInterstitial("inter", it) }
        assertEquals("TOPON_LOAD", call { module.loadInterstitial("inter", it) }.code)
        val firstAppOpen = call { module.loadAppOpen("splash", it) }
        assertEquals("TOPON_LOAD", call { module.loadAppOpen("splash", it) }.code)
        call { module.destroyRewarded(it) }
        call { module.destroyInterstitial(it) }
        call { module.destroyAppOpen(it) }
        assertEquals(listOf("TOPON_CANCELLED", "TOPON_CANCELLED", "TOPON_CANCELLED"), listOf(first.code, firstInterstitial.code, firstAppOpen.code))
        // Moving the clock past the 45-second timeout checks that the timers of the cancelled
        // loads do not settle them a second time.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS)
        assertEquals(listOf(1, 1, 1), listOf(first.settled, firstInterstitial.settled, firstAppOpen.settled))
    }

    @Test
    fun loadsTimeOutAfter45Seconds() {
        init()
        ATSDK.answerLoads = false
        val rewarded = call { module.loadRewarded("rv", null, it) }
        val interstitial = call { module.loadInterstitial("inter", it) }
        val appOpen = call { module.loadAppOpen("splash", it) }
        // At 44 s nothing has settled. At the 45th second, the rewarded and interstitial loads
        // reject with TOPON_LOAD_TIMEOUT, while the app-open load rejects with plain TOPON_LOAD.
        ShadowLooper.idleMainLooper(44, TimeUnit.SECONDS)
        assertNull(rewarded.code)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("TOPON_LOAD_TIMEOUT", rewarded.code)
        assertEquals("TOPON_LOAD_TIMEOUT", interstitial.code)
        assertEquals("TOPON_LOAD", appOpen.code)
        assertEquals(false, snapshot("rewarded")["hasAd"])
    }

    @Test
    fun loadAndShowFailuresReject() {
        init()
        ATSDK.loadFailure = "no fill"
        assertEquals("TOPON_LOAD", call { module.loadRewarded("rv", null, it) }.code)
        assertEquals("TOPON_LOAD", call { module.loadInterstitial("inter", it) }.code)
        assertEquals("TOPON_LOAD", call { module.loadAppOpen("splash", it) }.code)
        // A failed load leaves no ad in the snapshot.
        assertEquals(false, snapshot("interstitial")["hasAd"])
        ATSDK.loadFailure = null
        call { module.loadRewarded("rv", null, it) }
        // The load above succeeds, so this show fails only because of the show switch.
        ATSDK.showFailure = "render failed"
        assertEquals("TOPON_SHOW", call { module.showRewarded(null, it) }.code)
    }

    @Test
    fun aSecondShowOrALoadWhileShownIsRejected() {
        init()
        call { module.loadRewarded("rv", null, it) }
        call { module.loadInterstitial("inter", it) }
        call { module.loadAppOpen("splash", it) }
        // These calls are made without idling the looper. The second show of each pair and the
        // three loads therefore arrive while the first shows are still under way.
        val shows = listOf(Result(), Result(), Result(), Result(), Result(), Result())
        module.showRewarded(null, shows[0])
        module.showRewarded(null, shows[1])
        module.showInterstitial(null, shows[2])
        module.showInterstitial(null, shows[3])
        module.showAppOpen(null, shows[4])
        module.showAppOpen(null, shows[5])
        val loads = listOf(Result(), Result(), Result())
        module.loadRewarded("rv", null, loads[0])
        module.loadInterstitial("inter", loads[1])
        module.loadAppOpen("splash", loads[2])
        ShadowLooper.idleMainLooper()
        // Loads made during a show reject with TOPON_LOAD. Each first show completes as usual, and
        // each second show of the same kind rejects with a message saying the ad is already being
        // shown.
        assertEquals(listOf("TOPON_LOAD", "TOPON_LOAD", "TOPON_LOAD"), loads.map { it.code })
        assertEquals(listOf(mapOf("earned" to true), true, true), listOf((shows[0].value as WritableMap).toHashMap(), shows[2].value, shows[4].value))
        for (second in listOf(shows[1], shows[3], shows[5])) {
            assertEquals("TOPON_SHOW", second.code)
            assertTrue(second.message!!.contains("already being shown"))
        }
    }
}
