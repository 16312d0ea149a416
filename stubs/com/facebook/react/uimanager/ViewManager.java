// Stand-in for React Native's ViewManager (host program, not rebuilt): only the type a ReactPackage names.
package com.facebook.react.uimanager;

public abstract class ViewManager<T, C> {
    public abstract String getName();
}
