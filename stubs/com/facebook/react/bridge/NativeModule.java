// Stand-in for React Native's NativeModule (host program, not rebuilt).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
