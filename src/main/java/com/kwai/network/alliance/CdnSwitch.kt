package com.kwai.network.alliance

/**
 * Host failover reporting: whether failover events are sent, and the time between switches.
 */
object CdnSwitch {
    @Volatile
    var isEnabled = true

    @Volatile
    var lastSwitchTime = 0L

    @Volatile
    var switchInterval = 0L
}
