/*
 * Base for processors that hand their work to a subclass. process logs, wraps the callback in
 * CallbackWrapper and runs doProcess. An AssertionError is rethrown. Any other throwable is logged
 * and passed to handleError, whose own failure is only logged, and then onComplete is called on
 * the original, unwrapped callback.
 */
package com.kwai.network.alliance

import android.util.Log

abstract class AsyncTaskProcessor<T : Payload, O, R>(val value: O? = null) : AsyncProcessor<T, R> {

    override fun process(context: RequestContext, callback: Callback<T, Outcome<R>>) {
        Log.d(tag(), "start processing.")

        val callbackWrapper = CallbackWrapper(callback)

        runCatching {
            doProcess(context, callbackWrapper)
        }.onFailure { e ->
            when (e) {
                is AssertionError -> throw e
                else -> {
                    Log.e(tag(), "processing error. $e")
                    runCatching {
                        handleError(e)
                    }.onFailure {
                        Log.e(tag(), it.toString())
                    }
                    callback.onComplete()
                }
            }
        }.onSuccess {
            // Logged once doProcess returns without throwing, which need not mean its asynchronous
            // work has finished.
            Log.i(tag(), tag() + "  processed.")
        }
    }

    abstract fun doProcess(
        context: RequestContext,
        callback: CallbackWrapper<T, Outcome<R>>,
    )

    abstract fun handleError(t: Throwable)
}
