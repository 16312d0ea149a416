package com.kwai.network.alliance

import android.content.Context

/**
 * Creates the parts a page is built from.
 */
interface ComponentProvider {
    fun createNavigator(): Navigator

    fun createPresenter(): Presenter

    fun createTracker(): Tracker

    fun createRenderer(context: Context): Renderer
}
