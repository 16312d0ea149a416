package com.kwai.network.alliance

/** The data that steps of a chain pass on; the chain clears both fields when it ends. */
open class Payload {
    var data: Any? = null
    var extra: Any? = null
}
