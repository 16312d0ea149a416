/*
 * A caller fills dataArray and then calls execute. execute wraps the items in one JSON body and
 * posts it to url through the alliance network service, reading the answer as a String. A failed
 * answer is logged and then handed to onReportFailed, which subclasses such as ErrorReportTask
 * override.
 */
package com.kwai.network.core

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.BaseRequest
import com.kwai.network.alliance.Logger
import org.json.JSONArray
import org.json.JSONObject
import com.kwai.network.alliance.NetworkService as AllianceNetworkService

/**
 * Posts the items in dataArray to url as {"data": [...]}. Nothing is sent while no network
 * service is registered.
 */
open class ReportTask(val url: String) {
    /**
     * Filled by the caller before execute, as ApmReporter does from its cache.
     */
    val dataArray = JSONArray()

    open fun execute() {
        // With no service registered, execute returns silently and onReportFailed is not called.
        val service = ServiceManager.get(AllianceNetworkService::class.java) ?: return
        val request = object : BaseRequest() {
            // The body is built when the request object is created, so items put into dataArray
            // after this line are not sent.
            override val body: String = JSONObject().put("data", dataArray).toString()
        }
        request.url = url
        service.post(request, object : AllianceNetworkService.ClassResponseCallback<String>(String::class.java) {
            override fun onResponse(
                call: AllianceNetworkService.NetworkRequest?,
                response: String?,
                httpResponse: AllianceNetworkService.ResponseCallback.HttpResponse
            ) {
                Logger.info("ReportTask", "report success $url")
            }

            override fun onFailure(
                call: AllianceNetworkService.NetworkRequest?,
                t: Exception?,
                httpResponse: AllianceNetworkService.ResponseCallback.HttpResponse
            ) {
                Logger.warn("ReportTask", "report failed $url $httpResponse", t)
                // Called on the network service's callback, after the failure is logged.
                onReportFailed()
            }
        })
    }

    /**
     * Does nothing by default.
     */
    protected open fun onReportFailed() {}
}
