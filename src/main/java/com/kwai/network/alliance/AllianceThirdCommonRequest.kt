package com.kwai.network.alliance

/**
 * A plain GET to an outside URL: not signed, not encrypted, the whole body is the answer.
 */
class AllianceThirdCommonRequest : BaseRequest() {
    init {
        method = "GET"
    }
}
