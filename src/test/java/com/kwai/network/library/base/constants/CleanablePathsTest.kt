/*
 * Checks that CACHE_PATH_INIT_CRASH_TAG ends in files/kwaiadsdk/debug/initCrashTag once
 * ServiceManager has a context.
 */
package com.kwai.network.library.base.constants

import com.kuaishou.commercial.utility.ioc.ServiceManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CleanablePathsTest {
    @Test
    fun crashTagLiesUnderTheInternalRoot() {
        ServiceManager.setContext(RuntimeEnvironment.getApplication())
        // Computed once per process, so possibly under an earlier test's files dir.
        val path = CleanablePaths.CACHE_PATH_INIT_CRASH_TAG
        // The leading .* accepts whichever files dir the path was first built under. The path
        // itself serves as the failure message.
        assertTrue(path, path.matches(Regex(".*/files/kwaiadsdk/debug/initCrashTag")))
    }
}
