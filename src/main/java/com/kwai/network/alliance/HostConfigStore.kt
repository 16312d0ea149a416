/*
 * Keeps network host settings in SpStore as two JSON documents: the host in use per key, and a
 * versioned list of CDN domain configs tagged with countries. loadAndFillCdnDomainsConfig reads
 * that list and lets getCurrentCountryConfig choose the "api" entry. It then fills built-in
 * defaults, so the result always holds "api" and "white" items with non-empty hosts and CDN URLs.
 * Both save methods hand the write to AsyncExecutor.execute.
 */
package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig
import com.kwai.network.framework.adRequest.info.DeviceInfo
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object HostConfigStore {

    /**
     * The fallback lists below are copied into new ArrayLists before assignment, so config items
     * never share these list objects.
     */
    private val defaultCdnUrls = listOf(
        "https://cdn-host.example/hosts.json"
    )

    private val defaultApiHosts = listOf("host-one.example", "host-two.example", "host-three.example")

    /**
     * Any exception while reading or parsing is logged and an empty map is returned, so the result
     * is never null.
     */
    fun readCurrentUsingHost(): MutableMap<String, String> {
        var currentUsingHostMap = ConcurrentHashMap<String, String>()
        try {
            val jsonStr =
                SpStore.get("alliance_sp_config", "net_idc_key_current_using", "")
            currentUsingHostMap = ConcurrentHashMap(JsonMapParser.parse(jsonStr))
        } catch (e: Exception) {
            Logger.error("NetIdcStore", "readCurrentUsingHost error", e)
        }
        Logger.info("NetIdcStore", "readCurrentUsingHost = $currentUsingHostMap")
        return currentUsingHostMap
    }

    /**
     * The lambda captures the caller's map itself rather than a copy, so its contents are read
     * when the executor runs the write.
     */
    fun saveCurrentUsingHost(currentUsingHostMap: Map<String, String>) {
        Logger.info("NetIdcStore", "saveCurrentUsingHost = $currentUsingHostMap")

        AsyncExecutor.execute {
            persistCurrentUsingHost(currentUsingHostMap)
        }
    }

    private fun persistCurrentUsingHost(currentUsingHostMap: Map<String, String>) {
        try {
            // An empty map is skipped rather than written, so the previously stored value is kept
            // and cannot be cleared through this path.
            if (currentUsingHostMap.isNotEmpty()) {
                SpStore.put(
                    "alliance_sp_config",
                    "net_idc_key_current_using",
                    JSONObject(currentUsingHostMap).toString()
                )
            }
        } catch (e: Exception) {
            Logger.error("NetIdcStore", "saveCurrentUsingHost error", e)
        }
    }

    fun loadAndFillCdnDomainsConfig(): MutableMap<String, AllianceColdConfig.CdnConfigItem> {
        // Load from SharedPref
        val idcConfig = AllianceColdConfig.CdnDomainsConfig()
        try {
            val jsonStr = SpStore.get(
                "alliance_sp_config",
                "key_alliance_sp_cdn_domains_config",
                "{}"
            )
            val rootObject = JSONObject(jsonStr)
            idcConfig.version = rootObject.optInt("version")
            idcConfig.configs = ArrayList<AllianceColdConfig.CdnConfigItem>().also { jsonArrayList ->
                rootObject.optJSONArray("configs")?.also { array ->
                    for (i in 0 until array.length()) {
                        jsonArrayList.add(
                            AllianceColdConfig.CdnConfigItem().also {
                                it.parseJson(
                                    array.optJSONObject(i)
                                )
                            })
                    }
                }
            }
        } catch (e: Exception) {
            // A failure leaves any field not yet assigned at its value in a fresh
            // CdnDomainsConfig, and the selection below still runs.
            Logger.error("NetIdcStore", "readIDCConfig error", e)
        }

        val currentCountryConfig = getCurrentCountryConfig(idcConfig)
        Logger.info("NetIdcStore", "readIDCConfig = $currentCountryConfig")
        Logger.debug(
            "NetIdcStore",
            "checkAndUpdateCdnDomainsConfig: API hosts:${currentCountryConfig["api"]?.hosts} cdn:${currentCountryConfig["api"]?.cdnUrls}"
        )

        // fill defaults
        if (currentCountryConfig["api"] == null) {
            // Nothing matched, so a bare GLOBAL item is added, and the checks below fill its hosts
            // and CDN URLs when they are empty.
            currentCountryConfig["api"] = AllianceColdConfig.CdnConfigItem().apply {
                countries = arrayListOf("GLOBAL")
            }
        }

        // if hosts is empty, use default hosts
        if (currentCountryConfig["api"]?.hosts.isNullOrEmpty()) {
            // Also reached when "api" came from the GLOBAL fallback, because only country matches
            // are required to have hosts.
            Logger.debug(
                "NetIdcStore",
                "checkAndUpdateCdnDomainsConfig: API hosts using default config"
            )
            currentCountryConfig["api"]?.apply {
                hosts = ArrayList(defaultApiHosts)
            }
        }
        // if cdn is empty, use default cdn url
        if (currentCountryConfig["api"]?.cdnUrls.isNullOrEmpty()) {
            // Checked apart from hosts, so an item with hosts but no CDN URLs gains only the
            // default CDN list.
            Logger.debug(
                "NetIdcStore",
                "checkAndUpdateCdnDomainsConfig: API cdn using default config"
            )
            currentCountryConfig["api"]?.apply {
                cdnUrls = ArrayList(defaultCdnUrls)
            }
        }

        // if white host is empty, use default white host & cdn
        if (currentCountryConfig["white"]?.hosts.isNullOrEmpty()) {
            // getCurrentCountryConfig only ever sets "api", so this branch runs on every call and
            // "white" is always this default item.
            Logger.debug(
                "NetIdcStore",
                "checkAndUpdateCdnDomainsConfig: WHITE_HOST hosts using default config"
            )
            val defaultItem = AllianceColdConfig.CdnConfigItem().apply {
                countries = arrayListOf("GLOBAL")
                hosts = arrayListOf("staging-host.example")
                cdnUrls = arrayListOf("https://cdn-host.example/hosts.json")
            }
            currentCountryConfig["white"] = defaultItem
        }

        return currentCountryConfig
    }

    /**
     * The country code comes from device geo info, upper-cased with the default locale. Without
     * one it is "GLOBAL", so only entries listing GLOBAL can match.
     */
    fun getCurrentCountryConfig(idcConfig: AllianceColdConfig.CdnDomainsConfig): MutableMap<String, AllianceColdConfig.CdnConfigItem> {
        val currentCountryCode =
            DeviceInfo.getInstance().geoInfo?.countryCode?.uppercase(Locale.getDefault()) ?: "GLOBAL"
        val resultHashMap = ConcurrentHashMap<String, AllianceColdConfig.CdnConfigItem>()
        var globalConfigItem: AllianceColdConfig.CdnConfigItem? = null
        // A later country match with hosts replaces an earlier one, and the last entry listing
        // GLOBAL becomes the fallback. For example, country FR with the entries [US with hosts,
        // GLOBAL without hosts] yields the GLOBAL entry under "api".
        idcConfig.configs?.forEach { config ->
            config?.countries?.let {
                if (it.contains(currentCountryCode) && !config.hosts.isNullOrEmpty()) {
                    resultHashMap["api"] = config
                    Logger.debug("NetIdcStore", "getCurrentCountryConfig use $currentCountryCode")
                }
                if (it.contains("GLOBAL")) {
                    globalConfigItem = config
                }
            }
        }

        if (resultHashMap.isEmpty()) {
            globalConfigItem?.let {
                resultHashMap["api"] = it
                Logger.debug("NetIdcStore", "getCurrentCountryConfig use Global")
            }
        }

        return resultHashMap
    }

    /**
     * A null or empty config list is ignored and the stored document is kept. Otherwise the api
     * CDN URLs that NetIdcManager currently holds are appended to every incoming entry's cdnUrls,
     * and duplicates are not removed. For example, incoming [c1] and local [c1, c2] give [c1, c1,
     * c2].
     */
    fun saveHostConfigByCdn(idcConfig: AllianceColdConfig.CdnDomainsConfig?) {
        Logger.info("NetIdcStore", "saveHostConfigByCdn $idcConfig")
        if (idcConfig?.configs.isNullOrEmpty()) {
            return
        }
        val localUsingHosts =
            NetIdcManager.getConfigItems()["api"]?.cdnUrls
        if (!localUsingHosts.isNullOrEmpty()) {
            idcConfig?.configs?.forEach {
                if (it.cdnUrls == null) {
                    it.cdnUrls = ArrayList()
                }
                it.cdnUrls?.addAll(localUsingHosts)
            }
        }

        AsyncExecutor.execute {
            persistCdnDomainsConfig(idcConfig)
        }
    }

    /**
     * Any exception is logged and not rethrown, and a null toJson result is passed to SpStore.put
     * as null.
     */
    private fun persistCdnDomainsConfig(idcConfig: AllianceColdConfig.CdnDomainsConfig?) {
        try {
            Logger.info("NetIdcStore", "saveHostConfigByCdn to sp ${idcConfig?.toJson().toString()}")
            if (idcConfig != null) {
                SpStore.put(
                    "alliance_sp_config",
                    "key_alliance_sp_cdn_domains_config",
                    idcConfig.toJson()?.toString()
                )
                Logger.info("NetIdcStore", "saveHostConfigByCdn success")
            }
        } catch (e: Exception) {
            Logger.error("NetIdcStore", "saveHostConfigByCdn error", e)
        }
    }
}
