package com.kwai.network.alliance

/**
 * Resolves identifiers to references. The registry asks its providers in ascending [priority]
 * order and takes the first non-null answer.
 */
interface RefProviderBase {
    fun resolve(name: String): RefResult?

    fun priority(): Int
}
