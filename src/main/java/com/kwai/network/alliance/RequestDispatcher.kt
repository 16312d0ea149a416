package com.kwai.network.alliance

import java.util.concurrent.CopyOnWriteArrayList

/** Asks the registered handlers in order; the first answer wins. */
class RequestDispatcher {
    private val handlers = CopyOnWriteArrayList<RequestHandler>()

    /** A handler already registered is not added again. */
    fun register(handler: RequestHandler) {
        handlers.addIfAbsent(handler)
    }

    fun dispatch(request: DebugHttpRequest): DebugHttpResponse? =
        handlers.firstNotNullOfOrNull { it.handle(request) }
}
