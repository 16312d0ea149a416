/*
 * Handles action events from a reward ad by the keys in their parameter map: activity finish,
 * first video frame and user click. A click sends an alliance_ad_click event with the action's
 * non-empty parameters plus this handler's ids. It then stores the clicked element and the
 * parameters on the current entry of UserAdDataCenter's click cache. A first frame notifies the
 * listener and stamps UserAdDataCenter.lastClickTime.
 */
package com.kwai.network.core

import android.text.TextUtils
import android.util.Log
import com.kwai.network.alliance.*
import com.kwai.network.feature.reward.model.UserAdDataCenter
import org.json.JSONObject

class RewardEventHandler(
    private val trackId: String?,
    private val tagPosId: String?,
    private val riaidId: String?,
    private val creativeId: Long?,
    private val rewardListener: RewardListener?
) : ActionHandler {

    override fun onAction(action: ActionEvent) {
        val params = action.parameters ?: return
        // Each recognised key runs its handler, so an event with several keys runs several, in map
        // iteration order; other keys are ignored.
        for (key in params.keys) {
            when (key) {
                "finishActivity" -> rewardListener?.onFinishActivity()
                "firstFrameStarted" -> {
                    rewardListener?.onFirstFrameStarted()
                    recordFirstFrameTime(action.parameters)
                }
                "reportUserClick" -> {
                    reportUserClick(action, trackId, tagPosId, riaidId, creativeId)
                    updateLastClickInfo(action.parameters)
                }
            }
        }
    }

    /**
     * 上报用户点击-激励流程内
     */
    private fun reportUserClick(
        action: ActionEvent, trackId: String?,
        tagPosId: String?, riaidId: String?, creativeId: Long?
    ) {
        val params = action.parameters
        val json = JSONObject()
        // Pairs with an empty key or value are left out of the report.
        params?.entries?.forEach {
            if (!TextUtils.isEmpty(it.key) && !TextUtils.isEmpty(it.value)) {
                json.put(it.key, it.value)
            }
        }
        // The ids are put after the parameters, so a parameter named track_id, tag_pos_id,
        // riaid_id or creative_id is replaced by this handler's value.
        trackId?.let {
            json.put("track_id", it)
        }
        tagPosId?.let {
            json.put("tag_pos_id", it)
        }
        riaidId?.let {
            json.put("riaid_id", it)
        }
        creativeId?.let {
            json.put("creative_id", it)
        }
        Log.i("RewardCustomEventLogger", "reportUserClick:  $json")

        EventReporterHolder.clickReporter.report(
            "alliance_ad_click",
            json
        )
    }

    /**
     * 用于计算有效播放时长
     */
    private fun updateLastClickInfo(params: Map<String, String>) {
        val viewName = params["element"]
        Logger.info("UserAdDataCenter", "updateLastClickInfo: $viewName+$params")
        // The entry is found by the current clickCount; if none exists, nothing is updated.
        val lastClickInfo = UserAdDataCenter.clickInfoCache[UserAdDataCenter.clickCount]
        lastClickInfo?.let {
            it.viewName = viewName
            // extInfo keeps all the action's parameters as a JSON string, not only the element.
            it.extInfo = MapJsonConverter.convert(params).toString()
        }
    }

    /**
     * 记录首帧开始时间
     */
    private fun recordFirstFrameTime(params: Map<String, String>) {
        Logger.info("UserAdDataCenter", "onFirstFrameStarted: $params")
        // The first frame overwrites lastClickTime with the current time.
        UserAdDataCenter.lastClickTime = System.currentTimeMillis()
    }
}
