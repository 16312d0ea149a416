package adrequest

/**
 * An ad request for one placement. It keeps identity equality: the SDK stores data in extParams
 * under the request's own hash code.
 */
open class AdRequest(var posId: String?) {
    val extParams: MutableMap<String, Any?> = HashMap()
}
