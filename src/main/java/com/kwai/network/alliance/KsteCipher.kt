package com.kwai.network.alliance

import android.content.Context
import com.yxcorp.kuaishou.addfp.android.Orange

/**
 * The KSTE body cipher of the security SDK. It is also the lock decryption runs under.
 */
object KsteCipher {
    fun encrypt(context: Context?, bytes: ByteArray?): ByteArray? =
        Orange.getInstance().getMagicWrapper(context, bytes, 0, 0)
}
