package com.kwai.network.alliance

/**
 * What the app hands the SDK: the key requests are signed with, and the app's config.
 */
object TokenHolder {
    @Volatile
    var token: String? = null

    @Volatile
    var sdkConfig: SdkConfig? = null
}

class SdkConfig(var appId: String?, var enableCoppaMode: Boolean = false)
