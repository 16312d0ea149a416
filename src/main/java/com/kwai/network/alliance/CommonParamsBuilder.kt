/*
 * Builds an ad request's parameter map: device and app fields first, then the slot list under
 * "imp" and the track id.
 */
package com.kwai.network.alliance

import android.os.Build
import adrequest.AdRequest
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adRequest.info.Impression

/**
 * The parameters every ad request carries.
 */
object CommonParamsBuilder {
    /**
     * Values may be null, e.g. appId before sdkConfig is set, or package when no context is
     * available.
     */
    fun getCommonParams(): Map<String?, String?> = linkedMapOf(
        "appId" to TokenHolder.sdkConfig?.appId,
        "platform" to "android",
        "osVersion" to Build.VERSION.RELEASE,
        "model" to Build.MODEL,
        "package" to ServiceManager.getContext()?.packageName,
    )

    /**
     * The common parameters plus the request's slots and its track id.
     */
    fun build(imps: List<Impression>, trackId: String?, adRequest: AdRequest): Map<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        // Null keys are dropped but null values are kept; the linked map keeps these fields ahead
        // of imp and trackId.
        getCommonParams().forEach { (key, value) -> if (key != null) params[key] = value }
        params["imp"] = imps
        params["trackId"] = trackId
        return params
    }
}
