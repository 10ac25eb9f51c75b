// Stand-in for the GZT (国政通) faceid5 SDK's liveness page (vendor SDK with the OliveApp liveness engine, on no
// public registry; its member names are the SDK's obfuscated ones). The camera and the liveness engine are not
// rebuilt: the engine's start fails, and the page reports the failure to the capture's listener (the one given to
// DetectionAuthentic) and closes, as the SDK does with a detection it cannot run.
package com.gzt.faceid5sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.gzt.faceid5sdk.listener.ResultListener;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

/** The liveness page: the engine starts, a() runs the detection, its frames are packed by b(). */
public class LivenessMainTestActivity extends FragmentActivity {
    /** The SDK's code of a detection whose engine could not start. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 2001;

    /** The capture's listener, which hears why a detection failed. */
    protected ResultListener b;
    private boolean initialized;
    private LivenessDetectionFrames frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DetectionAuthentic.currentListener();
        // the engine starts after the page is up; here it has no engine to start
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onInitializeFail(new IllegalStateException("活体检测组件不可用"));
                }
            }
        });
    }

    public void onInitializeSucc() {
        initialized = true;
    }

    /** The engine could not start: the detection can't run. */
    public void onInitializeFail(Throwable e) {
        initialized = false;
        onLivenessFail(ERROR_ENGINE_UNAVAILABLE, null);
    }

    /** Starts the detection; without a started engine it fails at once. */
    protected void a() {
        if (!initialized) {
            onLivenessFail(ERROR_ENGINE_UNAVAILABLE, null);
        }
    }

    /** The frames of the last passed detection, null when none passed. */
    protected LivenessDetectionFrames b() {
        return frames;
    }

    protected void restartDetection() {
        frames = null;
        a();
    }

    public void onLivenessSuccess(OliveappFaceInfo faceInfo) {
        onLivenessSuccess(frames, faceInfo);
    }

    public void onLivenessSuccess(LivenessDetectionFrames frames, OliveappFaceInfo faceInfo) {
        if (frames != null) {
            this.frames = frames;
        }
    }

    /** The detection failed (5: the user left it): the listener hears it and the page closes. */
    public void onLivenessFail(int errCode, LivenessDetectionFrames frames) {
        if (b != null) {
            b.onSDKUsingFail(errCode == ERROR_ENGINE_UNAVAILABLE ? "活体检测组件不可用" : "活体检测失败", String.valueOf(errCode));
        }
        finish();
    }
}
