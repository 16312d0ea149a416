/*
 * One Robolectric test of ClickInfo.toString. A fresh object prints a fixed JSON string, in field
 * order, with zeros and literal nulls. Once the fields are set, the quoted view name, the ratio
 * array and the nested extInfo string all come back intact when the output is parsed with
 * JSONObject.
 */
package com.kwai.network.feature.reward.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAdDataCenterTest {
    @Test
    fun clickInfoPrintsJsonWithNullsAsNull() {
        val info = UserAdDataCenter.ClickInfo()
        assertEquals(
            "{\"clickTime\":0,\"viewName\":null,\"clickPositionRatio\":null,\"clickDurationMS\":0," +
                "\"pressure\":0.0,\"size\":0.0,\"extInfo\":null}",
            info.toString()
        )

        // The embedded quotes check that toString escapes string values, since otherwise the
        // JSONObject parse below would fail.
        info.viewName = "say \"hi\""
        info.clickPositionRatio = doubleArrayOf(0.5, 0.25)
        info.extInfo = JSONObject().put("element", "button").toString()
        val json = JSONObject(info.toString())
        assertEquals("say \"hi\"", json.getString("viewName"))
        assertEquals(0.25, json.getJSONArray("clickPositionRatio").getDouble(1), 0.0)
        assertEquals("button", JSONObject(json.getString("extInfo")).getString("element"))
    }
}
