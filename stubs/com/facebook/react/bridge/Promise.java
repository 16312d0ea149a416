// Stand-in for React Native's Promise (host program, not rebuilt): settles a JS promise once.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
