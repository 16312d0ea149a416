package com.kwai.network.alliance

/** The result value a step reports. */
class Outcome<R>(val value: R? = null)
