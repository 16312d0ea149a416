/*
 * Tests HostConfigStore, which turns stored CDN domain settings into per-key host lists, picks the
 * entry for the device's country and persists the hosts in use. setUp gives ServiceManager a
 * context before any store access. tearDown clears the shared DeviceInfo geo info, because the
 * country test sets it on a singleton that later tests would otherwise see.
 */
package com.kwai.network.alliance

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig
import com.kwai.network.framework.adRequest.info.DeviceInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostConfigStoreTest {
    @Before
    fun setUp() = ServiceManager.setContext(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        DeviceInfo.getInstance().geoInfo = null
    }

    @Test
    fun nothingStoredGivesTheDefaults() {
        val config = HostConfigStore.loadAndFillCdnDomainsConfig()

        // With nothing stored, the api key gets three built-in hosts and one CDN URL, while white
        // gets a single staging host.
        assertEquals(listOf("host-one.example", "host-two.example", "host-three.example"), config["api"]!!.hosts)
        assertEquals(listOf("https://cdn-host.example/hosts.json"), config["api"]!!.cdnUrls)
        assertEquals(listOf("staging-host.example"), config["white"]!!.hosts)
    }

    @Test
    fun countryWithHostsWinsOverGlobal() {
        val item = { country: String, hosts: String ->
            """{"countries":["$country"],"hosts":[$hosts]}"""
        }
        val config = { a: String, b: String ->
            AllianceColdConfig.CdnDomainsConfig().apply { parseJson(JSONObject("""{"configs":[$a,$b]}""")) }
        }
        // The country is given as br while the configs say BR, and the match still succeeds.
        DeviceInfo.getInstance().geoInfo = DeviceInfo.GeoInfo("br")
        val withBr = config(item("GLOBAL", "\"g\""), item("BR", "\"b\""))
        assertEquals(listOf("b"), HostConfigStore.getCurrentCountryConfig(withBr)["api"]!!.hosts)
        // A country entry with an empty hosts array is passed over, so GLOBAL's g wins even though
        // BR comes first in the list.
        val emptyBr = config(item("BR", ""), item("GLOBAL", "\"g\""))
        assertEquals(listOf("g"), HostConfigStore.getCurrentCountryConfig(emptyBr)["api"]!!.hosts)
    }

    @Test
    fun hostsInUseAreSavedAndReadBack() {
        HostConfigStore.saveCurrentUsingHost(mapOf("api" to "a.example", "white" to "w.example"))
        // The save may complete after the call returns, so the test polls until the read gives a
        // non-empty map.
        awaitCondition { HostConfigStore.readCurrentUsingHost().isNotEmpty() }

        assertEquals(mapOf("api" to "a.example", "white" to "w.example"), HostConfigStore.readCurrentUsingHost())
    }
}
