/*
 * Fixed message strings for ad-page and template failures, held as compile-time constants.
 */
package aderror

object AdErrorMessage {
    const val ERROR_MSG_ALREADY_SHOWED = "ad already showed"
    const val ERROR_MSG_INIT = "ad page is not initialized"
    const val ERROR_MSG_RIAID_NULL = "ad template is empty"
    const val ERROR_MSG_RIAID_TEMPLATE_NOT_MATCH = "ad template does not match"
}
