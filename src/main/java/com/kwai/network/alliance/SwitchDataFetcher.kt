/*
 * Network callback that parses a switch-config response into AllianceSwitchModel and passes a
 * non-null result to the load callback. Failures and null bodies are only logged, so the load
 * callback is not called for them.
 */
package com.kwai.network.alliance

import com.kwai.network.library.switchconfig.model.AllianceSwitchModel

class SwitchDataFetcher(
    private val callback: AdLoadCallback<AllianceSwitchModel?>,
    clazz: Class<AllianceSwitchModel>
) :
    NetworkService.ClassResponseCallback<AllianceSwitchModel?>(clazz) {

    override fun onFailure(
        request: NetworkService.NetworkRequest?,
        throwable: Exception?,
        httpResponse: NetworkService.ResponseCallback.HttpResponse
    ) {
        Logger.i("SwitchDataFetcher", "onFailure httpResponse:$httpResponse")
    }

    override fun onResponse(
        request: NetworkService.NetworkRequest?,
        response: AllianceSwitchModel?,
        httpResponse: NetworkService.ResponseCallback.HttpResponse
    ) {
        if (response != null) callback.onAdLoaded(response)
        Logger.i("SwitchDataFetcher", LogBuilder.start("onResponse response:").append(response?.toJson()).toString())
    }
}
