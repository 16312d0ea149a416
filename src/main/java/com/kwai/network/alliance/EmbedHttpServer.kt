/*
 * Serves debug HTTP on a socket the caller binds: run accepts connections one at a time, and serve
 * parses the request line and headers, asks the host's dispatcher and writes one reply before
 * closing. Requests are handled serially, so a slow client delays the next.
 */
package com.kwai.network.alliance

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket

/**
 * A minimal HTTP/1.1 server for debugging: it answers one request per connection, asking the
 * handlers of [host]; a request no handler answers gets 404.
 */
class EmbedHttpServer(val host: DebugServerHost, val port: Int) : Runnable {

    /** Bound by the caller before [run] starts accepting. */
    @Volatile
    var serverSocket: ServerSocket? = null

    /** Answers `GET /` to show that the server runs. */
    val requestHandler = RequestHandler { request ->
        if (request.method == "GET" && request.path == "/") {
            DebugHttpResponse(200, "NeoDebugger running on port $port")
        } else {
            null
        }
    }

    /** Accepts connections until the socket is closed. */
    override fun run() {
        // Without a bound socket, run returns at once.
        val socket = serverSocket ?: return
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: Exception) {
                // Closing the socket makes accept throw, which ends the loop.
                break
            }
            try {
                // use closes each client after one reply; a failure is logged and accepting goes
                // on.
                client.use { serve(it) }
            } catch (e: Exception) {
                Logger.e("NeoDebuggerService", "request failed", e)
            }
        }
    }

    private fun serve(client: Socket) {
        // A client silent for five seconds makes readLine throw, failing only this request.
        client.soTimeout = 5000
        val reader = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.UTF_8))
        // E.g. "GET /status HTTP/1.1" gives method GET and path /status; any body is never read.
        val requestLine = reader.readLine()?.split(' ') ?: return
        if (requestLine.size < 2) return
        val headers = HashMap<String, String>()
        while (true) {
            val line = reader.readLine()
            if (line.isNullOrEmpty()) break
            val colon = line.indexOf(':')
            // Lines without a colon, or starting with one, are skipped; a repeated name keeps its
            // last value.
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        val response = host.requestDispatcher.dispatch(DebugHttpRequest(requestLine[0], requestLine[1], headers))
            ?: DebugHttpResponse(404, "Not Found")
        val body = response.body.toByteArray(Charsets.UTF_8)
        // Only 200 and 404 get their standard reason phrase.
        val reason = when (response.code) {
            200 -> "OK"
            404 -> "Not Found"
            else -> "Status"
        }
        val out = client.getOutputStream()
        out.write(
            ("HTTP/1.1 ${response.code} $reason\r\n" +
                "Content-Type: ${response.contentType}; charset=utf-8\r\n" +
                "Content-Length: ${body.size}\r\n" +
                "Connection: close\r\n\r\n").toByteArray(Charsets.UTF_8)
        )
        out.write(body)
        out.flush()
    }
}
