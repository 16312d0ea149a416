package com.kwai.network.alliance

/**
 * A request signer of one SigCrypto-Version: it encrypts bodies, decrypts answers, maps URLs to
 * their signed form, and hears the server's verdict.
 */
interface SecurityTool {
    fun getVersion(): String

    fun encrypt(input: String?): ByteArray?

    fun decrypt(input: String?): String?

    fun getEncryptUrl(originalUrl: String?): String?

    fun onVerifySuccess()

    fun onVerifyError(code: String?)
}

typealias VersionedSigner = SecurityTool
