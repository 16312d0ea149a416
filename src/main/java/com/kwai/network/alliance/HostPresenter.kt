/*
 * A Presenter that keeps only the PresenterHost it was made with.
 */
package com.kwai.network.alliance

class HostPresenter(val host: PresenterHost) : Presenter
