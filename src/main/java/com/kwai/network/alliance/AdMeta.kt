package com.kwai.network.alliance

/**
 * The placement an ad was requested for; id is the request's posId.
 */
class AdMeta(val id: String?)
