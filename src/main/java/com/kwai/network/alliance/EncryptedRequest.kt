package com.kwai.network.alliance

/**
 * A signed request whose answer is the envelope {status, message, data}; its body is encrypted
 * while KSTE is on.
 */
class EncryptedRequest : BaseRequest() {
    override val isEncrypted: Boolean = true

    override fun needsSign(): Boolean = true
}
