package com.kwai.network.framework.adRequest.info

/**
 * What is known of the device. Without geo information the country is "GLOBAL".
 */
class DeviceInfo private constructor() {
    @Volatile
    var geoInfo: GeoInfo? = null

    class GeoInfo(var countryCode: String? = null)

    companion object {
        private val INSTANCE = DeviceInfo()

        @JvmStatic
        fun getInstance(): DeviceInfo = INSTANCE
    }
}
