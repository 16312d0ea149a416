/*
 * Tracks, for each host type, which host of a configured CDN list is in use. configMap holds each
 * type's host list, whose first entry is the main host; hostMap holds the host in use, indexMap
 * its position in the list, and recordMap switch states. updateHost writes hostMap, recomputes the
 * index and persists the map. tryBackToMainHost pings the main host and switches back when it
 * answers. getCurrentHost falls back to the URL's own host when none is chosen, and isAvailable
 * requires finished init, a context and both maps filled.
 */
package com.kwai.network.alliance

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object NetIdcManager {

    /**
     * The maps are held as Lazy objects that the private properties below delegate to, so each map
     * is created on first access.
     */
    val recordMapLazy = lazy { ConcurrentHashMap<String, HostSwitchState>() }
    val hostMapLazy = lazy { ConcurrentHashMap<String, String>() }
    val configMapLazy = lazy { ConcurrentHashMap<String, AllianceColdConfig.CdnConfigItem>() }
    val indexMapLazy = lazy { ConcurrentHashMap<String, Int>() }

    var netIdcSwitch: Boolean? = null
    var appContext: Context? = null

    @Volatile
    var initializeCompleted = false

    var isInitializing = false

    private val recordMap by recordMapLazy
    private val hostMap by hostMapLazy
    private val configMap by configMapLazy
    /**
     * JvmName avoids a JVM signature clash between this property's getter and getIndexMap().
     */
    @get:JvmName("indexMapDelegate") private val indexMap by indexMapLazy

    fun getIndexMap(): ConcurrentHashMap<String, Int> = indexMap

    fun tryBackToMainHost(hostType: String): Boolean {
        val mainHost = getMainHost(hostType)
        val usingHost = hostMap[hostType] ?: ""
        val isSame = TextUtils.equals(usingHost, mainHost)

        var pingSuccess = false
        // Pings only when a main host exists and differs from the host in use. If both are "",
        // isSame is true and the method returns true without pinging.
        if (mainHost.isNotEmpty() && !isSame) {
            try {
                // Resolves the name and then waits up to 3000 ms for reachability, so the call
                // blocks. Any lookup failure is logged and counts as unreachable.
                pingSuccess = InetAddress.getByName(mainHost).isReachable(3000)
            } catch (e: Exception) {
                Logger.exception("NetIdcManager", "pingHost error", e)
            }
            if (pingSuccess) {
                updateHost(hostType, mainHost)
                CdnSwitch.isEnabled = true
                // switchInterval is the time since the previous switch. On the first switch
                // lastSwitchTime is 0, so the interval keeps its old value.
                if (CdnSwitch.lastSwitchTime > 0) {
                    CdnSwitch.switchInterval = System.currentTimeMillis() - CdnSwitch.lastSwitchTime
                }
                CdnSwitch.lastSwitchTime = System.currentTimeMillis()
                val statusJson = JSONObject().apply {
                    put("status", 1)
                    put("original_host", usingHost)
                    put("new_host", mainHost)
                    put("error_message", null as String?)
                    put("time_ms", CdnSwitch.switchInterval)
                }
                if (CdnSwitch.isEnabled) {
                    EventReporterHolder.sdkReporter.logEvent("domain_failover_hosts_switch", statusJson)
                }
            }
        }
        Logger.verbose("NetIdcManager", "tryBack2MainHost hostType = $hostType usingHost = $usingHost mainHost = $mainHost pingSuccess = $pingSuccess")
        // True when already on the main host or when the switch back succeeded; false means the
        // current host is kept.
        return pingSuccess || isSame
    }

    fun getConfigItems(): ConcurrentHashMap<String, AllianceColdConfig.CdnConfigItem> = configMap

    fun getCurrentHost(hostType: String, originalUrl: String): String? {
        return try {
            val currentHost = hostMap[hostType]
            Logger.verbose("NetIdcManager", "currentUsingHost Type = $hostType,originalUrl = $originalUrl, currentHost = $currentHost")
            // A missing or empty chosen host falls back to the host parsed from originalUrl, which
            // can itself be null; parse errors return null.
            if (currentHost.isNullOrEmpty()) Uri.parse(originalUrl).host else currentHost
        } catch (e: Exception) {
            Logger.exception("NetIdcManager", "currentUsingHost error", e)
            null
        }
    }

    fun getMainHost(hostType: String): String {
        val config = configMap[hostType]
        val domainList = config?.hosts
        // The first listed host is the main one; the result is "" when the type has no config or
        // an empty list.
        return if (!domainList.isNullOrEmpty()) domainList[0] else ""
    }

    fun getUsingHosts(): ConcurrentHashMap<String, String> = hostMap

    fun getHostIndex(hostType: String): Int {
        val config = configMap[hostType]
        val domainList = config?.hosts
        val currentHost = hostMap[hostType] ?: ""
        return if (domainList.isNullOrEmpty() || currentHost.isEmpty()) 0 else {
            // indexOf gives -1 for a host not in the list, and takeIf maps both -1 and 0 to 0.
            // Example: hosts [a, b, c] with c in use give 2; with x in use they give 0.
            domainList.indexOf(currentHost).takeIf { it > 0 } ?: 0
        }
    }

    fun getRecords(): ConcurrentHashMap<String, HostSwitchState> = recordMap

    fun isAvailable(): Boolean {
        // initializeCompleted alone is not enough: context, config and host maps must be present.
        return initializeCompleted && appContext != null && configMap.isNotEmpty() && hostMap.isNotEmpty()
    }

    fun isNetIdcEnabled(): Boolean {
        // Read once and cached. A missing provider and an exception both default to enabled.
        if (netIdcSwitch == null) {
            netIdcSwitch = try {
                ServiceManager.get(SwitchProvider::class.java)?.getBoolean(SwitchKey.SWITCH_ENABLE_FEATURE_NET_IDC, true) ?: true
            } catch (e: Exception) {
                Logger.exception("NetIdcManager", "enableNetIdc error", e)
                true
            }
        }
        return netIdcSwitch!!
    }

    fun updateHost(hostType: String, host: String) {
        hostMap[hostType] = host
        // Must follow the hostMap write, because getHostIndex reads the host just stored.
        indexMap[hostType] = getHostIndex(hostType)
        Logger.verbose("NetIdcManager","updateHost hostType = $hostType,index = ${indexMap[hostType]}, host = $host")
        // Persists the whole map, not just this entry.
        HostConfigStore.saveCurrentUsingHost(hostMap)
    }

    /**
     * The chosen host ("idc") per host type, filled at init from the defaults and the saved
     * selection.
     */
    val idcMap = ConcurrentHashMap<String, String>()

    /**
     * The host last saved as in use for this type, or "" when none was saved.
     */
    fun readIdc(hostType: String): String = HostConfigStore.readCurrentUsingHost()[hostType] ?: ""

    /**
     * The chosen host for this type, else the main host of its config.
     */
    fun buildHosts(hostType: String): String = idcMap[hostType]?.takeIf { it.isNotEmpty() } ?: getMainHost(hostType)
}
