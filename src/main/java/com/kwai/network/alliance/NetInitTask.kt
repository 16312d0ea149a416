/*
 * Registers the HTTP service entrance and, unless a run is already complete or in progress, fills
 * the shared NetIdcManager tables. Default idc and host tables load first. Then, for each host
 * type, a saved idc fills any gap, and hosts are built and applied. NetClientManager.init runs
 * last of all. Any exception clears isInitializing and leaves initializeCompleted false, so a
 * later call starts over.
 */
package com.kwai.network.alliance

import android.content.Context

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.sdk.api.InitMode

@RunModes(InitMode.MAX, InitMode.SAFE)
open class NetInitTask : InitTask() {
    override fun taskName(): String {
        return "NetInitTask"
    }

    override fun errorCode(): Int {
        return 1002004
    }

    override fun describeError(t: Throwable?): String {
        return "网络库始化失败。" + "t = " + t?.toString().orEmpty()
    }

    override fun initialize(context: Context) {
        ServiceManager.register(NetworkService::class.java, HttpServiceEntrance())
        AdLog.d(
            "NetIdcManager",
            "initNetIdcConfig initializeCompleted = " + NetIdcManager.initializeCompleted +
                    " isInitializing = " + NetIdcManager.isInitializing
        )
        if (!NetIdcManager.initializeCompleted && !NetIdcManager.isInitializing) {
            // Set before any work begins, so another call made while this block runs skips it.
            NetIdcManager.isInitializing = true
            NetIdcManager.appContext = context.applicationContext
            try {
                NetIdcManager.idcMap.putAll(DefaultNetConfig.idcConfig())
                NetIdcManager.getConfigItems().putAll(DefaultNetConfig.hostConfig())
                // These keys include every host type merged from DefaultNetConfig.hostConfig on
                // the line above.
                for (hostType in NetIdcManager.getConfigItems().keys) {
                    // Restore the saved idc for host types without a default one
                    if (!NetIdcManager.idcMap.containsKey(hostType)) {
                        val idc = NetIdcManager.readIdc(hostType)
                        // An empty result means nothing was saved, so that host type keeps no idc
                        // entry.
                        if (idc.length > 0) {
                            NetIdcManager.idcMap[hostType] = idc
                            AdLog.d("NetIdcManager", "initNetIdcConfig " + hostType + " = " + NetIdcManager.idcMap)
                        }
                    }
                    NetIdcManager.getUsingHosts()[hostType] = NetIdcManager.buildHosts(hostType)
                    // The non-null assertion holds because the line above has just stored this
                    // key.
                    NetIdcManager.updateHost(hostType, NetIdcManager.getUsingHosts()[hostType]!!)
                }
                // The flags flip only after the client manager starts, so a throw here also leaves
                // the work unfinished and retryable.
                NetClientManager.init(context)
                NetIdcManager.isInitializing = false
                NetIdcManager.initializeCompleted = true
                AdLog.d("NetIdcManager", "initNetIdcConfig success + ConfigSize = " + NetIdcManager.getConfigItems().size)
            } catch (e: Exception) {
                AdLog.e("NetIdcManager", "initNetIdcConfig error", e)
                // Entries already put into the maps stay in place, and the retry's putAll calls
                // overwrite them.
                NetIdcManager.isInitializing = false
            }
        }
    }
}
