/*
 * Binds the seek bar, progress bar, duration labels, fullscreen button and control bar of a video
 * player and keeps them in step with playback in whole seconds. Player positions arrive in
 * milliseconds through updateProgress, are shown as seconds and stored, while a user drag ending
 * on the seek bar is converted back to milliseconds and handed to the PlayerSeekListener. While
 * auto refresh is on, a main-thread runnable calls the listener's play once a second. setDuration
 * needs to run before updateProgress, since the end-of-video check compares against the progress
 * bar's maximum.
 */
package com.netease.ccgroomsdk.activity.playvideo.controls;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.TimeUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.playvideo.control.PlayerSeekListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ProgressController {
    private Activity activity;
    private Handler handler;
    private PlayerSeekListener listener;

    private SeekBar seekBar;
    private ProgressBar progressBar;
    private ImageView fullscreenButton;
    private TextView totalDurationText;
    private TextView currentDurationText;
    private View controlBar;

    private AtomicBoolean autoRefresh = new AtomicBoolean(false);
    /**
     * Last known position in milliseconds, set both by player updates and by user seeks, and read
     * back through getPosition.
     */
    private AtomicLong position = new AtomicLong(0);

    /**
     * Self-reposting task: each run calls play and schedules itself one second later, and the
     * chain ends on the first run that finds autoRefresh false.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (autoRefresh.get()) {
                listener.play();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ProgressController(@NonNull View root, @NonNull PlayerSeekListener listener) {
        this.listener = listener;
        // The root view's context must be an Activity, because setFullscreen changes its requested
        // orientation.
        activity = (Activity) root.getContext();
        handler = new Handler(Looper.getMainLooper());
        bindViews(root);
    }

    public void release()
    {
        if (handler != null)
        {
            // Passing null removes every pending callback and message, which also stops the
            // refresh chain.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        autoRefresh = null;
        position = null;
        listener = null;
        activity = null;
    }

    private void bindViews(View root) {
        fullscreenButton = (ImageView) root.findViewById(R.id.ccgroomsdk__btn_fullscreen);
        seekBar = (SeekBar) root.findViewById(R.id.ccgroomsdk__seekbar_progress);
        progressBar = (ProgressBar) root.findViewById(R.id.ccgroomsdk__pb_video_progress);
        totalDurationText = (TextView) root.findViewById(R.id.ccgroomsdk__tv_total_duration);
        currentDurationText = (TextView) root.findViewById(R.id.ccgroomsdk__tv_current_duration);
        controlBar = root.findViewById(R.id.layout_control_bar);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showControls();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar counts whole seconds, so progress 75 becomes a seek to 75000 ms.
                long pos = seekBar.getProgress() * 1000L;
                position.set(pos);
                listener.seekTo(pos);
            }
        });
    }

    public void setTotalDuration(String duration) {
        if (duration != null) {
            totalDurationText.setText(duration);
        }
    }

    public void setDuration(long duration) {
        // Integer division truncates, so a duration of 90999 ms gives a maximum of 90 seconds.
        int second = (int) (duration / 1000L);
        progressBar.setMax(second);
        seekBar.setMax(second);
        totalDurationText.setText(TimeUtils.formatDuration(second));
    }

    public void updateProgress(long position) {
        // Adding 500 rounds to the nearest second: 1499 ms shows as 1 and 1500 ms as 2.
        int second = (int) ((position + 500L) / 1000);
        progressBar.setProgress(second);
        seekBar.setProgress(second);
        currentDurationText.setText(TimeUtils.formatDuration(second));
        this.position.set(position);
        // Pauses only when the rounded second equals the maximum exactly; with a maximum of 90,
        // positions from 89500 to 90499 ms trigger it.
        if (progressBar.getMax() == second)
        {
            listener.pause();
        }
    }

    public void setFullscreen(boolean fullscreen) {
        activity.setRequestedOrientation(fullscreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        fullscreenButton.setImageResource(fullscreen
                ? R.drawable.ccgroomsdk__icon_video_fullscreen_exit
                : R.drawable.ccgroomsdk__icon_video_fullscreen);

        controlBar.setBackgroundResource(fullscreen
                ? R.drawable.ccgroomsdk__bg_video_video_bar_land
                : R.drawable.ccgroomsdk__bg_video_video_bar);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        Log.debug("TAG_PLAY_VIDEO", "autoRefreshDuration(" + autoRefresh + ")");
        this.autoRefresh.set(autoRefresh);
        // Removing any queued task first keeps at most one refresh chain pending when this is
        // called repeatedly.
        handler.removeCallbacks(refreshTask);
        if (this.autoRefresh.get()) {
            handler.postDelayed(refreshTask, 1000);
        }
    }

    public void setControlBarVisible(boolean visible) {
        controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public long getPosition() {
        return position.get();
    }
}
