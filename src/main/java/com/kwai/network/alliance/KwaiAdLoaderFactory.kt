/*
 * Creates an AdLoader from a config of any type, which may be null.
 */
package com.kwai.network.alliance

interface KwaiAdLoaderFactory {
    fun createKwaiAdLoaderInstance(config: Any?): AdLoader
}
