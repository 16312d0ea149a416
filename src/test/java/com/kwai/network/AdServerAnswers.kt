package com.kwai.network

import android.util.Base64
import com.kwai.network.core.ApmReporter
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

const val AD_PATH = "/rest/n/adintl/KwaiNetwork/sdk/getSdkAd"

/**
 * Answers ad requests with one ad: the template named (none when null), a video URL if asked, and
 * a tracking URL /t/<type> per action type. Ad requests, tracking and video GETs are put in got.
 */
fun LocalAdServer.answerAd(template: String?, got: BlockingQueue<RecordedRequest>, video: Boolean = false,
                           types: List<Int> = listOf(1, 400, 23, 1301, 1302)) {
    val riaid = template?.let { Base64.encodeToString("""{"templateKey":"$it"}""".toByteArray(), Base64.NO_WRAP) }
    val pack = JSONObject().put("riaidBase64Str", riaid)
    if (video) pack.put("videoInfo", JSONObject().put("cdn", JSONObject().put("url", "http://$host/v.mp4")))
    val tracks = types.map { JSONObject().put("actionType", it).put("adTrackUrl", JSONArray().put(JSONObject().put("url", "http://$host/t/$it"))) }
    val ad = JSONObject().put("creativeId", 9).put("price", "1.5").put("knPackInfo", pack).put("adTrackInfo", JSONArray(tracks))
    answer(AD_PATH) { got.add(it); MockResponse().setBody("""{"status":200,"message":"ok","data":{"llsid":"L1","adInfoList":[$ad]}}""") }
    listOf("/t/", "/v.mp4").forEach { path -> answer(path) { got.add(it); MockResponse().setBody("video") } }
}

/** The next request in got whose path starts with prefix. */
fun BlockingQueue<RecordedRequest>.next(prefix: String): RecordedRequest =
    generateSequence { poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no request to $prefix") }
        .first { it.path!!.startsWith(prefix) }

/** The last event named key (and matching) that reached the log URL; batched events are sent first. */
fun LocalAdServer.event(key: String, matching: (JSONObject) -> Boolean = { true }): JSONObject {
    repeat(50) {
        ApmReporter.report("test")
        events().lastOrNull { it.getString("key") == key && matching(it.getJSONObject("value")) }
            ?.let { return it.getJSONObject("value") }
        Thread.sleep(100)
    }
    throw AssertionError("no event $key")
}
