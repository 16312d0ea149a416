/*
 * Loads an ad with KsteSwitch on. The request body goes to getSdkAdSig, and the reply envelope is
 * wrapped by getMagicWrapper with mode 0 and Base64-encoded. setUp stores the switch, resets the
 * crash monitor and the signer counters, and installs that answer before initSdk. load() waits up
 * to 5 s for whichever of three outcomes comes first: a build failure, a KNAdInfo or an error
 * code. The tests check the decoded ad, the sent headers and body, and how the signer's
 * verifyFailures count changes for sign and decrypt errors.
 */
package com.kwai.network

import adrequest.AdRequest
import aderror.AdErrorCode
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.AdLoadCallback
import com.kwai.network.alliance.KsteSwitch
import com.kwai.network.alliance.SecurityManager
import com.kwai.network.alliance.SpStore
import com.kwai.network.alliance.SwitchKey
import com.kwai.network.alliance.UnCatchCrashMonitor
import com.kwai.network.core.InterstitialRewardAdNet
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.yxcorp.kuaishou.addfp.android.Orange
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad request with KSTE on: an encrypted body to getSdkAdSig, an encrypted envelope back. */
@RunWith(RobolectricTestRunner::class)
class KsteAdRequestTest {
    private val server = LocalAdServer()
    private val signer = SecurityManager.primarySigner
    private var envelope = JSONObject()

    @Before
    fun setUp() {
        ServiceManager.setContext(RuntimeEnvironment.getApplication())
        // The switch is stored before initSdk so that initialization reads it as on.
        SpStore.get("alliance_sp_switch")!!.edit().putBoolean(SwitchKey.SWITCH_ENABLE_INIT_KSTE_TASK, true).commit()
        KsteSwitch.setEnabled(true)
        // Resets static state that earlier runs in the same process may have left behind.
        UnCatchCrashMonitor.initialized = false
        UnCatchCrashMonitor.crashCount = 0
        signer.kstErrorCount = 4
        signer.verifyFailures = 0
        // envelope is read when each request arrives, so a test sets it before calling load.
        server.answer("/rest/n/adintl/KwaiNetwork/sdk/getSdkAdSig") {
            val bytes = Orange.getInstance().getMagicWrapper(null, envelope.toString().toByteArray(), 0, 0)
            MockResponse().setBody(Base64.getEncoder().encodeToString(bytes))
        }
        server.initSdk()
    }

    @After
    fun tearDown() {
        KsteSwitch.setEnabled(false)
        server.close()
    }

    private fun load(): Any {
        val result = CompletableFuture<Any>()
        // Any of the three callbacks completes the same future; the first value wins.
        val request = InterstitialRewardAdNet.buildRequest("T1", AdRequest("pos1"), true) { result.complete(it) }
        InterstitialRewardAdNet.requestAd(request, AdLoadCallback<KNAdInfo> { result.complete(it) }) { result.complete(it) }
        return result.get(5, TimeUnit.SECONDS)
    }

    private fun awaitEvent(key: String): JSONObject {
        while (true) {
            // Only the first item of each log batch is checked, and batches are read until one has
            // the key. await throws once 5 s pass with no log request.
            val items = JSONObject(server.await("/rest/n/adintl/KwaiNetwork/sdk/log/").body.readUtf8()).getJSONArray("data")
            val event = JSONObject(items.getJSONObject(0).getString("data"))
            if (event.getString("key") == key) return event
        }
    }

    @Test
    fun encryptedRequestLoadsTheDecryptedAd() {
        envelope = JSONObject("""{"status":200,"message":"ok","data":{"llsid":"L1","adInfoList":[{"creativeId":9}]}}""")
        // Starts the count above zero so the success case can show it drops back to 0.
        signer.verifyFailures = 2
        val ad = load() as KNAdInfo
        assertEquals(9L, ad.creativeId)
        assertEquals("L1", ad.llsid)
        val sent = server.await("/rest/n/adintl/KwaiNetwork/sdk/getSdkAdSig?")
        assertEquals("1.0", sent.getHeader("SigCrypto-Version"))
        // The sent body is read back with the same wrapper in mode 1 to check the plain fields.
        val body = JSONObject(String(Orange.getInstance().getMagicWrapper(null, sent.body.readByteArray(), 0, 1)))
        assertEquals("KN_REWARD_VIDEO", body.getString("adType"))
        assertEquals("T1", body.getString("trackId"))
        assertEquals(0, signer.verifyFailures)
    }

    @Test
    fun signAndDecryptFailuresCountAsVerifyErrors() {
        envelope = JSONObject("""{"status":400,"message":"SIGN_INVALID"}""")
        // A SIGN_INVALID envelope ends the load with INTERNAL_ERROR and adds one to
        // verifyFailures.
        assertEquals(AdErrorCode.INTERNAL_ERROR, load())
        assertEquals(1, signer.verifyFailures)
        assertEquals("network_unsign_error: SIGN_INVALID", awaitEvent("alliance_sdk_network_unsign_error").getString("value"))
        envelope = JSONObject("""{"status":500,"message":"DECRYPT_FAILURE"}""")
        load()
        envelope = JSONObject("""{"status":500,"message":"SIGN_INVALID"}""")
        load()
        // After the two later envelopes the count stands at 2, one more than after the first load.
        assertEquals(2, signer.verifyFailures)
    }
}
