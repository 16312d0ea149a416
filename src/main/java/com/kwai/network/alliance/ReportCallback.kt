package com.kwai.network.alliance

/**
 * Hears how a tracking call ended. errorTimes is the number of failed tries before the end.
 */
interface ReportCallback {
    fun onSuccess(errorTimes: Int, errorCode: Int, trackModel: TrackModel)

    fun onFailure(errorTimes: Int, errorCode: Int, trackModel: TrackModel, exception: Exception)
}
