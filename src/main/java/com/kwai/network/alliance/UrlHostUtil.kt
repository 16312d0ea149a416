/*
 * Gets a URL's host with Android's Uri parser. It gives null for a null URL or for a URL that has
 * no host part.
 */
package com.kwai.network.alliance

import android.net.Uri

object UrlHostUtil {
    fun host(url: String?): String? = url?.let { Uri.parse(it).host }
}
