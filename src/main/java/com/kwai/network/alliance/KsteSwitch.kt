package com.kwai.network.alliance

/**
 * Whether KSTE is on, as last synced from the remote switch. It is kept in alliance_sp_config, so
 * the next start sees it before any switch is read; without a context it lives in memory only.
 */
object KsteSwitch {
    private const val SP_FILE = "alliance_sp_config"
    private const val KEY = "net_sp_key_kste_enable"

    @Volatile
    private var memoryValue = false

    fun isEnabled(): Boolean = SpStore.getBoolean(SP_FILE, KEY, memoryValue)

    fun setEnabled(enabled: Boolean) {
        memoryValue = enabled
        SpStore.get(SP_FILE)?.edit()?.putBoolean(KEY, enabled)?.apply()
    }
}
