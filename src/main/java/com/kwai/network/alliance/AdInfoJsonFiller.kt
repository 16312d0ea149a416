/*
 * Function object that writes the held ad info's campaign, unit, creative and source-type values
 * into a given JSON object, replacing any same-named keys.
 */
package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject

class AdInfoJsonFiller(val adInfo: KNAdInfo) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("campaignId", adInfo.campaignId)
        json.put("unitId", adInfo.unitId)
        json.put("creativeId", adInfo.creativeId)
        json.put("sourceType", adInfo.sourceType)
    }

}
