// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactModuleWithSpec
package com.facebook.react.bridge;

/** Marks a module generated from a JavaScript spec. */
public interface ReactModuleWithSpec {
}
