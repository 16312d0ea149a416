/*
 * Exposes the KsteCipher object through a property named cipher.
 */
package com.kwai.network.alliance

object KsteProvider {
    val cipher = KsteCipher
}
