package com.kwai.network.library.customLogger.intenal

/**
 * The remote sampling ratio per event key.
 */
class CustomEventRation {
    var rations: MutableMap<String, Double>? = null
}
