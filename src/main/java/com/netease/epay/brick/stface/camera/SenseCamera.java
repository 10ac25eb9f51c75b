package com.netease.epay.brick.stface.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * The camera the liveness check reads: the facing and preview size CameraBuilder asked for (the
 * nearest the device has), NV21 frames to the preview callback, and the angle the frames are turned
 * by against the screen.
 */
@SuppressWarnings("deprecation")
public class SenseCamera {
    private final Context context;
    private final int facing;
    private final int requestedWidth;
    private final int requestedHeight;

    private Camera camera;
    private Size previewSize;
    private int orientation;
    private Camera.PreviewCallback previewCallback;

    public SenseCamera(Context context, int facing, int width, int height) {
        this.context = context;
        this.facing = facing;
        this.requestedWidth = width;
        this.requestedHeight = height;
    }

    /** Opens the camera (if not yet open) and shows its preview on the holder. */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int id = findCamera();
            if (id < 0) {
                throw new IOException("no camera facing " + facing);
            }
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                previewSize = new Size(size.width, size.height);
            } else {
                previewSize = new Size(requestedWidth, requestedHeight);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            int degrees = displayDegrees();
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                orientation = (info.orientation + degrees) % 360;
                camera.setDisplayOrientation((360 - orientation) % 360);
            } else {
                orientation = (info.orientation - degrees + 360) % 360;
                camera.setDisplayOrientation(orientation);
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public synchronized void release() {
        if (camera != null) {
            stop();
            camera.release();
            camera = null;
        }
    }

    public synchronized void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /** The frames' size, as the camera gives them (before turning). */
    public Size getPreviewSize() {
        return previewSize != null ? previewSize : new Size(requestedWidth, requestedHeight);
    }

    /** The angle the frames are turned by against the screen. */
    public int getOrientation() {
        return orientation;
    }

    public boolean isFrontFacing() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private int findCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    private Camera.Size nearestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            long diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int displayDegrees() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
