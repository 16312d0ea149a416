package com.kwai.network.alliance

/** A request to the debug server; header names are lower-case. */
class DebugHttpRequest(val method: String, val path: String, val headers: Map<String, String>)
