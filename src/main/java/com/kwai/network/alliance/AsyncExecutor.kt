package com.kwai.network.alliance

/**
 * Runs store writes off the calling thread, on TaskExecutor's pool.
 */
object AsyncExecutor {
    fun execute(task: Runnable) = TaskExecutor.executor.execute(task)
}
