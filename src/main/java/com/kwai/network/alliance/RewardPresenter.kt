/*
 * Presents a reward ad inside KwaiRewardFragment. showAd validates the model, view and template,
 * builds a RenderController, attaches event listeners to its dispatcher, starts it and reports a
 * success event; any failed check goes through failShow instead. Lifecycle callbacks forward
 * pause, resume and destroy to the controller. startTime and elapsedTotal together track how long
 * the ad has been on screen.
 */
package com.kwai.network.alliance

import android.os.SystemClock
import com.kwai.network.core.RewardEventHandler
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import org.json.JSONObject
import aderror.AdErrorCode
import aderror.AdErrorMessage

class RewardPresenter(view: KwaiRewardFragment) : BaseRewardPresenter(view) {
    var controller: RenderController? = null
    /**
     * Visible milliseconds summed from closed intervals; startTime is 0 while no interval is
     * running.
     */
    var elapsedTotal = 0L
    var startTime = 0L

    override fun markStart() {
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        Logger.info("RewardLogger", "onPause, trackId: ${getTrackId()}")
        controller?.pause()
        // Closes the running interval. Example: started at 1000 and paused at 4000, it adds 3000
        // and zeroes startTime.
        if (startTime > 0) {
            elapsedTotal += (SystemClock.elapsedRealtime() - startTime)
            startTime = 0
        }
    }

    override fun onResume() {
        Logger.info("RewardLogger", "onResume, trackId: ${getTrackId()}")
        controller?.resume()
        // Starts a new interval only if none is running, so a second onResume does not reset the
        // clock.
        if (startTime <= 0) startTime = SystemClock.elapsedRealtime()
    }

    override fun onDestroy() {
        Logger.info("RewardLogger", "onDestroy, trackId: ${getTrackId()}")
        controller?.destroy()
        // The ad listener hears onAdClose on every destroy, before the base class teardown.
        model?.getAdListener()?.onAdClose()
        super.onDestroy()
    }

    override fun showAd() {
        val ctx = view?.getViewContext()
        val container = view?.getContainer()
        val tpl = model?.getTemplate()
        val adInfo = model?.getAdInfo()
        val trackId = model?.getTrackId()
        val listener = model?.getAdListener()

        // Checks run in this order and stop at the first failure, reporting through failShow,
        // which also finishes the page.
        if (model?.hasShown() == true) {
            failShow(AdErrorCode.OPERATION_ERROR.code(), AdErrorMessage.ERROR_MSG_ALREADY_SHOWED)
            return
        }

        if (ctx == null || view?.getHostActivity() == null || container == null) {
            failShow(AdErrorCode.INTERNAL_ERROR.code(), AdErrorMessage.ERROR_MSG_INIT)
            return
        }
        if (tpl == null) {
            failShow(AdErrorCode.INTERNAL_ERROR.code(), AdErrorMessage.ERROR_MSG_RIAID_NULL)
            return
        }
        // The template must match the "alliance_reward" key, not merely exist.
        if (!TemplateMatcher.matches("alliance_reward", tpl)) {
            failShow(AdErrorCode.INTERNAL_ERROR.code(), AdErrorMessage.ERROR_MSG_RIAID_TEMPLATE_NOT_MATCH)
            return
        }

        Logger.info("RewardLogger", "real init browser template key = ${tpl.templateKey}, trackId: $trackId")

        val eventHandler = RewardEventHandler(trackId, model?.getAdMeta()?.id, tpl.templateKey, model?.getCreativeId(), view)
        val newController = RenderController(ctx, tpl, container, eventHandler, null)
        controller = newController

        // Listeners are added after the controller is stored and before start(), so they are in
        // place when rendering begins.
        newController.dispatcher.listeners.add(RewardCallbackHandler(ctx, trackId, model?.getCreativeId(), listener))

        // The callback returns the accumulated visible time, including the running interval
        controller?.dispatcher?.listeners?.add(RewardActionListener(model, adInfo, trackId, listener) {
            // Folds the running interval in and restarts it at now, so a later onPause counts only
            // time after this call. Example: with 3000 stored, resumed at 10000 and called at
            // 12000, it returns 5000 and sets startTime to 12000.
            if (startTime > 0) {
                elapsedTotal += (SystemClock.elapsedRealtime() - startTime)
                startTime = SystemClock.elapsedRealtime()
            }
            elapsedTotal
        })

        controller?.dispatcher?.listeners?.add(CommonActionHandler())
        controller?.dispatcher?.listeners?.add(
            ShowTrackingHandler(trackId, model?.getAdMeta()?.id, tpl.templateKey, model?.getCreativeId(), view)
        )
        controller?.start()

        // 报告逻辑
        val creativeId = model?.getCreativeId()
        val riaId = tpl.templateKey
        // The track, template and creative id keys are added only when non-null.
        val resp = JSONObject().apply {
            put("success", 1)
            put("msg", "reward show success")
            trackId?.let { put("track_id", it) }
            riaId?.let { put("riaid_id", it) }
            creativeId?.let { put("creative_id", it) }
        }
        EventReporterHolder.adReporter.logEvent("alliance_page_show_finish", resp)
    }

    override fun release() {
        controller?.release()
    }

    override fun isReady() = model?.isReady() ?: false
    override fun hasController() = controller != null
    override fun getTrackId(): String? = model?.getTrackId()

    override fun dismiss(errorCode: Int) {
        // Does nothing when there is no controller or no action registered under this code.
        controller?.renderContext?.actions?.find(errorCode)?.trigger()
    }

    override fun failShow(code: Int, msg: String) {
        // Closes the page first, then reports a failed-show event and tells the listener through
        // an AdError built from code and msg.
        view?.finishPage()
        Logger.error("RewardLogger", "$msg, trackId: ${model?.getTrackId()}")
        val creativeId = model?.getCreativeId()
        val trackId = model?.getTrackId()
        val errorResp = JSONObject().apply {
            put("success", 0)
            put("msg", msg)
            trackId?.let { put("track_id", it) }
            creativeId?.let { put("creative_id", it) }
        }
        EventReporterHolder.adReporter.logEvent("alliance_page_show_finish", errorResp)
        model?.getAdListener()?.onAdShowFailed(ErrorConverter.toAdError(code, msg))
    }
}
