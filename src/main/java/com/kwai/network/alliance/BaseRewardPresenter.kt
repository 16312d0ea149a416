/*
 * Declares what a reward-ad presenter over a RewardListener view and a RewardModel must offer:
 * showing, readiness checks, dismissal, release and reporting a failed show.
 */
package com.kwai.network.alliance

abstract class BaseRewardPresenter(view: RewardListener) : BasePresenter<RewardListener, RewardModel>(view) {
    abstract fun showAd()
    abstract fun release()
    abstract fun isReady(): Boolean
    abstract fun hasController(): Boolean
    abstract fun getTrackId(): String?
    abstract fun dismiss(errorCode: Int)
    abstract fun failShow(code: Int, msg: String)
}
