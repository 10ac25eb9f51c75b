package com.netease.epay.sdk.face.view;

/** A countdown shown while a liveness motion is to be made (CircleTimeView): its progress in seconds, shown or hidden. */
public interface CountdownView {
    void setProgress(float progress);

    void hide();

    void show();

    int getMaxTime();
}
