/*
 * Exposes bidding.BidController under the adbid package through an alias.
 */
package adbid

typealias AdBidController = bidding.BidController
