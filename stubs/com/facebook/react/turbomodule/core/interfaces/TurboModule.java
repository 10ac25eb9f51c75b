// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): TurboModule
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
}
