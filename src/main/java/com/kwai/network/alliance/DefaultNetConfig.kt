package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig

/**
 * The host config the network starts with: the stored CDN-domains config, filled with defaults.
 * No host type has a preset idc.
 */
object DefaultNetConfig {
    fun hostConfig(): Map<String, AllianceColdConfig.CdnConfigItem> = HostConfigStore.loadAndFillCdnDomainsConfig()

    fun idcConfig(): Map<String, String> = emptyMap()
}
