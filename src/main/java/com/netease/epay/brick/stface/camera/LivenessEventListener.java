package com.netease.epay.brick.stface.camera;

/** What the camera preview tells the liveness page: the camera could not be opened or failed. */
public interface LivenessEventListener {
    void onCameraError();
}
