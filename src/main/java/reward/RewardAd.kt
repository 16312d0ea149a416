/*
 * Declares reward ads as a subtype of the shared ad interface, adding no members.
 */
package reward

import com.kwai.network.alliance.KwaiAd

interface RewardAd : KwaiAd
