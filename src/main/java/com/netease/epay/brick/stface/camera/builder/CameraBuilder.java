package com.netease.epay.brick.stface.camera.builder;

import android.content.Context;
import android.hardware.Camera;

import com.netease.epay.brick.stface.camera.SenseCamera;

/** Builds the liveness page's camera: facing (Camera.CameraInfo's 0 back, 1 front) and preview size. */
public class CameraBuilder {
    private final Context context;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int width = 640;
    private int height = 480;

    public CameraBuilder(Context context) {
        this.context = context;
    }

    public CameraBuilder setFacing(int facing) {
        this.facing = facing;
        return this;
    }

    public CameraBuilder setPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public SenseCamera build() {
        return new SenseCamera(context, facing, width, height);
    }
}
