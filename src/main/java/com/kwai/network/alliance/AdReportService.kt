package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject

/**
 * Reports a loaded ad under a key, with the fields its filler writes.
 */
class AdReportService {
    fun report(adInfo: KNAdInfo, key: String, filler: (JSONObject) -> Unit) {
        val json = JSONObject()
        filler(json)
        Logger.d("AdReportService", "report $key creativeId=${adInfo.creativeId}")
        EventReporterHolder.reporter.report(key, json)
    }
}
