// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactInstanceEventListener
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

/** Told when an instance's React context is ready. */
public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
