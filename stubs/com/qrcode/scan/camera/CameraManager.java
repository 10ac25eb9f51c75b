// Stand-in for the zxing-based QR capture library (com.qrcode.scan), which can't be had; decoding is zxing core's.
package com.qrcode.scan.camera;

import android.app.Application;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera shown in portrait on a surface: its preview size is the largest up to 1920x1080,
 * and single preview frames are handed to a handler for decoding.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Application application;
    private Camera camera;
    private Point cameraResolution;

    public CameraManager(Application application) {
        this.application = application;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera unavailable", e);
            }
            if (theCamera == null) {
                throw new IOException("no back camera");
            }
            camera = theCamera;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        chooseParameters(parameters);
        theCamera.setParameters(parameters);
        Camera.Size used = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(used.width, used.height);
        theCamera.setDisplayOrientation(90);
        theCamera.setPreviewDisplay(holder);
        theCamera.startPreview();
    }

    /**
     * The preview size (the largest up to 1920x1080) and continuous focus; a scanner with its own
     * camera options adds them here.
     */
    protected void chooseParameters(Camera.Parameters parameters) {
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= 1920 && size.height <= 1080
                        && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview frame size (landscape: x is the longer side). */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Hands the next preview frame (NV21 bytes as obj, width arg1, height arg2) to handler as message what. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || cameraResolution == null) {
            return;
        }
        final Point size = cameraResolution;
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
            }
        });
    }
}
