/*
 * Declares the lifecycle and status methods that player presenters over a PlayerView must
 * implement on top of BasePresenter; it holds no code of its own.
 */
package com.kwai.network.alliance

/**
 * Presenter基类
 */
abstract class PlayerPresenter(view: PlayerView) : BasePresenter<PlayerView, PresenterHost>(view) {

    abstract fun onIndexChanged(index: Int)

    abstract fun isReady(): Boolean

    abstract fun prepare()

    abstract fun onEvent(type: Int, content: String)

    abstract fun release()

    abstract fun getStatusText(): String

    abstract fun isLoaded(): Boolean
}
