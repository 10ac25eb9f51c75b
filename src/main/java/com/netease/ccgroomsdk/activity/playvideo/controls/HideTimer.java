/*
 * Runs a single delayed hide on the main thread: four seconds after construction or after the
 * latest scheduleHide, the ControlsReleaser's release is called, unless cancelHide or release
 * removes the pending runnable first.
 */
package com.netease.ccgroomsdk.activity.playvideo.controls;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.netease.ccgroomsdk.activity.playvideo.control.ControlsReleaser;

public class HideTimer {
    private Handler handler;
    private ControlsReleaser listener;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.release();
            }
        }
    };

    public HideTimer(@NonNull ControlsReleaser listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        scheduleHide();
    }

    public void release() {
        handler.removeCallbacks(hideRunnable);
        handler = null;
        listener = null;
    }

    public void scheduleHide() {
        // Removing the pending runnable before posting restarts the countdown, so repeated calls
        // keep one pending hide instead of stacking several.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 4000);
    }

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }
}
