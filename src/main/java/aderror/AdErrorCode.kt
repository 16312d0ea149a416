package aderror

/**
 * The errors a load or show reports to the listener. Both the property and the function forms of
 * code and message are offered.
 */
enum class AdErrorCode(val code: Int, val message: String) {
    NO_FILL(40001, "no ad returned"),
    REQUEST_TIMES_ERROR(40002, "a loader can only load once"),
    BID_FLOOR_ERROR(40003, "bid floor is not a number"),
    OPERATION_ERROR(40004, "operation not allowed"),
    INTERNAL_ERROR(40005, "internal error"),
    ;

    fun code(): Int = code

    fun message(): String = message
}
