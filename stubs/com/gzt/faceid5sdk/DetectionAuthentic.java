// Stand-in for the GZT (国政通) faceid5 SDK's capture entry (vendor SDK, on no public registry).
// The SDK's camera and card-detection engine are not rebuilt: a capture asked for reports through
// the listener that the engine is not available.
package com.gzt.faceid5sdk;

import android.app.Activity;

import com.gzt.faceid5sdk.listener.ResultListener;

/** The capture entry of the SDK, one per listener. */
public class DetectionAuthentic {
    /** The SDK's code of a capture that could not start. */
    public static final String ERROR_ENGINE_UNAVAILABLE = "2001";

    private static DetectionAuthentic instance;
    private final ResultListener listener;

    private DetectionAuthentic(ResultListener listener) {
        this.listener = listener;
    }

    public static synchronized DetectionAuthentic getInstance(Activity activity, ResultListener listener) {
        if (instance == null || instance.listener != listener) {
            instance = new DetectionAuthentic(listener);
        }
        return instance;
    }

    /** The listener of the latest capture asked for; the liveness page reports to it. */
    static synchronized ResultListener currentListener() {
        return instance == null ? null : instance.listener;
    }

    /**
     * Captures an ID card side (cardSide 272 the portrait side, 273 the emblem side) with the hint
     * shown over the camera; no engine here, so the listener hears the failure.
     */
    public void autenticateToCaptureIdCard(Activity activity, int captureMode, int cardSide, String hint) {
        listener.onSDKUsingFail("身份证识别组件不可用", ERROR_ENGINE_UNAVAILABLE);
    }
}
