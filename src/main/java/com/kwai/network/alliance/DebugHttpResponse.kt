package com.kwai.network.alliance

/** The debug server's answer: a status code and a text body. */
class DebugHttpResponse(val code: Int, val body: String, val contentType: String = "text/plain")
