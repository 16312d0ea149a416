package com.kwai.network.alliance

/** Hands every call on to [callback]. */
class CallbackWrapper<T, O>(private val callback: Callback<T, O>) : Callback<T, O> {
    override fun onResult(resultState: T, outcome: O) = callback.onResult(resultState, outcome)

    override fun onComplete() = callback.onComplete()
}
