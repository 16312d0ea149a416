package com.kwai.network.alliance

/** Receives the result of an [AsyncProcessor] step; [onComplete] reports a step that failed. */
interface Callback<T, O> {
    fun onResult(resultState: T, outcome: O)

    fun onComplete() {}
}
