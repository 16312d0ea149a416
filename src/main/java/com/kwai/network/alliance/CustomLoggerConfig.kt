/*
 * Picks a sampling ratio for an event key in three steps: the remote ratio if it is present and
 * within 0 to 1, else a local ratio by the same rule, else the caller's default.
 */
package com.kwai.network.alliance

import com.kwai.network.library.customLogger.intenal.CustomEventRation
import java.util.HashMap

object CustomLoggerConfig {
    var remoteRation: CustomEventRation? = null
    private val localRations = HashMap<String, Double>()

    fun getRatioByKey(key: String, default: Float): Float {
        val ration = remoteRation?.rations?.get(key)
        // Bounds are inclusive, so 0.0 and 1.0 are accepted, while 1.5 or -0.1 falls through to
        // the local lookup.
        if(ration != null && ration in 0.0..1.0) {
            Logger.info("CustomLoggerConfig", "getRationByKey eventID:$key ration:$ration")
            return ration.toFloat()
        } else {
            val localRation = localRations[key]
            if (localRation != null && localRation in 0.0..1.0) {
                Logger.info("CustomLoggerConfig", "getLocalRationByKey eventID:$key ration:$localRation ")
                return localRation.toFloat()
            }
            Logger.info("CustomLoggerConfig", "getDefaultRatio eventID:$key ration:$default ")
            // The default is returned without the range check that is applied to stored ratios.
            return default
        }
    }
}
