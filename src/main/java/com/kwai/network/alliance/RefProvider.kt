package com.kwai.network.alliance

/**
 * A provider backed by a fixed table: [lookup] answers from the table, and [size] is its sort key.
 */
abstract class RefProvider : RefProviderBase {
    abstract fun lookup(name: String): RefResult?

    abstract fun size(): Int

    override fun resolve(name: String): RefResult? = lookup(name)

    override fun priority(): Int = size()
}
