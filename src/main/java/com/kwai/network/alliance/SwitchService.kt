package com.kwai.network.alliance

import com.kwai.network.library.base.constants.CleanablePaths

/**
 * Reads the remote switches stored in alliance_sp_switch; the default answers while there is no
 * context or no stored value.
 */
open class SwitchService {
    fun getBoolean(key: String, def: Boolean): Boolean =
        SpStore.get(CleanablePaths.SharedPreferencePath.SP_SWITCH)?.getBoolean(key, def) ?: def

    fun getLong(key: String, def: Long): Long =
        SpStore.get(CleanablePaths.SharedPreferencePath.SP_SWITCH)?.getLong(key, def) ?: def
}

typealias SwitchProvider = SwitchService
