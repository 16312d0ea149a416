/*
 * Writes one debug log line for each template action of a reward show, with its parameters,
 * creative id and track id.
 */
package com.kwai.network.alliance

import android.content.Context

/**
 * Logs each template action of a reward show.
 */
class RewardCallbackHandler(
    private val context: Context,
    private val trackId: String?,
    private val creativeId: Long?,
    private val listener: RewardCallback?
) : ActionListener {
    override fun onAction(action: ActionData) {
        Logger.d("RewardLogger", "onAction ${action.parameters}, creativeId: $creativeId, trackId: $trackId")
    }
}
