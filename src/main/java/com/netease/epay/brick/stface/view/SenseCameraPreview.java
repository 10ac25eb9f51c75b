package com.netease.epay.brick.stface.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.netease.epay.brick.stface.camera.LivenessEventListener;
import com.netease.epay.brick.stface.camera.SenseCamera;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

/**
 * Shows a SenseCamera's preview, filling the view, and turns places on the view into places in the
 * camera's frames (which come turned by the camera's orientation and, for the front camera, mirrored).
 */
public class SenseCameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private SenseCamera camera;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private LivenessEventListener errorCallback;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void setOnCameraErrorCallback(LivenessEventListener callback) {
        errorCallback = callback;
    }

    public void start(SenseCamera senseCamera) {
        if (senseCamera == null) {
            stop();
        }
        camera = senseCamera;
        if (camera != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stop();
        }
        startRequested = false;
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void startIfReady() {
        if (startRequested && surfaceAvailable && camera != null) {
            try {
                camera.start(surfaceView.getHolder());
                startRequested = false;
            } catch (Exception e) {
                startRequested = false;
                if (errorCallback != null) {
                    errorCallback.onCameraError();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceAvailable = true;
        startIfReady();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        surfaceView.layout(0, 0, right - left, bottom - top);
        startIfReady();
    }

    /** A rectangle of this view in the frame's coordinates. */
    public Rect convertViewRectToImageRect(Rect viewRect) {
        Point a = toImage(viewRect.left, viewRect.top);
        Point b = toImage(viewRect.right, viewRect.bottom);
        return new Rect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    /** A circle of this view in the frame's coordinates. */
    public BoundInfo convertViewBoundToImageBound(BoundInfo viewBound) {
        Point center = toImage(viewBound.getX(), viewBound.getY());
        return new BoundInfo(center.x, center.y, Math.round(viewBound.getRadius() * scale()));
    }

    /** Frame pixels per view pixel (the frame as shown, filling the view). */
    private float scale() {
        if (camera == null || getWidth() == 0) {
            return 1f;
        }
        return shownWidth() / (float) getWidth();
    }

    private int shownWidth() {
        Size size = camera.getPreviewSize();
        return turned() ? size.getHeight() : size.getWidth();
    }

    private int shownHeight() {
        Size size = camera.getPreviewSize();
        return turned() ? size.getWidth() : size.getHeight();
    }

    private boolean turned() {
        int orientation = camera.getOrientation();
        return orientation == 90 || orientation == 270;
    }

    private Point toImage(int viewX, int viewY) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return new Point(viewX, viewY);
        }
        int w = shownWidth();
        int h = shownHeight();
        int x = Math.round(viewX * w / (float) getWidth());
        int y = Math.round(viewY * h / (float) getHeight());
        if (camera.isFrontFacing()) {
            x = w - x;
        }
        switch (camera.getOrientation()) {
            case 90:
                return new Point(y, w - x);
            case 180:
                return new Point(w - x, h - y);
            case 270:
                return new Point(h - y, x);
            default:
                return new Point(x, y);
        }
    }
}
