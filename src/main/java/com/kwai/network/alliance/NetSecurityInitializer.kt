package com.kwai.network.alliance

import android.content.Context
import com.yxcorp.kuaishou.addfp.android.Orange

/**
 * Prepares the security SDK's cipher for KSTE. A cipher that gives nothing back fails the init.
 */
object NetSecurityInitializer {
    private val PROBE = "kste".toByteArray(Charsets.UTF_8)

    fun init(context: Context) {
        val probe = Orange.getInstance().getMagicWrapper(context, PROBE, 0, 0)
        check(probe != null && probe.isNotEmpty()) { "KSTE cipher unavailable" }
        Logger.d("NetSecurityInitializer", "KSTE cipher ready")
    }
}
