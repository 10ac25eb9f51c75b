// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): DeviceEventManagerModule
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/** Holds the JS module that receives device events from native code. */
public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    /** JS-side event emitter; calls reach the React context's event dispatcher. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
