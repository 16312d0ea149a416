/*
 * Downloads video data into a shared Media3 disk cache before playback, so that later playback can
 * read from the cache. preload builds a cache-backed data source over an HTTP source and, for each
 * call, starts a thread that writes the URL's bytes into the cache through CacheWriter.
 * getSimpleCache creates one SimpleCache lazily and reuses it for all calls. isCached decides
 * whether a URL is complete by comparing the cached byte count with the content length stored in
 * the cache metadata. The threads are tracked per URL in preloadThreads while they run.
 */
package com.kwai.network.alliance

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.util.concurrent.ConcurrentHashMap

class VideoPreloader {

    companion object {
        /**
         * Maps each URL to the most recently started preload thread for it; an entry is removed
         * when that thread finishes.
         */
        val preloadThreads = ConcurrentHashMap<String, Thread>()

        @Volatile
        @SuppressLint("UnsafeOptInUsageError")
        var cacheInstance: SimpleCache? = null

        val instance = VideoPreloader()

        @JvmStatic
        @SuppressLint("UnsafeOptInUsageError")
        fun getSimpleCache(context: Context): SimpleCache? {
            if (cacheInstance == null) {
                synchronized(VideoPreloader::class.java) {
                    // 100 * 1024 * 1024 = 104,857,600 bytes; once the cache grows past this, the
                    // least recently used content is evicted first.
                    val evictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L) // 100MB
                    if (cacheInstance == null) {
                        cacheInstance = SimpleCache(
                            CacheFileUtil.getCacheDir(context),
                            evictor,
                            StandaloneDatabaseProvider(context.applicationContext)
                        )
                    }
                }
            }
            return cacheInstance
        }
        /**
         * This blocks until CacheWriter finishes or fails, then logs whether the URL now counts as
         * fully cached.
         */
        private fun runPreload(url: String, cacheDataSource: CacheDataSource, dataSpec: DataSpec, context: Context) {
            Logger.debug("ExoMediaPlayerCache", "执行预加载方法 $url")
            instance.doPreload(cacheDataSource, dataSpec)
            Logger.debug("ExoMediaPlayerCache", "预加载方法执行结束 此次是否成功 ${instance.isCached(context, url)} $url  ")

        }
    }


    /**
     * 预加载
     * @param context 上下文
     * @param url 视频地址
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun preload(context: Context, url: String?) {
        // Nothing is started when the network is unavailable or the URL is null or blank.
        if (NetworkUtil.isNetworkAvailable() && !url.isNullOrBlank()) {
            val uri = Uri.parse(url)
            val dataSpec = DataSpec(uri)

            val httpDataSourceFactory: DataSource.Factory =
                DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            val defaultDataSourceFactory: DataSource.Factory =
                DefaultDataSource.Factory(context, httpDataSourceFactory)
            val cacheInstance = getSimpleCache(context)
            // If no cache is available, no thread is started and nothing is preloaded.
            if (cacheInstance != null) {
                val cacheDataSourceFactory: CacheDataSource.Factory = CacheDataSource.Factory()
                    .setCache(cacheInstance)
                    .setUpstreamDataSourceFactory(defaultDataSourceFactory)
                val cacheDataSource = cacheDataSourceFactory.createDataSource()
                val thread = Thread(Runnable {
                    runPreload(url, cacheDataSource, dataSpec, context)
                    // The two-argument remove deletes the entry only if it still maps to this
                    // thread, so a newer thread's entry for the same URL stays.
                    preloadThreads.remove(url, Thread.currentThread())
                })
                // A newer thread for the same url replaces the map entry for the earlier one, and
                // each thread removes its own entry when it is done.
                preloadThreads[url] = thread
                thread.start()
            }
        }
    }

    /**
     * 执行预加载
     * @param cacheDataSource 缓存数据源
     * @param dataSpec 数据规格
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun doPreload(cacheDataSource: CacheDataSource, dataSpec: DataSpec) {
        runCatching {
            // With no buffer and no progress listener passed, CacheWriter uses its own buffer and
            // reports no progress; cache() blocks until the whole DataSpec is read.
            val cacheWriter = CacheWriter(cacheDataSource, dataSpec, null, null)
            cacheWriter.cache()
        }.onFailure {
            // Failures are logged and swallowed, so a download that stops early leaves fewer
            // cached bytes than the content length, and isCached then returns false.
            Logger.info("ExoMediaPlayerCache", "预加载有问题" + it.stackTraceToString())
            it.printStackTrace()
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun isCached(context: Context, url: String): Boolean {
        // Reports false when offline, even if the content is fully on disk.
        if (!NetworkUtil.isNetworkAvailable()) {
            return false
        }
        // The URL string itself is used as the cache key. The !! throws if the cache could not be
        // created.
        if (!getSimpleCache(context)!!.keys.contains(url)) {
            return false
        }
        // Counts cached bytes from position 0, where length -1 means up to the end of the content.
        val cachedBytes = getSimpleCache(context)?.getCachedBytes(url, 0, -1)
        val contentMetadata = getSimpleCache(context)?.getContentMetadata(url)
        val contentLength = if (contentMetadata != null) ContentMetadata.getContentLength(contentMetadata) else -1L

        // For example, 5,000 cached bytes with a content length of 5,000 returns true, and 3,000
        // of 5,000 returns false; a zero or unknown (-1) count or length is treated as not cached.
        if (cachedBytes == 0L || cachedBytes == -1L || contentLength == 0L || contentLength == -1L) {
            return false
        } else {
            if (cachedBytes != null) {
                return cachedBytes == contentLength
            }
            return false
        }
    }
}
