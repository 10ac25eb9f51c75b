// Stand-in for the zxing-based QR capture library (com.qrcode.scan), which can't be had; decoding is zxing core's.
package com.qrcode.scan.capture;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;
import com.qrcode.scan.camera.CameraManager;

/** The scanning screen as the capture handler sees it. */
public interface CaptureHost {
    Handler getHandler();

    CameraManager getCameraManager();

    /** The part of the camera frame (portrait coordinates) a code is looked for in; null: all of it. */
    Rect getFramingRect();

    void finishWithResult(int resultCode, Intent intent);

    void closeScanner();

    void handleDecode(Result result, Bundle bundle);
}
