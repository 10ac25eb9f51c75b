// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): JavaScriptModule
package com.facebook.react.bridge;

/** Interface of a module that lives on the JavaScript side. */
public interface JavaScriptModule {
}
