// Stand-in for the zxing-based QR capture library (com.qrcode.scan), which can't be had; decoding is zxing core's.
package com.qrcode.scan.capture;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.qrcode.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan on the host's camera: preview frames are decoded one after another on a worker
 * thread (zxing, turned to portrait and cut to the host's framing rect) until a code is found,
 * which goes to host.handleDecode. decodeFormats: 256 QR codes, 512 product bar codes. Message 4
 * starts the decoding again (e.g. after a code was handled).
 */
public class CaptureActivityHandler extends Handler {
    public static final int MSG_RESTART_PREVIEW = 4;
    private static final int MSG_FRAME = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_NOT_FOUND = 3;

    private final CaptureHost host;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public CaptureActivityHandler(CaptureHost host, CameraManager cameraManager, int decodeFormats) {
        this(host, cameraManager, decodeFormats, null);
    }

    /** pointCallback, if given, is told of each possible finder point the decoder sees. */
    public CaptureActivityHandler(CaptureHost host, CameraManager cameraManager, int decodeFormats,
                                  ResultPointCallback pointCallback) {
        super(Looper.getMainLooper());
        this.host = host;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeFormats & 256) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((decodeFormats & 512) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.CODE_128);
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (pointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_FRAME && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraManager.requestPreviewFrame(decodeHandler, MSG_FRAME);
    }

    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        Rect rect = host.getFramingRect();
        if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > portraitWidth || rect.bottom > portraitHeight
                || rect.width() <= 0 || rect.height() <= 0) {
            rect = new Rect(0, 0, portraitWidth, portraitHeight);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            result = null;
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_DECODED, result).sendToTarget();
        } else {
            obtainMessage(MSG_NOT_FOUND).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        switch (msg.what) {
            case MSG_DECODED:
                host.handleDecode((Result) msg.obj, new Bundle());
                break;
            case MSG_NOT_FOUND:
            case MSG_RESTART_PREVIEW:
                cameraManager.requestPreviewFrame(decodeHandler, MSG_FRAME);
                break;
            default:
                break;
        }
    }

    /** Stops decoding and waits for the worker thread to end. */
    public void quitSynchronously() {
        running = false;
        removeMessages(MSG_DECODED);
        removeMessages(MSG_NOT_FOUND);
        removeMessages(MSG_RESTART_PREVIEW);
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
