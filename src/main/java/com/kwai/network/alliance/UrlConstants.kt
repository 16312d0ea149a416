package com.kwai.network.alliance

/**
 * The server URLs, built on each read from the scheme and the host in use, which comes from the
 * stored CDN-domains config. Set scheme to "http" for a local run.
 */
object UrlConstants {
    @Volatile
    var scheme = "https"

    val adUrl: String
        get() = url("/rest/n/adintl/KwaiNetwork/sdk/getSdkAd")

    val errorLogUrl: String
        get() = url("/rest/n/adintl/KwaiNetwork/sdk/log/error")

    val apmLogUrl: String
        get() = url("/rest/n/adintl/KwaiNetwork/sdk/log/apm")

    private fun url(path: String): String = "$scheme://" + RequestHelper.getCurrentHost() + path
}
