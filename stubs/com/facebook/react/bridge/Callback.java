// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): Callback
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
