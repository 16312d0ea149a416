/*
 * Calls the TopOn module's promise-based methods under Robolectric in the order a JS caller would.
 * The call helper hands each method a Promise that prints how it settled. It then idles the main
 * looper, so work posted there finishes before the next call starts.
 */
package com.meldevex.freereels

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Does the React Native host's part: an activity, the context with it current, the module from
 * TopOnAdsPackage, then each call as JS makes it, printing what its promise settled with.
 */
@RunWith(RobolectricTestRunner::class)
class TopOnAdsExample {
    private fun call(name: String, block: (Promise) -> Unit) {
        block(object : Promise {
            override fun resolve(value: Any?) = println("$name -> $value")
            override fun reject(code: String, message: String) = println("$name -> rejected $code: $message")
        })
        // Runs tasks queued on the main looper, so a promise settled from a posted task prints
        // before the next call begins.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication()).apply { onHostResume(activity) }
        // single() throws unless exactly one module is created, and the cast fails if it is not
        // TopOnAds.
        val module = TopOnAdsPackage().createNativeModules(context).single() as TopOnAds
        call("initialize") { module.initialize("demo-app-id", "demo-app-key", true, it) }
        call("loadRewarded") { module.loadRewarded("rewarded-placement", "user-1", it) }
        call("showRewarded") { module.showRewarded("home", it) }
        call("loadInterstitial") { module.loadInterstitial("interstitial-placement", it) }
        call("showInterstitial") { module.showInterstitial(null, it) }
        call("loadAppOpen") { module.loadAppOpen("app-open-placement", it) }
        call("showAppOpen") { module.showAppOpen(null, it) }
        call("getDebugLogs") { module.getDebugLogs(it) }
        call("getDebugSnapshot") { module.getDebugSnapshot(it) }
    }
}
