/*
 * Tests small helpers: VersionUtils comparing dotted versions part by part as numbers,
 * toIntOrZero, the background callback of ForegroundTracker, and how CacheFileUtil chooses its
 * cache root.
 */
package com.kwai.network.alliance

import android.app.Activity
import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class SmallUtilsTest {
    @Test
    fun versionsCompareByNumericParts() {
        // 9 is less than 26 as a number though not as text, and 1.10 beats 1.9.9 because 10 > 9 in
        // the second part.
        assertEquals(-1, VersionUtils.compareVersions("1.2.9", "1.2.26"))
        assertEquals(1, VersionUtils.compareVersions("1.10", "1.9.9"))
        assertEquals(1, VersionUtils.compareVersions("", ""))
        assertTrue(VersionUtils.isEqualToLocalVersion("1.2.26.0"))
        assertTrue(VersionUtils.isLowerThanLocalVersion("1.2.26"))
        assertFalse(VersionUtils.isLowerThanLocalVersion("1.3"))
        assertFalse(VersionUtils.isSpecialBuild())
    }

    @Test
    fun toIntOrZeroGivesZeroForWhatIsNoInt() {
        assertEquals(12, "12".toIntOrZero())
        assertEquals(0, null.toIntOrZero())
        // A value one past Int.MAX_VALUE and a decimal both give 0 instead of throwing.
        assertEquals(0, "2147483648".toIntOrZero())
        assertEquals(0, "1.5".toIntOrZero())
    }

    @Test
    fun foregroundTrackerCallsOncePerMoveToBackground() {
        var calls = 0
        // The listener counts its calls; the tracker is registered on the application so it sees
        // both activities.
        val tracker = ForegroundTracker().apply { onBackgroundListener = { calls++ } }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()

        first.pause().stop()
        // Stopping one of two started activities does not count as moving to the background.
        assertEquals(0, calls)
        second.pause().stop()
        assertEquals(1, calls)
        assertTrue(tracker.inBackground)

        // Restarting an activity brings the app back to the foreground, so the next stop calls the
        // listener a second time.
        first.restart()
        assertFalse(tracker.inBackground)
        first.stop()
        assertEquals(2, calls)
    }

    @Test
    fun cacheRootPrefersMountedExternalStorage() {
        val context = RuntimeEnvironment.getApplication()
        // rootDir holds the chosen root, so it is cleared before and after the check; the test
        // sees a fresh choice and leaves none behind.
        CacheFileUtil.rootDir = null
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        assertEquals(File(context.getExternalFilesDir(null), "kwaiadsdk/videoCache"), CacheFileUtil.getCacheDir(context))
        CacheFileUtil.rootDir = null
    }
}
