/*
 * Function object that disables host change tracking by setting its enabled flag to false.
 */
package com.kwai.network.alliance

object ClearStateAction : () -> Unit {
    override fun invoke() {
        HostChangeTracker.enabled = false
    }
}
