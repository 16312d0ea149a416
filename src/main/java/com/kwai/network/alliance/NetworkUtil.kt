package com.kwai.network.alliance

import android.content.Context
import android.net.ConnectivityManager
import com.kuaishou.commercial.utility.ioc.ServiceManager

object NetworkUtil {
    /** Whether the device has a connected network; false when there is no context yet. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = ServiceManager.getContext()
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
