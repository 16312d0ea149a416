/*
 * Init task that starts an embedded debug HTTP server on the loopback address, port 6666, and
 * registers its request handler with the debug host. NeoDebugger holds the shared server and a
 * started flag. Repeated initialize calls therefore reuse one server and skip setup after the
 * first run.
 */
package com.kwai.network.alliance

import android.content.Context
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket

class DebugInitTask() : BaseInitTask() {

    override fun errorCode(): Int {
        return 1002010
    }

    override fun taskName(): String {
        return "DebugInitTask"
    }

    override fun describeError(throwable: Throwable?): String {
        return StringBuilder("Debug Task Error ").append("enableInitCrash:").append(false)
            .append(" enableInitTaskError:").append(false).toString()
    }

    override fun initialize(context: Context) {
        Logger.i("NeoDebuggerService", "start")
        if (NeoDebugger.server == null) {
            NeoDebugger.server =
                EmbedHttpServer(DebugServerHost.getInstance(), 6666)
        }
        if (!NeoDebugger.started) {
            Logger.i("NeoDebuggerService", "real started")
            val server = NeoDebugger.server!!
            // 启动内嵌HTTP服务，并把它挂到调试宿主上
            try {
                // The socket is bound only once, so a later pass keeps the existing accept thread
                // instead of binding the port again.
                if (server.serverSocket == null) {
                    server.serverSocket =
                        ServerSocket(server.port, 50, InetAddress.getLoopbackAddress())
                    Thread(server, "embed-http-server").start()
                }
                val host = server.host
                host.server = server
                host.requestDispatcher.register(server.requestHandler)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // This is set even when binding threw, so a failed start is not retried on later
            // calls.
            NeoDebugger.started = true
        }
    }
}
