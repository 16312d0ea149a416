/*
 * Interstitial ads use the KwaiAd contract and add no members.
 */
package adapi

import com.kwai.network.alliance.KwaiAd

interface InterstitialAd : KwaiAd
