/*
 * Shows one reward ad inside AllianceEmptyShellActivity through a RewardPresenter. onCreate gives
 * the presenter a RewardModel built from the RewardData that the argument key finds in
 * InterstitialPreloader, or null when the key or data is missing. onCreateView nests the ad
 * container in an AdGestureLayout. onViewCreated then asks the presenter to show the ad and mark
 * its start, so the model must be set before the view is created, which the fragment lifecycle's
 * order ensures.
 */
package com.kwai.network.feature.reward.kwai

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kwai.network.alliance.BasePresenterFragment
import com.kwai.network.alliance.InterstitialPreloader
import com.kwai.network.alliance.RewardData
import com.kwai.network.alliance.RewardGestureListener
import com.kwai.network.alliance.RewardListener
import com.kwai.network.alliance.RewardModel
import com.kwai.network.alliance.RewardPresenter
import com.kwai.network.feature.reward.kwai.view.AdGestureLayout

/**
 * The reward ad page. Its arguments hold the key under which the ad's data waits in
 * InterstitialPreloader; the template is rendered into a container inside the gesture layout, which
 * records the user's taps.
 */
@Suppress("DEPRECATION")
class KwaiRewardFragment : BasePresenterFragment<RewardPresenter>(), RewardListener {
    /**
     * Assigned in onCreateView. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mGestureLayout: AdGestureLayout
    /**
     * The container returned from getContainer, where the template is rendered.
     */
    private var adContainer: FrameLayout? = null

    /**
     * The presenter is made with this fragment as its view.
     */
    override fun createPresenter(): RewardPresenter = RewardPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val key = arguments?.getString(KEY_REWARD_DATA)
        // A missing key or missing data sets the model to null.
        fragmentPresenter.model = key?.let { InterstitialPreloader.get(it, RewardData::class.java) }?.let(::RewardModel)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The gesture listener gets this fragment, so taps are reported back to the page.
        mGestureLayout = AdGestureLayout(activity, null)
        mGestureLayout.setDelegateGestureDetector(RewardGestureListener(this))
        val frame = FrameLayout(activity)
        // The container fills the gesture layout, so taps anywhere over the ad reach the layout.
        mGestureLayout.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adContainer = frame
        // The gesture layout, not the container, is the fragment's root view.
        return mGestureLayout
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad is shown before the start is marked.
        fragmentPresenter.showAd()
        fragmentPresenter.markStart()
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

    /** The first frame's time is recorded by the template's event handler. */
    override fun onFirstFrameStarted() {}

    companion object {
        /**
         * The argument key under which the preloaded data's key is passed in.
         */
        const val KEY_REWARD_DATA = "key_reward_data"
    }
}
