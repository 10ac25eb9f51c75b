// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): NativeModule
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
