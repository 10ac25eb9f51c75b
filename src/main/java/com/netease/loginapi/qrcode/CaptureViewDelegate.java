package com.netease.loginapi.qrcode;

import android.content.Context;
import android.view.SurfaceView;

import com.google.zxing.ResultPointCallback;

/**
 * What the capture screen gives the camera and decoder: where to draw the preview, whether the
 * camera may be used, the scanner settings, and who is told of possible QR finder points.
 */
public interface CaptureViewDelegate {
    Context getContext();

    ResultPointCallback getResultPointCallback();

    SurfaceView getSurfaceView();

    boolean hasCameraPermission();

    QRAuthConfig getCaptureConfig();
}
