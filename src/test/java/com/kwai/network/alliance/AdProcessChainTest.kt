/*
 * Tests AdProcessChain using Step processors that record the thread they ran on, then either
 * append a mark to the payload's data or throw. Each test builds a chain with chain() and starts
 * it with process(). It then reads the shared stepThreads, results and errors lists, plus the done
 * latch that the single Callback object counts down. JUnit makes a new instance for each test, so
 * these lists and the one-count latch start empty every time. The three tests cover a start from
 * the main thread, a start from a worker thread, and a step that throws.
 */
package com.kwai.network.alliance

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdProcessChainTest {
    private val stepThreads = CopyOnWriteArrayList<Thread>()
    private val results = CopyOnWriteArrayList<Any?>()
    private val errors = CopyOnWriteArrayList<Throwable>()
    /**
     * Either callback method opens this latch, so a count still at 1 after a run means neither
     * onResult nor onComplete was reached.
     */
    private val done = CountDownLatch(1)

    /** Appends [mark] to the payload's data, or throws [failure]. */
    private inner class Step(private val mark: String, private val failure: Exception? = null) :
        AsyncTaskProcessor<Payload, Any?, Any?>() {
        override fun getTag() = "Step$mark"

        override fun doProcess(context: RequestContext, callback: CallbackWrapper<Payload, Outcome<Any?>>) {
            stepThreads.add(Thread.currentThread())
            // Throwing here, before the callback is invoked, is what sends control to handleError
            // in the throwing test.
            failure?.let { throw it }
            // A null data is treated as empty, so marks 1, 2 and 3 applied to a fresh Payload
            // build the string 123.
            context.state!!.data = "${context.state!!.data ?: ""}$mark"
            callback.onResult(context.state!!, Outcome())
        }

        override fun handleError(t: Throwable) {
            errors.add(t)
            // Throws again so the test can see what happens when the error handler itself fails.
            throw IllegalStateException("handler failed too")
        }
    }

    private val callback = object : Callback<Payload?, Outcome<Any?>?> {
        override fun onResult(resultState: Payload?, outcome: Outcome<Any?>?) {
            results.add(resultState?.data)
            done.countDown()
        }

        override fun onComplete() = done.countDown()
    }

    private fun chain(vararg steps: Step) =
        AdProcessChain<Payload, Any?>(MainThreadRunner()).apply { steps.forEach { addStep(it) } }

    @Test
    fun runsStepsInOrderOffTheMainThreadAndCallsBackOnce() {
        // The start happens on the main looper thread; the later asserts show the steps then run
        // on other threads, so the test must wait on the latch.
        assertTrue(Looper.getMainLooper().isCurrentThread)
        chain(Step("1"), Step("2"), Step("3")).process(RequestContext(Payload()), callback)

        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf<Any?>("123"), results)
        assertEquals(3, stepThreads.size)
        assertFalse(stepThreads.any { it === Thread.currentThread() })
    }

    @Test
    fun offTheMainThreadRunsInlineAndClearsThePayload() {
        val payload = Payload().apply { extra = "x" }
        // Started from a worker, every step runs on that same worker and process returns only
        // after the callback, so join alone is enough before asserting.
        val worker = thread { chain(Step("1"), Step("2")).process(RequestContext(payload), callback) }
        worker.join()

        assertEquals(listOf<Any?>("12"), results)
        assertTrue(stepThreads.all { it === worker })
        // After the run the chain has cleared both data and extra of the payload it was given,
        // even extra, which no step touched.
        assertNull(payload.data)
        assertNull(payload.extra)
    }

    @Test
    fun throwingStepReachesHandleErrorAndStallsTheChain() {
        val failure = RuntimeException("boom")
        thread { chain(Step("1"), Step("2", failure), Step("3")).process(RequestContext(Payload()), callback) }.join()
        assertEquals(listOf(failure), errors)
        // Only two entries: step 1 and the throwing step 2; step 3 never started, and done is
        // still at 1.
        assertEquals(2, stepThreads.size)
        assertEquals(1, done.count)

        @Suppress("UNCHECKED_CAST")
        Step("4", failure).process(RequestContext(Payload()), callback as Callback<Payload, Outcome<Any?>>)
        assertEquals(0, done.count)
        assertTrue(results.isEmpty())
    }
}
