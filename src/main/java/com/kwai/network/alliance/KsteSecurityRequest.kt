/*
 * Wraps request traffic for one ad endpoint. encrypt turns text into cipher bytes, decrypt decodes
 * a response string and turns the resulting bytes back into UTF-8 text, and getEncryptUrl
 * redirects a request path through urlMapping. Local failures in encrypt and decrypt go through
 * reportLocalError, which raises kstErrorCount and logs an event. Server-side verification results
 * adjust verifyFailures through onVerifySuccess and onVerifyError.
 */
package com.kwai.network.alliance

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.yxcorp.kuaishou.addfp.android.Orange
import java.net.URI
import java.nio.charset.StandardCharsets

class KsteSecurityRequest : SecurityTool {
    /**
     * Counts verification errors since the last onVerifySuccess, which sets it back to zero.
     */
    var verifyFailures = 0
    /**
     * Starts at 4 rather than zero. Only onInitComplete(true) sets it to 0, and each
     * reportLocalError adds one.
     */
    var kstErrorCount = 4
    /**
     * Read from KsteSwitch once, when the object is built; later changes to the switch are not
     * seen unless this field is reassigned.
     */
    var kstEnabled: Boolean = KsteSwitch.isEnabled()
    /**
     * Keyed by last path segment, so the key "getSdkAd" maps to the full signed path; a lookup
     * replaces the whole path, not just that segment.
     */
    val urlMapping: HashMap<String?, String?> = HashMap<String?, String?>().apply {
        put(
            getPathKey("/rest/n/adintl/KwaiNetwork/sdk/getSdkAd"),
            "/rest/n/adintl/KwaiNetwork/sdk/getSdkAdSig"
        )
    }

    override fun getVersion(): String = "1.0"

    override fun encrypt(input: String?): ByteArray? {
        return try {
            val cipher = KsteProvider.cipher
            val context = ServiceManager.getContext()
            val bytes = input?.toByteArray(Charsets.UTF_8)
            // A null or empty result is reported as a local error but is still returned to the
            // caller; only an exception yields null.
            cipher.encrypt(context, bytes).also { en ->
                if (en == null || en.isEmpty()) {
                    reportLocalError("Encrypt Empty")
                }
            }.also {
                Logger.verbose("KSTESecurityRequest", "doEncrypt: $input")
            }
        } catch (e: Exception) {
            reportLocalError(e.message)
            null
        }
    }

    override fun decrypt(input: String?): String? {
        return try {
            Logger.verbose("KSTESecurityRequest", "doDecrypt start {$input}")
            val decodedBytes = ByteCodec.decode(input)
            val lock = KsteProvider.cipher
            val context = ServiceManager.getContext()
            // Locks on the shared cipher object, so this call is serialized with any other code
            // holding that lock. With no context or no decoded bytes, the empty array falls
            // through to the "Decrypt Empty" report and a null result.
            val decodedData: ByteArray? = synchronized(lock) {
                if (context != null && decodedBytes.isNotEmpty()) {
                    Orange.getInstance().getMagicWrapper(context, decodedBytes, 0, 1)
                } else {
                    byteArrayOf()
                }
            }
            Logger.info(
                "KSTESecurityRequest",
                "doDecrypt done bytes.size=${decodedData?.size}"
            )

            if (decodedData == null || decodedData.isEmpty()) {
                reportLocalError("Decrypt Empty")
                null
            } else {
                String(decodedData, StandardCharsets.UTF_8)
            }
        } catch (t: Throwable) {
            reportLocalError("Decrypt error: ${t.message}")
            null
        }
    }

    override fun getEncryptUrl(originalUrl: String?): String? {
        return try {
            // URI(null) throws and lands in the catch, returning null. A path whose key has no
            // mapping also returns null, so callers get no URL rather than the original one.
            val uri = URI(originalUrl)
            val urlKey = getPathKey(uri.path)
            Logger.info("KSTESecurityRequest", "getEncryptUrl: key$urlKey")
            urlMapping[urlKey]?.let { newPath ->
                URI(uri.scheme, uri.userInfo, uri.host, uri.port, newPath, uri.query, uri.fragment)
                    .also { newUri ->
                        Logger.info(
                            "KSTESecurityRequest",
                            "getEncryptUrl success : Original URL: $originalUrl New URL: $newUri"
                        )
                    }.toString()
            }
        } catch (e: Exception) {
            Logger.error("KSTESecurityRequest", "getEncryptUrl error: $e")
            null
        }
    }

    override fun onVerifySuccess() {
        Logger.info("KSTESecurityRequest", "onServiceVerifySuccess")
        verifyFailures = 0
    }

    override fun onVerifyError(code: String?) {
        Logger.error("KSTESecurityRequest", "onServiceVerifyError:$code")
        verifyFailures++
        EventReporterHolder.sdkReporter.logMessage("alliance_sdk_network_unsign_error", "network_unsign_error: $code")
    }

    // Returns the last path segment, which is used as the key of the URL mapping
    fun getPathKey(path: String?): String? {
        // Examples: "/a/b" gives "b", "/a/" gives null, and "b" with no slash gives "b".
        if (path.isNullOrEmpty() || path.endsWith("/")) return null
        val lastSlashIndex = path.lastIndexOf("/")
        return if (lastSlashIndex != -1) path.substring(lastSlashIndex + 1) else path
    }

    fun reportLocalError(reason: String?) {
        Logger.info("KSTESecurityRequest", "onLocalKSTEError: $reason")
        kstErrorCount++
        EventReporterHolder.sdkReporter.logMessage("alliance_sdk_network_sign_error", "onLocalKSTEError:$reason")
    }

    fun onInitComplete(success: Boolean, message: String?) {
        Logger.info("KSTESecurityRequest", "onInitComplete: $success, $message")
        if (success) {
            kstErrorCount = 0
        } else {
            EventReporterHolder.sdkReporter.logMessage("alliance_sdk_network_init_error", "KSTE InitError: $message")
        }
    }
}
