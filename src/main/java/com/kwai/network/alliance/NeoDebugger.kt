package com.kwai.network.alliance

/** The process-wide state of the debug server: the one server and whether it was started. */
object NeoDebugger {
    @Volatile
    var server: EmbedHttpServer? = null

    @Volatile
    var started: Boolean = false
}
