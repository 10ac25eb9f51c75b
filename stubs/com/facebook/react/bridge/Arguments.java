// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): Arguments
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() { return new JavaOnlyMap(); }
    public static WritableArray createArray() { return new JavaOnlyArray(); }
}
