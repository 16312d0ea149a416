/*
 * Tests NetInitTask, which loads host configuration into NetIdcManager, chooses the hosts in use,
 * stores them, and registers HttpServiceEntrance as the NetworkService. The first test runs it
 * through LocalAdServer.initSdk. The second clears NetIdcManager's flags and maps by hand, so that
 * a direct initialize starts from nothing.
 */
package com.kwai.network.alliance

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.LocalAdServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetInitTaskTest {
    @Test
    fun initChoosesTheStoredHostAndRegistersTheEntrance() = LocalAdServer().use { server ->
        server.initSdk()

        // After initSdk the api list holds only the local server's host, while white keeps its
        // default staging host.
        assertEquals(listOf(server.host), NetIdcManager.getConfigItems()["api"]!!.hosts)
        assertEquals(listOf("staging-host.example"), NetIdcManager.getConfigItems()["white"]!!.hosts)
        assertEquals(server.host, NetIdcManager.getUsingHosts()["api"])
        assertTrue(NetIdcManager.initializeCompleted && NetIdcManager.isAvailable())
        assertTrue(ServiceManager.get(NetworkService::class.java) is HttpServiceEntrance)
        val stored = { SpStore.get("alliance_sp_config", "net_idc_key_current_using", "")!! }
        // Storing the hosts in use can finish after init returns, so the test waits until white
        // appears in the stored JSON.
        awaitCondition { stored().contains("white") }
        val saved = JSONObject(stored())
        assertEquals(server.host, saved.getString("api"))
        assertEquals("staging-host.example", saved.getString("white"))
    }

    @Test
    fun emptyStoreGivesDefaultsAndSecondCallOnlyRegistersAgain() {
        val context = RuntimeEnvironment.getApplication()
        ServiceManager.setContext(context)
        NetIdcManager.initializeCompleted = false
        NetIdcManager.isInitializing = false
        // Resetting these singletons makes the following initialize behave like a first start.
        listOf(NetIdcManager.getConfigItems(), NetIdcManager.getUsingHosts(), NetIdcManager.idcMap).forEach { it.clear() }
        NetInitTask().initialize(context)
        assertEquals("host-one.example", NetIdcManager.getUsingHosts()["api"])

        val other = """{"configs":[{"countries":["GLOBAL"],"hosts":["other.example"]}]}"""
        // A new GLOBAL host is stored before the second initialize. That call keeps the defaults
        // and ignores the stored host, yet it still replaces FallbackNetworkService with
        // HttpServiceEntrance.
        SpStore.put("alliance_sp_config", "key_alliance_sp_cdn_domains_config", other)
        ServiceManager.register(NetworkService::class.java, FallbackNetworkService())
        NetInitTask().initialize(context)
        val defaults = listOf("host-one.example", "host-two.example", "host-three.example")
        assertEquals(defaults, NetIdcManager.getConfigItems()["api"]!!.hosts)
        assertTrue(ServiceManager.get(NetworkService::class.java) is HttpServiceEntrance)
    }
}
