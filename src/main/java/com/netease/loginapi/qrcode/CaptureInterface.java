package com.netease.loginapi.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.qrcode.scan.capture.CaptureActivityHandler;
import com.qrcode.scan.capture.CaptureHost;

import java.io.IOException;

/**
 * Runs the camera for the capture screen: opens it once the preview surface exists, has the QR
 * capture library's handler decode preview frames for QR codes, and reports to the screen's
 * listener. After a success decoding stops until message 1001 (restart preview) arrives.
 */
public class CaptureInterface implements SurfaceHolder.Callback {
    public static final int MSG_RESTART_PREVIEW = 1001;

    /** QR codes only, in the capture library's format bits. */
    private static final int QR_CODE_FORMATS = 256;

    /**
     * A failure of the camera itself (reason 1 in {@link OnCaptureEventListener#onFail}).
     */
    public static final int REASON_CAMERA = 1;

    public interface OnCaptureEventListener {
        void onStart();

        void onSuccess(Result result, Bitmap bitmap, float scaleFactor);

        void onFail(int reason, CaptureException e);
    }

    public static class CaptureException extends Exception {
        public CaptureException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final CaptureViewDelegate delegate;
    private final OnCaptureEventListener listener;
    private final Handler handler;
    private final CaptureHost host = new Host();
    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    private boolean hasSurface;
    private boolean networkAvailable = true;

    public CaptureInterface(CaptureViewDelegate delegate, OnCaptureEventListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RESTART_PREVIEW) {
                    restartPreview();
                }
            }
        };
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public void onResume() {
        if (!delegate.hasCameraPermission()) {
            return;
        }
        if (cameraManager == null) {
            cameraManager = new CameraManager(delegate.getContext(), delegate.getCaptureConfig());
        }
        SurfaceHolder holder = delegate.getSurfaceView().getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    public void onPause() {
        handler.removeMessages(MSG_RESTART_PREVIEW);
        stopDecoding();
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        if (!hasSurface) {
            delegate.getSurfaceView().getHolder().removeCallback(this);
        }
    }

    /**
     * Frames are decoded only while online, since a code read offline can't be verified.
     */
    public void onNetworkStateChanged(boolean available) {
        networkAvailable = available;
        if (!available) {
            stopDecoding();
        } else if (captureHandler == null) {
            restartPreview();
        }
    }

    private void initCamera(SurfaceHolder holder) {
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            listener.onFail(REASON_CAMERA, new CaptureException("camera can't be opened", e));
            return;
        }
        restartPreview();
    }

    private void restartPreview() {
        if (cameraManager == null || !cameraManager.isOpen() || !networkAvailable) {
            return;
        }
        listener.onStart();
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(host, cameraManager, QR_CODE_FORMATS,
                    delegate.getResultPointCallback());
        } else {
            captureHandler.sendEmptyMessage(CaptureActivityHandler.MSG_RESTART_PREVIEW);
        }
    }

    private void stopDecoding() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (delegate.hasCameraPermission()) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** The capture screen as the library's decode handler sees it. */
    private final class Host implements CaptureHost {
        @Override
        public Handler getHandler() {
            return handler;
        }

        @Override
        public com.qrcode.scan.camera.CameraManager getCameraManager() {
            return cameraManager;
        }

        @Override
        public Rect getFramingRect() {
            return cameraManager == null ? null : cameraManager.getFramingRectInPreview();
        }

        @Override
        public void finishWithResult(int resultCode, Intent intent) {
            Context context = delegate.getContext();
            if (context instanceof Activity) {
                ((Activity) context).setResult(resultCode, intent);
            }
        }

        @Override
        public void closeScanner() {
            Context context = delegate.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        @Override
        public void handleDecode(Result result, Bundle bundle) {
            listener.onSuccess(result, null, 1f);
        }
    }
}
