/*
 * Binds a presenter's lifecycle to this fragment's lifecycle. In onCreate the subclass's
 * createPresenter builds the presenter. The presenter then gets onCreate, onStart, onResume,
 * onPause, onStop and onDestroy, each one after the fragment's own super call.
 */
package com.kwai.network.alliance

import android.os.Bundle

import com.kwai.network.framework.adCommon.interf.AbsCommonFragment

abstract class BasePresenterFragment<PRESENTER : BasePresenter<*, *>> : AbsCommonFragment(), BaseView {
    /**
     * This stays unset until onCreate runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentPresenter: PRESENTER
    abstract fun createPresenter(): PRESENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentPresenter = createPresenter()
        fragmentPresenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentPresenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        fragmentPresenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        fragmentPresenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        fragmentPresenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        fragmentPresenter.onStop()
    }
}
