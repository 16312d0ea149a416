// Stand-in for the native security SDK (a device-bound native library, not rebuilt). getMagicWrapper
// runs a reversible byte cipher: mode 0 encrypts and mode 1 decrypts what mode 0 produced.
package com.yxcorp.kuaishou.addfp.android;

import android.content.Context;

public final class Orange {
    private static final Orange INSTANCE = new Orange();
    private static final byte[] KEY = {0x4b, 0x53, 0x54, 0x45, 0x2d, 0x31, 0x2e, 0x30};

    private Orange() {
    }

    public static Orange getInstance() {
        return INSTANCE;
    }

    public byte[] getMagicWrapper(Context context, byte[] input, int flags, int mode) {
        if (input == null) return null;
        byte[] out = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            int k = KEY[i % KEY.length] + i * 7;
            out[i] = (byte) (mode == 1 ? input[i] - k : input[i] + k);
        }
        return out;
    }
}
