package com.kwai.network.alliance

/**
 * Holds a page's view and model and hears the page's lifecycle.
 */
abstract class BasePresenter<V, M>(view: V) {
    var view: V? = view
    var model: M? = null

    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    /**
     * Called once the page has begun to show its ad.
     */
    open fun markStart() {}
}
