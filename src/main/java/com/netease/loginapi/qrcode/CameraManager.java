package com.netease.loginapi.qrcode;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * The QR capture library's camera (com.qrcode.scan, which the app's other scanner uses too) with
 * the scanner settings of {@link QRAuthConfig} applied, and the square on screen the user aims
 * the code into.
 */
public final class CameraManager extends com.qrcode.scan.camera.CameraManager {
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1080;

    private final Context context;
    private final QRAuthConfig config;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context, QRAuthConfig config) {
        super((Application) context.getApplicationContext());
        this.context = context;
        this.config = config;
    }

    @Override
    protected void chooseParameters(Camera.Parameters parameters) {
        super.chooseParameters(parameters);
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
    }

    @Override
    public synchronized void closeDriver() {
        super.closeDriver();
        framingRectInPreview = null;
    }

    /**
     * The square on screen the user aims the code into: 5/8 of the shorter side, centred.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rect in the coordinates of the portrait preview frame the decoder reads (the
     * camera's resolution with its sides swapped); null while the camera is closed.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Point camera = getCameraResolution();
            if (!isOpen() || camera == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Rect frame = getFramingRect();
            Rect rect = new Rect(frame);
            rect.left = frame.left * camera.y / metrics.widthPixels;
            rect.right = frame.right * camera.y / metrics.widthPixels;
            rect.top = frame.top * camera.x / metrics.heightPixels;
            rect.bottom = frame.bottom * camera.x / metrics.heightPixels;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
