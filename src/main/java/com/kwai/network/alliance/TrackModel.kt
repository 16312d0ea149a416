package com.kwai.network.alliance

/**
 * One tracking URL to be called.
 */
class TrackModel(val url: String?)
