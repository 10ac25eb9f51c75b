package com.netease.loginapi.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the camera for the capture screen: opens it once the preview surface exists, decodes preview
 * frames for QR codes on a background thread, and reports to the screen's listener. After a
 * success decoding stops until message 1001 (restart preview) arrives.
 */
public class CaptureInterface implements SurfaceHolder.Callback {
    public static final int MSG_RESTART_PREVIEW = 1001;
    public static final int MSG_DECODE_SUCCEEDED = 1002;
    public static final int MSG_DECODE_FAILED = 1003;
    private static final int MSG_DECODE = 2001;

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
    private CameraManager cameraManager;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean hasSurface;
    private boolean decoding;
    private boolean networkAvailable = true;

    public CaptureInterface(CaptureViewDelegate delegate, OnCaptureEventListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onMainMessage(msg);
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
        SurfaceView surfaceView = delegate.getSurfaceView();
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    public void onPause() {
        decoding = false;
        handler.removeMessages(MSG_RESTART_PREVIEW);
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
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
        if (available && !decoding && cameraManager != null && cameraManager.isOpen()) {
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
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, delegate.getResultPointCallback());
        reader.setHints(hints);
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraManager.startPreview();
        restartPreview();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            Message message = handler.obtainMessage(MSG_DECODE_SUCCEEDED, result);
            message.sendToTarget();
        } else {
            handler.sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    private void restartPreview() {
        if (cameraManager == null || !cameraManager.isOpen() || decodeHandler == null) {
            return;
        }
        decoding = networkAvailable;
        listener.onStart();
        if (decoding) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void onMainMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESTART_PREVIEW:
                restartPreview();
                break;
            case MSG_DECODE_SUCCEEDED:
                decoding = false;
                listener.onSuccess((Result) msg.obj, null, 1f);
                break;
            case MSG_DECODE_FAILED:
                if (decoding && cameraManager != null && decodeHandler != null) {
                    cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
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
}
