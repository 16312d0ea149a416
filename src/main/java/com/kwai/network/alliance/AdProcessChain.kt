/*
 * Runs AsyncProcessor steps strictly one after another, in the order addStep queued them, and is
 * itself an AsyncProcessor. process walks an iterator over taskQueue, and each step gets a
 * StepCallback whose onResult calls processNext for the following step. With a scheduler, every
 * step is posted through runOffMainThread instead of being called in place. After the last step,
 * the outer callback fires once and the queue is cleared, so steps must be added again before
 * another run.
 */
package com.kwai.network.alliance

import android.util.Log
import java.util.LinkedList

class AdProcessChain<T : Payload, R> : AsyncProcessor<T, R> {

    var scheduler: MainThreadRunner? = null
    var currentProcessor: AsyncProcessor<T, R>? = null
    val taskQueue: LinkedList<AsyncProcessor<T, R>> = LinkedList<AsyncProcessor<T, R>>()
    var initialContext: RequestContext ?= null

    // 构造函数：指定主线程调度器（可选）
    constructor(scheduler: MainThreadRunner?) {
        this.scheduler = scheduler
    }

    // 添加处理步骤到链中
    fun addStep(processor: AsyncProcessor<T, R>) {
        taskQueue.add(processor)
    }

    // 实现 AsyncProcessor 接口：启动处理链
    override fun process(state: RequestContext, callback: Callback<T?, Outcome<R?>?>) {
        initialContext = state
        processNext(this.taskQueue.iterator(), state, callback)
    }

    // 递归处理下一个步骤
    fun processNext(
        taskIterator: MutableIterator<AsyncProcessor<T, R>>,
        state: RequestContext,
        callback: Callback<T?, Outcome<R?>?>
    ) {
        if (taskIterator.hasNext()) {
            currentProcessor = taskIterator.next()
            if (scheduler != null) {
                // 交给调度器执行
                scheduler?.runOffMainThread { doProcessing(state, callback, taskIterator) }
            } else {
                doProcessing(state, callback, taskIterator)
            }
        } else {
            // 所有步骤完成
            callback.onResult(initialContext?.state as T?, null)
            // This runs after the outer callback has received the state from initialContext, so
            // the callback sees data and extra before they are nulled here.
            if (state.state != null) {
                state.state!!.data = null
                state.state!!.extra = null
            }
            taskQueue.clear()
        }
    }

    // 执行当前步骤的处理逻辑
    fun doProcessing(
        state: RequestContext,
        callback: Callback<T?, Outcome<R?>?>,
        taskIterator: MutableIterator<AsyncProcessor<T, R>>
    ) {
        Log.d(tag, "doProcessing isMainThread:" + (scheduler?.isMainThread()))
        currentProcessor?.process(state, StepCallback(callback, state, taskIterator))
    }

    override fun getTag(): String = "AdProcess-AdProcessChained"

    // 内部回调类：处理当前步骤结果
    inner class StepCallback(
        private val parentCallback: Callback<T?, Outcome<R?>?>,
        private val context: RequestContext,
        private val taskIterator: MutableIterator<AsyncProcessor<T, R>>
    ) : Callback<T?, Outcome<R?>?> {

        /**
         * Both arguments are ignored, so every step moves the chain on whatever it reports.
         */
        override fun onResult(resultState: T?, outcome: Outcome<R?>?) {
            processNext(taskIterator, context, parentCallback)
        }
    }
}
