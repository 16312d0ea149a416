/*
 * Starts the debug HTTP server through DebugInitTask and talks to it over loopback port 6666 with
 * a plain HttpURLConnection. The test checks two things. Repeated initialization keeps one server,
 * shared by NeoDebugger and DebugServerHost. Requests are answered by the root banner, by handlers
 * registered on the request dispatcher, or with a 404.
 */
package com.kwai.network.alliance

import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugInitTaskTest {
    private fun get(path: String): Pair<Int, String> {
        val conn = URL("http://127.0.0.1:6666$path").openConnection() as HttpURLConnection
        return try {
            // HttpURLConnection has no input stream for error statuses, so for codes of 400 and up
            // the body is read from errorStream.
            conn.responseCode to (if (conn.responseCode < 400) conn.inputStream else conn.errorStream)
                .bufferedReader().readText()
        } finally {
            conn.disconnect()
        }
    }

    @Test
    fun servesOnLoopbackOnceAndAnswersThroughHandlers() {
        // The server is process-wide and may already run; a second call must reuse it.
        DebugInitTask().initialize(RuntimeEnvironment.getApplication())
        val server = NeoDebugger.server
        DebugInitTask().initialize(RuntimeEnvironment.getApplication())
        assertSame(server, NeoDebugger.server)
        assertSame(server, DebugServerHost.getInstance().server)

        // The handler returns null for paths it does not serve, which lets /nope fall through to
        // the 404.
        DebugServerHost.getInstance().requestDispatcher.register { request ->
            if (request.path == "/echo") DebugHttpResponse(200, "echo ${request.method}") else null
        }
        assertEquals(200 to "NeoDebugger running on port 6666", get("/"))
        assertEquals(200 to "echo GET", get("/echo"))
        assertEquals(404, get("/nope").first)
    }
}
