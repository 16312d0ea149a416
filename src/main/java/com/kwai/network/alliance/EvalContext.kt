package com.kwai.network.alliance

/**
 * The state of one expression run. Its statements share it, so a variable set in one is seen by
 * the next.
 */
class EvalContext {
    val variables: MutableMap<String, Any?> = HashMap()
}
