package com.kwai.network.alliance

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A switch away from a host type's main host: when it began, and whether a switch is under way.
 */
class HostSwitchState(val startTime: Long) {
    val switching = AtomicBoolean(false)
}
