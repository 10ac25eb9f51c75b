package com.netease.loginapi.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, shows its preview on the capture screen's surface, applies the scanner
 * settings of {@link QRAuthConfig} and hands single preview frames to the decoder.
 */
public final class CameraManager {
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1080;

    private final Context context;
    private final QRAuthConfig config;
    private Camera camera;
    private Point screenResolution;
    private Point previewResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public CameraManager(Context context, QRAuthConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera and shows its preview on the holder.
     *
     * @throws IOException when there is no camera or it can't be opened
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened;
            try {
                opened = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera can't be opened", e);
            }
            if (opened == null) {
                throw new IOException("no camera");
            }
            camera = opened;
            configure();
        }
        camera.setPreviewDisplay(holder);
    }

    private void configure() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            previewResolution = screenResolution;
            return;
        }
        Camera.Size size = parameters.getPreviewSize();
        previewResolution = size == null ? screenResolution : new Point(size.width, size.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (config.useAutoFocus() && focusModes != null) {
            String wanted = config.continueFocus() ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    : Camera.Parameters.FOCUS_MODE_AUTO;
            if (focusModes.contains(wanted)) {
                parameters.setFocusMode(wanted);
            }
        }
        if (config.isBarcodeSceneModeEnabled()) {
            List<String> sceneModes = parameters.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_BARCODE)) {
                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
            }
        }
        if (config.isExposureEnabled() && parameters.getMaxExposureCompensation() > 0) {
            parameters.setExposureCompensation(0);
        }
        if (config.useInvertScan()) {
            List<String> effects = parameters.getSupportedColorEffects();
            if (effects != null && effects.contains(Camera.Parameters.EFFECT_NEGATIVE)) {
                parameters.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
            }
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null) {
            String flash = config.useTorch() ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (flashModes.contains(flash)) {
                parameters.setFlashMode(flash);
            }
        }
        camera.setParameters(parameters);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame is sent to the handler as message {@code what}, with width and height
     * as arg1/arg2 and the YUV bytes as obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Point resolution = previewResolution;
                    if (handler != null && resolution != null) {
                        handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * The square on screen the user aims the code into: 5/8 of the shorter side, centred.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (screenResolution == null) {
                return null;
            }
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rect in preview-frame coordinates.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewResolution == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            rect.left = rect.left * previewResolution.x / screenResolution.x;
            rect.right = rect.right * previewResolution.x / screenResolution.x;
            rect.top = rect.top * previewResolution.y / screenResolution.y;
            rect.bottom = rect.bottom * previewResolution.y / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The luminance of the framing rect's part of a preview frame, or the whole frame when the rect
     * does not fit it.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null || rect.right > width || rect.bottom > height) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
