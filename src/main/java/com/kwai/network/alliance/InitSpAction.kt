/*
 * Function object that starts host change tracking, passing the tracker's shared instance.
 */
package com.kwai.network.alliance

object InitSpAction : () -> Unit {
    override fun invoke() {
        HostChangeTracker.start(HostChangeTracker.instance)
    }
}
