/*
 * Builds the final URL for a network request and can also swap in an encrypted body.
 * buildRequestUrl may move the request onto the current host, then signs the body with an HMAC
 * keyed by the stored token, adds the result as the "sign" parameter, and appends all params as
 * query parameters. getHostType works out "white" or "api" once and caches the answer in hostType,
 * and both buildRequestUrl and getCurrentHost use it to pick the host. encryptRequest encrypts the
 * body through a signer and returns the signer's URL. If either step fails, it returns the given
 * URL and leaves the request unchanged.
 */
package com.kwai.network.alliance

import android.net.Uri
import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.library.adnet.tool.Tool
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@Suppress("ObjectPropertyName")
object RequestHelper {
    /**
     * "unknown" means not yet resolved; any other value is returned as-is by getHostType without
     * checking the preferences again.
     */
    @JvmField var hostType = "unknown"

    fun buildRequestUrl(request: NetworkRequest): String {
        var uri = Uri.parse(request.url)
        var builder = uri.buildUpon()

        var host: String? = NetIdcManager.getCurrentHost(getHostType(), request.url)
        var backupBuilder: Uri.Builder? = null
        if (!request.backupHosts.isNullOrEmpty() && !TextUtils.isEmpty(host)) {
            uri = builder.build()
            host = uri.scheme + "://" + host
            if (!TextUtils.isEmpty(uri.path)) {
                host += uri.path
            }
            backupBuilder = Uri.parse(host).buildUpon()
        }

        if (backupBuilder != null) {
            builder = backupBuilder
        }

        if (request is BaseRequest) {
            // Signing steps: the body (empty if null) goes through Tool.inputContent, then an HMAC
            // is taken over it with the algorithm from Tool.algorithm(), keyed by the UTF-8 bytes
            // of the token, and the result is Base64-encoded.
            if (request.needsSign()) {
                var encodeData = ""
                val contentToEncrypt = Tool.inputContent(request.body ?: "")
                val token = TokenHolder.token ?: ""
                try {
                    val algorithm: String = Tool.algorithm()
                    val mac: Mac = Mac.getInstance(algorithm)
                    val secretKey = SecretKeySpec(token.toByteArray(Charsets.UTF_8), algorithm)
                    mac.init(secretKey)
                    val result: ByteArray = mac.doFinal(contentToEncrypt.toByteArray(Charsets.UTF_8))
                    encodeData = Base64Util.encode(result)
                } catch (e: Exception) {
                    // If any step fails, encodeData stays empty and the "sign" parameter is still
                    // added, with an empty value.
                    e.printStackTrace()
                }
                // This must run before the query loop below, so the signature is appended to the
                // URL along with the other params.
                request.params.put("sign", encodeData)

            }
        }

        // This cast applies to every request, so a request that is not a BaseRequest throws
        // ClassCastException here; null or empty params add no query parameters.
        val params = (request as BaseRequest).params
        if (params != null && params.size > 0) {
            for ((key, value) in params) {
                builder.appendQueryParameter(key, value?.toString())
            }
        }
        return builder.toString()
    }

    fun getHostType(): String {
        if (hostType != "unknown") {
            Logger.info("RequestServiceHelper", "inited : $hostType")
            return hostType
        }
        // "white" is chosen only when all three checks pass: a special build, a context is
        // available, and the debug preference flag is true. Because the result is cached, changing
        // the preference later has no effect until hostType is reset.
        hostType =
            if ((VersionUtils.isSpecialBuild() && ServiceManager.getContext() != null &&
                        PreferenceUtil.getBoolean(
                            "alliance_sp_debug",
                            "alliance_key_enable_beta_test_net",
                            false
                        ))
            ) {
                "white"
            } else {
                "api"
            }

        Logger.info("RequestServiceHelper", "init getHostType : $hostType")
        return hostType
    }

    /**
     * Returns an empty string when the host map has no entry for the type, the entry is empty, or
     * the lookup throws.
     */
    fun getCurrentHost(): String {
        val currentType = getHostType()
        try {
            val currentHost = NetIdcManager.getUsingHosts()[currentType]
            Logger.info("NetIdcManager", "currentUsingHost Type = $currentType,currentHost = $currentHost")
            if (currentHost != null && currentHost.isNotEmpty()) {
                return currentHost
            }
        } catch (e: java.lang.Exception) {
            Logger.error("NetIdcManager", "currentUsingHost error", e)
        }
        return ""
    }

    /**
     * only encrypt body
     */
    fun encryptRequest(url: String, request: NetworkRequest): String {
        // The smart cast throws ClassCastException for a request that is not a BaseRequest, even
        // when it is not an EncryptedRequest.
        request as BaseRequest
        if (request is EncryptedRequest && SecurityManager.isInitRetryAllowed()) {

            Logger.info("RequestServiceHelper", "KSTE tryEncryptRequest")

            val currentTool = if (SecurityManager.isInitRetryAllowed()) {
                Logger.debug("KSTESignDecryptRequestTool", "getCurrentTool newSecurityRequest")
                SecurityManager.primarySigner
            } else {
                Logger.debug("KSTESignDecryptRequestTool", "getCurrentTool defaultSecurityRequest")
                SecurityManager.fallbackSigner
            }

            // A null or empty result means encryption failed, so the original URL is returned and
            // the body is not replaced.
            val dataEncrypt = currentTool.encrypt(request.body)
            if (dataEncrypt == null || dataEncrypt.isEmpty()) {
                Logger.warn("RequestServiceHelper", "KSTE tryEncryptRequest doEncrypt error")
                return url
            }

            val encryptUrl = currentTool.getEncryptUrl(url)
            if (TextUtils.isEmpty(encryptUrl)) {
                Logger.warn("RequestServiceHelper", "KSTE tryEncryptRequest getEncryptUrl error")
                return url
            }
            // The body and the version header are changed only after both the encryption and the
            // URL lookup succeed, so a failure never leaves the request half changed.
            request.encryptedBody = dataEncrypt
            val version = currentTool.getVersion()
            request.headers["SigCrypto-Version"] = version
            return encryptUrl!!
        }
        return url
    }
}
