/*
 * Robolectric tests of the video preloader against a local server that serves a 300,000-byte
 * random video at /video.mp4 and redirects /go there with a 302. The routes are set before each
 * test and the server is closed after it. The first test preloads /go, joins the download thread
 * kept in VideoPreloader.preloadThreads under the url, and then reads the disk cache. The second
 * test checks that a blank url, or a device with no active network, starts no thread and sends no
 * request.
 */
package com.kwai.network.alliance

import android.content.Context
import android.net.ConnectivityManager
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.LocalAdServer
import java.io.File
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPreloaderTest {
    private val server = LocalAdServer()
    /**
     * Seed 7 gives the same video bytes on every run, so a failed byte comparison can be repeated.
     */
    private val video = Random(7).nextBytes(300_000)
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        ServiceManager.setContext(context)
        server.answer("/video.mp4") { MockResponse().setBody(Buffer().write(video)) }
        // The test preloads /go, so a cached copy of the video also shows that the Location header
        // was followed.
        server.answer("/go") { MockResponse().setResponseCode(302).setHeader("Location", "/video.mp4") }
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun preloadWritesTheWholeVideoIntoTheDiskCache() {
        // The cache is process-wide: start it afresh under this test's files dir.
        CacheFileUtil.rootDir = null
        VideoPreloader.cacheInstance = null
        val url = server.url("/go")

        ServiceManager.get(VideoPreloader::class.java)!!.preload(context, url)
        // The join waits at most 10 seconds. When no thread was recorded for the url, ?. skips the
        // wait and the assertions below fail instead.
        VideoPreloader.preloadThreads[url]?.join(10_000)

        assertTrue(VideoPreloader.instance.isCached(context, url))
        // Exactly one .data file must hold the whole video, byte for byte.
        val dataFiles = File(context.filesDir, "kwaiadsdk/videoCache").listFiles { f -> f.name.endsWith(".data") }!!
        assertEquals(1, dataFiles.size)
        assertArrayEquals(video, dataFiles[0].readBytes())
    }

    @Test
    fun preloadDoesNothingOfflineOrForABlankUrl() {
        val url = server.url("/video.mp4?offline")
        VideoPreloader.instance.preload(context, " ")
        assertNull(VideoPreloader.preloadThreads[" "])

        // With no active network the device looks offline, and a request count of zero shows that
        // no fetch reached the server.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        VideoPreloader.instance.preload(context, url)
        assertNull(VideoPreloader.preloadThreads[url])
        assertFalse(VideoPreloader.instance.isCached(context, url))
        assertEquals(0, server.server.requestCount)
    }
}
