/*
 * Wraps one listener; AdRequestConfig is only an alias for AdRequest.
 */
package adconfig

class AdConfig(val listener: AdListener) {
    fun listener(): AdListener = listener
}

typealias AdRequestConfig = adrequest.AdRequest
