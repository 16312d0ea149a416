/*
 * Lets bidding.BidController also be named RewardReporter.
 */
package com.kwai.network.alliance

typealias RewardReporter = bidding.BidController
