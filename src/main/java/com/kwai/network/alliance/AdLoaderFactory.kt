/*
 * Builds an interstitial loader from an untyped config; the cast throws if config is null or any
 * other type.
 */
package com.kwai.network.alliance

class AdLoaderFactory : KwaiAdLoaderFactory {
    override fun createKwaiAdLoaderInstance(config: Any?): AdLoader {
        val req = config as KwaiRequestConfig
        return InterstitialAdLoader(req)
    }
}
