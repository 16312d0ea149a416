/*
 * Shows one interstitial ad inside AllianceEmptyShellActivity. Its arguments give a key, which
 * looks up the preloaded InterstitialData. If that data carries an "alliance_interstitial"
 * template, a RenderController draws it into a FrameLayout made in onCreateView, and a
 * ReportActionHandler reports the template's actions. The controller lives until onDestroy. Every
 * close goes through finishPage, which ends the host activity.
 */
package com.kwai.network.feature.interstitial.kwai

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kwai.network.alliance.InterstitialData
import com.kwai.network.alliance.InterstitialPreloader
import com.kwai.network.alliance.RenderController
import com.kwai.network.alliance.ReportActionHandler
import com.kwai.network.alliance.RewardListener
import com.kwai.network.alliance.TemplateMatcher
import com.kwai.network.framework.adCommon.interf.AbsCommonFragment

/**
 * The interstitial ad page. It renders the ad's "alliance_interstitial" template and closes when
 * the data or a matching template is missing.
 */
@Suppress("DEPRECATION")
class KwaiInterstitialFragment : AbsCommonFragment(), RewardListener {
    /**
     * Made in onCreateView and returned from getContainer, so it is null before the view exists.
     */
    private var adContainer: FrameLayout? = null
    /**
     * Set only once rendering has started; stays null when the page closes early.
     */
    private var controller: RenderController? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(activity)
        adContainer = frame
        return frame
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val key = arguments?.getString(KEY_INTERSTITIAL_DATA)
        // A missing key or missing data leaves data null, and the page then closes below.
        val data = key?.let { InterstitialPreloader.get(it, InterstitialData::class.java) }
        val tpl = data?.extra
        val ctx = activity
        val frame = adContainer
        // If any of the data, its template, a matching key, the activity or the container is
        // missing, the page closes without rendering anything.
        if (data == null || tpl == null || !TemplateMatcher.matches("alliance_interstitial", tpl) || ctx == null || frame == null) {
            finishPage()
            return
        }
        // The handler reports against this ad's track id, position id, template key and creative
        // id, and calls back into this fragment as its listener.
        val handler = ReportActionHandler(data.trackId, data.adRequest.posId, tpl.templateKey, data.adInfo.creativeId, this)
        controller = RenderController(ctx, tpl, frame, handler, null).also { it.start() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the renderer if one was started.
        controller?.destroy()
    }

    override fun getViewContext(): Context? = activity

    override fun getContainer(): ViewGroup? = adContainer

    override fun getHostActivity(): Activity? = activity

    /**
     * Ends the host activity, which takes this fragment with it.
     */
    override fun finishPage() {
        activity?.finish()
    }

    /**
     * A finish request from the template closes the page the same way as finishPage.
     */
    override fun onFinishActivity() = finishPage()

    override fun onFirstFrameStarted() {}

    companion object {
        /**
         * The argument key under which the preloaded data's key is passed in.
         */
        const val KEY_INTERSTITIAL_DATA = "key_interstitial_data"
    }
}
