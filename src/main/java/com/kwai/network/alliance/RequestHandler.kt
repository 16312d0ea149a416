package com.kwai.network.alliance

/** Answers a debug server request, or returns null to leave it to the next handler. */
fun interface RequestHandler {
    fun handle(request: DebugHttpRequest): DebugHttpResponse?
}
