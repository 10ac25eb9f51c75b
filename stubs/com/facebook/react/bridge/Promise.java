// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): Promise
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
    void reject(String code, String message);
    void reject(String code, Throwable throwable);
}
