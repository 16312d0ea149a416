/*
 * Turns report actions into listener callbacks or a click report. For each parameter key,
 * finishActivity and firstFrameStarted go to the listener. reportUserClick builds a JSON object of
 * every non-empty parameter pair plus the ad ids given to the constructor, and sends it to the
 * interstitial reporter. Other keys are ignored.
 */
package com.kwai.network.alliance

import android.text.TextUtils
import android.util.Log

import org.json.JSONObject

class ReportActionHandler(
        val trackId: String?,
        val tagPosId: String?,
        val riaId: String?,
        val creativeId: Long?,
        val listener: RewardListener?
) : ActionListener {

    override fun onAction(reportAction: ReportAction) {
        // Null parameters end the call with nothing done.
        val actionMap = reportAction.parameters ?: return
        // Each matching key fires, in the map's iteration order, so one action can both report a
        // click and finish the activity.
        for ((key, _) in actionMap) {
            when (key) {
                "finishActivity" -> listener?.onFinishActivity()
                "reportUserClick" -> JSONObject().apply {
                    actionMap.forEach { (aKey, aValue) ->
                        if (!TextUtils.isEmpty(aKey) && !TextUtils.isEmpty(aValue)) {
                            put(aKey, aValue)
                        }
                    }
                    // The ids are put after the parameters, so they overwrite a parameter of the
                    // same name. For example, a "track_id" parameter is replaced whenever trackId
                    // is non-null.
                    trackId?.let {
                        put("track_id", it)
                    }
                    tagPosId?.let {
                        put("tag_pos_id", it)
                    }
                    riaId?.let {
                        put("riaid_id", it)
                    }
                    creativeId?.let {
                        put("creative_id", it)
                    }
                    Log.i("InterstitialLogger", "reportUserClick:  $this")
                    Reporters.interstitialReporter.report("alliance_ad_click", this)
                }
                "firstFrameStarted" -> listener?.onFirstFrameStarted()
            }
        }
    }
}
