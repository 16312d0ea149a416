/*
 * Implements ComponentProvider by building a new default navigator, presenter, tracker or renderer
 * on each call; only the presenter gets the stored host, and only the renderer gets the caller's
 * Context.
 */
package com.kwai.network.alliance

import android.content.Context

class ComponentFactory(val host: PresenterHost) : ComponentProvider {

    override fun createNavigator(): Navigator {
        return DefaultNavigator()
    }

    override fun createPresenter(): Presenter {
        return HostPresenter(host)
    }

    override fun createTracker(): Tracker {
        return DefaultTracker()
    }

    override fun createRenderer(context: Context): Renderer {
        return ContextRenderer(context)
    }
}
