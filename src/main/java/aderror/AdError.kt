package aderror

/**
 * A show failure: the error's code with the show's own message.
 */
class AdError(val code: Int, val message: String?) {
    override fun toString(): String = "AdError(code=$code, message=$message)"
}
