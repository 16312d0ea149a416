/*
 * Decides where a task runs by comparing the current Looper with the main Looper.
 */
package com.kwai.network.alliance

import android.os.Looper

/**
 * 线程执行助手
 * 在主线程调用时把任务交给线程池执行，否则直接在当前线程执行
 */
class MainThreadRunner {

    /**
     * 在其他线程执行任务
     */
    fun runOffMainThread(task: () -> Unit) {
        // On the main thread the task is only submitted, so the caller cannot assume it has
        // finished. On any other thread it runs before this returns.
        if (Looper.myLooper() === Looper.getMainLooper()) {
            TaskExecutor.executor.submit(Runnable { task() })
        } else {
            task()
        }
    }

    /**
     * 是否当前在主线程
     */
    fun isMainThread(): Boolean {
        // A thread without a Looper gets null here, which does not equal the main Looper.
        return Looper.myLooper() === Looper.getMainLooper()
    }
}
