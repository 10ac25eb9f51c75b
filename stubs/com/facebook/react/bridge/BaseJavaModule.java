// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): BaseJavaModule
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
    public void initialize() {
    }

    public void invalidate() {
    }
}
