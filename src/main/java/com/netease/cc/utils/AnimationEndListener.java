package com.netease.cc.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * A frame animation with the frames of another one that reports when a one-shot run has shown its
 * last frame. stop() before the end cancels the report.
 */
public abstract class AnimationEndListener extends AnimationDrawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            onAnimationEnd();
        }
    };

    public AnimationEndListener(AnimationDrawable source) {
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(source.isOneShot());
    }

    @Override
    public void start() {
        super.start();
        handler.removeCallbacks(endTask);
        if (isOneShot()) {
            handler.postDelayed(endTask, sumOfFrameDurations());
        }
    }

    @Override
    public void stop() {
        super.stop();
        handler.removeCallbacks(endTask);
    }

    private int sumOfFrameDurations() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    public abstract void onAnimationEnd();
}
