package com.kwai.network.alliance

import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the template renderer, which is not part of this project. It puts one plain view
 * into the container instead of drawing the template. The template's custom events (sendEvent) go
 * to the eventHandler; its track actions (dispatcher.dispatch) go to the dispatcher's listeners.
 * The view carries its controller as its tag, as the template's own views reach their renderer.
 */
class RenderController(
    private val context: Context,
    val template: ExtraData,
    private val container: ViewGroup,
    private val eventHandler: ActionListener?,
    val extra: Any?
) {
    val dispatcher = Dispatcher()
    val renderContext = RenderContext()
    private var view: View? = null

    fun start() {
        val v = View(context).apply { tag = this@RenderController }
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view = v
    }

    /** A custom event of the template, e.g. {"finishActivity": "1"}. */
    fun sendEvent(params: Map<String, String>) {
        eventHandler?.onAction(ActionData(params))
    }

    fun pause() {}

    fun resume() {}

    fun destroy() {
        view?.let(container::removeView)
        view = null
    }

    fun release() {
        destroy()
        dispatcher.listeners.clear()
    }

    class Dispatcher {
        val listeners: MutableList<ActionListener> = CopyOnWriteArrayList()

        /** A track action of the template, e.g. {"ACTION_TYPE": "1"}. */
        fun dispatch(action: ActionData) {
            listeners.forEach { it.onAction(action) }
        }
    }

    class RenderContext {
        val actions = Actions()
    }

    class Actions {
        private val byCode = ConcurrentHashMap<Int, RenderAction>()

        fun find(code: Int): RenderAction? = byCode[code]

        fun register(code: Int, action: RenderAction) {
            byCode[code] = action
        }
    }

    fun interface RenderAction {
        fun trigger()
    }
}
