/*
 * An empty interface; HostPresenter is one implementation of it.
 */
package com.kwai.network.alliance

interface Presenter
