// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode, JitPack only): QRCodeView, the camera
// scan view. t()/x()/y() are the obfuscated names its callers use for startCamera,
// startSpotAndShowRect and stopCamera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Opens the back camera, and while spotting hands each preview frame to {@link #decode}; a decoded
 * code stops spotting and goes to the delegate on the main thread. A camera that cannot be opened
 * is reported through {@link Delegate#onScanQRCodeOpenCameraError()}.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Camera camera;
    protected Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** startCamera: opens the back camera and starts its preview. */
    public void t() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.startPreview();
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /** startSpotAndShowRect: frames of the preview are decoded until a code is found. */
    public void x() {
        spotting = true;
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /** stopCamera: stops spotting, the preview, and releases the camera. */
    public void y() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!spotting || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        final String result = data == null || size == null ? null : decode(data, size.width, size.height);
        if (result == null) {
            if (spotting && camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
            return;
        }
        spotting = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    /** The text of the code in an NV21 preview frame, or null when it holds none. */
    protected abstract String decode(byte[] data, int width, int height);
}
