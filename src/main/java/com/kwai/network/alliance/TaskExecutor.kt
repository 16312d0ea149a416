package com.kwai.network.alliance

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the SDK's background work on one shared pool of daemon threads.
 */
class TaskExecutor {
    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        val executor: ExecutorService = Executors.newCachedThreadPool { task ->
            Thread(task, "ad-sdk-task").apply { isDaemon = true }
        }
    }
}
