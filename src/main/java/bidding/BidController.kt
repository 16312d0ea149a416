package bidding

/**
 * Tells the ad network the outcome of the bid for a loaded ad.
 */
interface BidController {
    fun sendBidWin(price: String?)

    fun sendBidLose(lossPrice: String?, winPrice: String?)
}
