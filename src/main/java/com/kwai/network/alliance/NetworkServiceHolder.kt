package com.kwai.network.alliance

/**
 * The underlying network service, created on first use by HttpServiceEntrance.
 */
object NetworkServiceHolder {
    @Volatile
    var networkService: NetworkService? = null
}
