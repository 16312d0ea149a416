package com.kwai.network

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.CdnSwitch
import com.kwai.network.alliance.NetIdcManager
import com.kwai.network.alliance.NetInitTask
import com.kwai.network.alliance.SdkConfig
import com.kwai.network.alliance.SpStore
import com.kwai.network.alliance.TokenHolder
import com.kwai.network.alliance.UrlConstants
import com.kwai.network.core.ApmReporter
import java.io.Closeable
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/**
 * A local server on 127.0.0.1 that the SDK is pointed at as an app points it: its host stored as
 * the CDN-domains config and the http scheme. It answers by path prefix ("ok" otherwise) and
 * records every request.
 */
class LocalAdServer : Closeable {
    val server = MockWebServer()
    private val answers = LinkedHashMap<String, (RecordedRequest) -> MockResponse>()
    private val requests = LinkedBlockingQueue<RecordedRequest>()
    val host: String get() = "127.0.0.1:${server.port}"

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path.orEmpty().substringBefore('?')
                val answer = synchronized(answers) { answers.entries.firstOrNull { path.startsWith(it.key) }?.value }
                return answer?.invoke(request) ?: MockResponse().setBody("ok")
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    fun answer(pathPrefix: String, response: (RecordedRequest) -> MockResponse) {
        synchronized(answers) { answers[pathPrefix] = response }
    }

    fun url(path: String): String = server.url(path).toString()

    /** The next request whose path starts with pathPrefix; earlier other requests are dropped. */
    fun await(pathPrefix: String, seconds: Long = 5): RecordedRequest {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            val left = end - System.nanoTime()
            val request = requests.poll(left.coerceAtLeast(0), TimeUnit.NANOSECONDS)
                ?: throw AssertionError("no request to $pathPrefix")
            if (request.path.orEmpty().startsWith(pathPrefix)) return request
        }
    }

    /** Every event posted to the log URLs so far, as {key, value} objects. */
    fun events(): List<JSONObject> = requests.filter { it.path.orEmpty().contains("/sdk/log/") }.flatMap { request ->
        val items = JSONObject(request.body.clone().readUtf8()).getJSONArray("data")
        (0 until items.length()).map { JSONObject(items.getJSONObject(it).getString("data")) }
    }

    /**
     * Starts the SDK's network from a clean state: the context, this server's host (or the given
     * hosts) as the stored config, http, and NetInitTask.
     */
    fun initSdk(hosts: List<String> = listOf(host), cdnUrls: List<String> = listOf(url("/hosts.json"))) {
        val context = RuntimeEnvironment.getApplication()
        ServiceManager.setContext(context)
        NetIdcManager.initializeCompleted = false
        NetIdcManager.isInitializing = false
        listOf(NetIdcManager.getConfigItems(), NetIdcManager.getUsingHosts(), NetIdcManager.getIndexMap(),
            NetIdcManager.getRecords(), NetIdcManager.idcMap).forEach { it.clear() }
        CdnSwitch.isEnabled = true
        ApmReporter.cache.clear()
        val item = JSONObject().put("countries", JSONArray(listOf("GLOBAL")))
            .put("hosts", JSONArray(hosts)).put("cdnUrls", JSONArray(cdnUrls))
        val config = JSONObject().put("version", 1).put("configs", JSONArray().put(item))
        SpStore.put("alliance_sp_config", "key_alliance_sp_cdn_domains_config", config.toString())
        UrlConstants.scheme = "http"
        TokenHolder.token = "test-token"
        TokenHolder.sdkConfig = SdkConfig("test-app")
        NetInitTask().initialize(context)
    }

    override fun close() = server.shutdown()
}
