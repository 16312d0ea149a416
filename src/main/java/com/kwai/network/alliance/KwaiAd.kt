package com.kwai.network.alliance

import android.app.Activity
import bidding.BidController

/**
 * A loaded ad as the app sees it.
 */
interface KwaiAd {
    fun getBidController(): BidController

    fun getPrice(): String

    fun getTrackId(): String?

    fun isReady(): Boolean

    fun show(activity: Activity)
}
