/*
 * Checks that CustomLoggerConfig.getRatioByKey uses the remote ratio for a key only when one is
 * set and lies in range, and otherwise returns the caller's default.
 */
package com.kwai.network.alliance

import com.kwai.network.library.customLogger.intenal.CustomEventRation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomLoggerConfigTest {
    @Test
    fun remoteRatioInRangeWinsElseTheDefault() {
        CustomLoggerConfig.remoteRation = null
        assertEquals(0.3f, CustomLoggerConfig.getRatioByKey("k", 0.3f))
        CustomLoggerConfig.remoteRation = CustomEventRation().apply { rations = mutableMapOf("k" to 0.5, "big" to 1.5) }
        assertEquals(0.5f, CustomLoggerConfig.getRatioByKey("k", 0.3f))
        // 1.5 is rejected as out of range, so the default 0.3 comes back; an absent key also falls
        // back, as with none.
        assertEquals(0.3f, CustomLoggerConfig.getRatioByKey("big", 0.3f))
        assertEquals(2f, CustomLoggerConfig.getRatioByKey("none", 2f))
        CustomLoggerConfig.remoteRation = null
    }
}
