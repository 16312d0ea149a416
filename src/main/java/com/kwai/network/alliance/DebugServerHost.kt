package com.kwai.network.alliance

/** The attach point of the debug server: the running server and the handlers it asks. */
class DebugServerHost private constructor() {
    @Volatile
    var server: EmbedHttpServer? = null

    val requestDispatcher = RequestDispatcher()

    companion object {
        private val host = DebugServerHost()

        @JvmStatic
        fun getInstance(): DebugServerHost = host
    }
}
