/*
 * Runs one reward-ad load under Robolectric against an in-process MockWebServer whose AdServer
 * dispatcher answers the SDK's ad request with a canned ad. Setup comes before the load in a fixed
 * order: the context, then the stored domains config, the scheme and the token, then network init.
 * A latch released by either load callback holds the test until a result arrives or ten seconds
 * pass. After that, each request the server recorded is printed.
 */
package com.kwai.network.example

import adconfig.AdConfig
import adconfig.AdListener
import aderror.AdErrorCode
import adrequest.AdRequest
import android.util.Base64
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.KwaiAd
import com.kwai.network.alliance.NetInitTask
import com.kwai.network.alliance.RewardAdLoader
import com.kwai.network.alliance.SdkConfig
import com.kwai.network.alliance.SpStore
import com.kwai.network.alliance.TokenHolder
import com.kwai.network.alliance.UrlConstants
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Does the app's part for the ad SDK: sets the context, points the SDK at a local ad server on
 * 127.0.0.1 (stored as the CDN-domains config, over http), runs the network init and loads a reward
 * ad, printing the listener calls.
 */
@RunWith(RobolectricTestRunner::class)
class RewardAdExample {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        ServiceManager.setContext(context)
        MockWebServer().use { server ->
            server.dispatcher = AdServer(server)
            // Port 0 lets the system pick a free port, so the host string can only be built after
            // start.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            val host = "127.0.0.1:${server.port}"
            SpStore.put(
                "alliance_sp_config",
                "key_alliance_sp_cdn_domains_config",
                """{"version":1,"configs":[{"countries":["GLOBAL"],"hosts":["$host"],"cdnUrls":["http://$host/hosts.json"]}]}""",
            )
            // The mock server is started without TLS, so the SDK must use plain http to reach it.
            UrlConstants.scheme = "http"
            TokenHolder.sdkConfig = SdkConfig("example-app")
            TokenHolder.token = "example-token"
            // Runs only after the stored config, scheme and token above are set, so they are in
            // place when init starts.
            NetInitTask().initialize(context)

            // A count of one, released by success or by failure, so whichever callback fires first
            // ends the wait.
            val done = CountDownLatch(1)
            RewardAdLoader(AdConfig(object : AdListener {
                override fun onAdLoadStart(trackId: String?) = println("onAdLoadStart trackId=$trackId")

                override fun onAdLoadSuccess(trackId: String?, ad: KwaiAd) {
                    println("onAdLoadSuccess trackId=$trackId price=${ad.getPrice()} ready=${ad.isReady()}")
                    done.countDown()
                }

                override fun onAdLoadFailed(trackId: String?, error: AdErrorCode) {
                    println("onAdLoadFailed trackId=$trackId error=$error")
                    done.countDown()
                }
            })).loadAd(AdRequest("example-pos"))
            // The boolean result is ignored, so if no callback comes within 10 seconds the test
            // carries on anyway.
            done.await(10, TimeUnit.SECONDS)
            // The events and the video preload follow in the background; print what reaches the server.
            while (true) {
                // takeRequest drains every recorded request in order, including the ad request,
                // and returns null after a quiet 2 seconds, which ends the loop.
                val request = server.takeRequest(2, TimeUnit.SECONDS) ?: break
                // Drops the query, so "/v.mp4?a=1" prints as "/v.mp4".
                println("server got ${request.method} ${request.path.orEmpty().substringBefore('?')}")
            }
        }
    }

    /** Answers the ad request with one reward ad, and everything else (logs, video) plainly. */
    private class AdServer(private val server: MockWebServer) : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.path.orEmpty()
            // Any other path, such as the video preload or event logs, gets a 200 with body "ok".
            if (!path.startsWith("/rest/n/adintl/KwaiNetwork/sdk/getSdkAd")) return MockResponse().setBody("ok")
            // NO_WRAP keeps the Base64 free of line breaks, which would otherwise break the JSON
            // string it is embedded in.
            val template = Base64.encodeToString("""{"templateKey":"alliance_reward"}""".toByteArray(), Base64.NO_WRAP)
            // An absolute URL on this same server, so the video fetch comes back here and takes
            // the "ok" branch.
            val video = server.url("/v.mp4")
            val ad = """{"creativeId":9,"campaignId":1,"unitId":2,"sourceType":1,"price":"1.5",
                "knPackInfo":{"riaidBase64Str":"$template","videoInfo":{"cdn":{"url":"$video"}}}}"""
            return MockResponse().setBody("""{"status":200,"message":"ok","data":{"llsid":"L1","adInfoList":[$ad]}}""")
        }
    }
}
