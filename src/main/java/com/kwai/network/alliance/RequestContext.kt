package com.kwai.network.alliance

/** Carries the payload from one step of a chain to the next. */
class RequestContext(var state: Payload? = null)
