package com.kwai.network.alliance

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * The page an ad is shown in, as its presenter and action handlers see it.
 */
interface RewardListener : BaseView {
    fun getViewContext(): Context?

    /** The view the ad's template is rendered into. */
    fun getContainer(): ViewGroup?

    fun getHostActivity(): Activity?

    fun finishPage()

    /** The template asked to close the page. */
    fun onFinishActivity()

    fun onFirstFrameStarted()
}
