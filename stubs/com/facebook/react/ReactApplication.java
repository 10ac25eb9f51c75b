// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactApplication
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
