/*
 * Wraps one loaded interstitial ad's data for the ad API. It exposes price, track id, llsid and a
 * lazily built bid controller, and opens the ad page in a shell activity on show. The shown flag
 * makes isReady false after the first show, and later shows do nothing but set loaded.
 */
package com.kwai.network.core

import adapi.InterstitialAd
import adbid.AdBidController
import android.app.Activity
import com.kwai.network.alliance.*
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import org.json.JSONObject

internal class InterstitialAdImpl(val interstitialData: InterstitialData) : InterstitialAd {

    /**
     * Built on the first getBidController call and reused afterwards.
     */
    private val bidController = lazy { InterstitialBidReporter(interstitialData) }
    private var shown: Boolean = false

    override fun getBidController(): AdBidController {
        return bidController.value
    }

    /**
     * The llsid is returned only once the data is marked released; otherwise null.
     */
    fun getLlsid(): String? {
        if (interstitialData.released) {
            return interstitialData.adInfo.llsid
        }
        return null
    }

    override fun getPrice(): String {
        // A missing price is returned as an empty string.
        return interstitialData.adInfo.price ?: ""
    }

    override fun getTrackId(): String {
        return interstitialData.trackId
    }

    override fun isReady(): Boolean {
        if (shown) {
            Logger.warn("InterstitialLogger", "already show interstitial ad, trackId: ${interstitialData.trackId}")
            return false
        }
        // Before any show, readiness depends only on the switch for this key and the ad's extra
        // data.
        return InterstitialSwitch.isEnabled("alliance_interstitial", interstitialData.extra)
    }

    override fun show(activity: Activity) {
        // A repeat show only sets loaded; the page is opened and reported once.
        if (shown) {
            interstitialData.loaded = true
            return
        }
        // Set before reporting and opening the page, so a repeat call takes the branch above even
        // if a later step throws.
        shown = true
        Logger.debug("InterstitialLogger", "show, trackId: ${interstitialData.trackId}")
        val trackId = interstitialData.trackId
        val creativeId = interstitialData.adInfo.creativeId
        val params = JSONObject().apply {
            put("track_id", trackId)
            put("creative_id", creativeId)
            put("activity_orientation", ScreenUtils.getActivityOrientation(activity))
            put("display_rotation", ScreenUtils.getDisplayRotation(activity))
        }
        EventReporterHolder.showReporter.report("alliance_page_show_start", params)
        // The activity gets only the data's hash code as a string, so the data is stored in
        // InterstitialPreloader before the activity starts.
        InterstitialPreloader.put(interstitialData)
        AllianceEmptyShellActivity.start(
            activity,
            KwaiInterstitialFragment::class.java,
            mapOf<String, String>("key_interstitial_data" to interstitialData.hashCode().toString())
        )
    }
}
