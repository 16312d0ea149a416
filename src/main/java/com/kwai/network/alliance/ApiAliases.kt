/*
 * Gives package-local names to ad request, config, loader, bidding and error types; reward and
 * interstitial results share one type.
 */
package com.kwai.network.alliance

typealias AdErrorCode = aderror.AdErrorCode
typealias AdRequest = adrequest.AdRequest
typealias KwaiAdRequest = adrequest.AdRequest
typealias KwaiRequestConfig = adconfig.AdConfig
typealias RewardCallback = adconfig.AdListener
typealias AdLoader = adloader.AdLoader
typealias BidController = bidding.BidController
typealias RewardData = AdLoadResult
typealias InterstitialData = AdLoadResult
internal typealias LoadedAd = com.kwai.network.core.InterstitialAdImpl
