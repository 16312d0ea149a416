package com.kwai.network.alliance

/**
 * The signer used without KSTE: bodies, answers and URLs pass through unchanged.
 */
class FallbackSigner : SecurityTool {
    override fun getVersion(): String = " "

    override fun encrypt(input: String?): ByteArray? = input?.toByteArray(Charsets.UTF_8)

    override fun decrypt(input: String?): String? = input

    override fun getEncryptUrl(originalUrl: String?): String? = originalUrl

    override fun onVerifySuccess() {
        Logger.info("FallbackSigner", "onVerifySuccess")
    }

    override fun onVerifyError(code: String?) {
        Logger.warn("FallbackSigner", "onVerifyError:$code")
    }
}
