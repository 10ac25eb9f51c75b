// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): DefaultHardwareBackBtnHandler
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
