// Stand-in for React Native's WritableMap (host program, not rebuilt).
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putMap(String key, WritableMap value);

    HashMap<String, Object> toHashMap();
}
