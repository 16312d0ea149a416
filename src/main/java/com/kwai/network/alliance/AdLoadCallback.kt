/*
 * Single-method callback that receives the result of one ad load.
 */
package com.kwai.network.alliance

fun interface AdLoadCallback<T> {
    fun onAdLoaded(result: T)
}
