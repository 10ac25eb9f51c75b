// Stands in for the SenseTime interactive liveness SDK's entry InteractiveLivenessApi (vendor SDK,
// not served). It checks the license and model files it is given, as the SDK does at init, and takes
// the camera frames; the vendor's face engine is not here, so no frame ever holds a face: each frame
// is answered "no face in the circle" and a check that runs past its timeout ends with STID_E_TIMEOUT.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;

import java.io.File;

public final class InteractiveLivenessApi {
    /** The status of a frame in which no face is in the circle. */
    static final int STATUS_NO_FACE = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnLivenessListener listener;
    private static boolean initialized;
    private static boolean running;
    private static long startTime;
    private static float threshold = 0.95F;
    private static long detectTimeoutSeconds = 10L;

    private InteractiveLivenessApi() {
    }

    public static synchronized void init(Context context, String apiKey, String apiSecret, String licensePath,
                                         String detectionModelPath, String alignmentModelPath,
                                         String livenessModelPath, OnLivenessListener onLivenessListener) {
        listener = onLivenessListener;
        initialized = false;
        running = false;
        final ResultCode missing = !exists(licensePath) ? ResultCode.STID_E_LICENSE_FILE_NOT_FOUND
                : !exists(detectionModelPath) ? ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND
                : !exists(alignmentModelPath) ? ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND
                : !exists(livenessModelPath) ? ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND
                : null;
        initialized = missing == null;
        final OnLivenessListener target = onLivenessListener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (target == null || target != listener) {
                    return;
                }
                if (missing != null) {
                    target.onError(missing);
                } else {
                    target.onInitialized();
                }
            }
        });
    }

    public static synchronized void setThreshold(float value) {
        threshold = value;
    }

    public static synchronized void setDetectTimeout(long seconds) {
        detectTimeoutSeconds = seconds;
    }

    /** Starts a check: with no sequence the face is first to be aligned in the circle. */
    public static synchronized void start(int[] sequences, int difficulty) {
        if (!initialized) {
            return;
        }
        running = true;
        startTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void inputData(byte[] data, PixelFormat format, Size size, Rect imageRect,
                                              boolean frontCamera, int orientation, BoundInfo bound) {
        if (!running || listener == null) {
            return;
        }
        if (data == null || format == null || size == null || bound == null) {
            running = false;
            listener.onError(ResultCode.STID_E_INVALID_ARGUMENTS);
            return;
        }
        if (SystemClock.elapsedRealtime() - startTime > detectTimeoutSeconds * 1000L) {
            running = false;
            listener.onError(ResultCode.STID_E_TIMEOUT);
            return;
        }
        listener.onStatusUpdate(STATUS_NO_FACE, new FaceOcclusion(0, 0, 0, 0), 0);
    }

    public static synchronized void cancel() {
        running = false;
    }

    public static synchronized void release() {
        running = false;
        initialized = false;
        listener = null;
    }

    private static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}
