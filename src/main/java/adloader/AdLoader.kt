/*
 * Contract for loaders: start a load for one request, or release the loader.
 */
package adloader

import adrequest.AdRequest

interface AdLoader {
    fun loadAd(adRequest: AdRequest)

    fun release()
}
