package com.kwai.network.alliance

/**
 * Keys of the remote switches in alliance_sp_switch.
 */
object SwitchKey {
    const val SWITCH_ENABLE_FEATURE_NET_IDC = "switch_enable_feature_net_idc"
    const val SWITCH_ENABLE_INIT_KSTE_TASK = "switch_enable_init_kste_task"
    const val SWITCH_KSTE_SDK_GAP_TIME = "switch_kste_sdk_gap_time"
}
