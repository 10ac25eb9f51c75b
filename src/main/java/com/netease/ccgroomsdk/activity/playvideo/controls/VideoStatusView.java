/*
 * Drives the overlay drawn over a video (cover image, play/pause button, replay button, status
 * text and loading spinner) and forwards user choices to a PlayerControls listener. A single tap
 * on the root and clicks on the buttons pick which overlay to show from the listener's isShowing
 * state, the replayShown and errorShown flags and the current button visibility. Those two flags
 * make the replay and error overlays sticky: hideIfIdle leaves them in place, and only reset
 * clears them. Each show method first hides the four overlay views, so only the views it then
 * turns on stay visible, apart from the cover image, which hideAll leaves alone.
 */
package com.netease.ccgroomsdk.activity.playvideo.controls;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.netease.cc.common.anim.ViewAnimations;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.playvideo.control.PlayerControls;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoStatusView {
    private PlayerControls listener;
    private GestureDetectorCompat gestureDetector;

    private ImageView coverImage;
    private ImageView playButton;
    private ImageView replayButton;
    private TextView statusText;
    private ProgressBar loadingBar;

    private AtomicBoolean replayShown = new AtomicBoolean(false);
    private AtomicBoolean errorShown = new AtomicBoolean(false);

    public VideoStatusView(@NonNull View root, @NonNull PlayerControls listener) {
        this.listener = listener;
        bindViews(root);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View root) {
        statusText = (TextView) root.findViewById(R.id.ccgroomsdk__tv_video_status);
        playButton = (ImageView) root.findViewById(R.id.ccgroomsdk__img_video_play);
        coverImage = (ImageView) root.findViewById(R.id.ccgroomsdk__img_video_cover);
        replayButton = (ImageView) root.findViewById(R.id.ccgroomsdk__img_video_replay);
        loadingBar = (ProgressBar) root.findViewById(R.id.ccgroomsdk__pb_video_loading);

        replayButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);

        // When the listener is showing, a tap toggles the pause button. Otherwise the replay state
        // brings back the replay overlay, and with no replay state the tap toggles the play
        // button, or shows the error overlay instead when the network is unavailable.
        gestureDetector = new GestureDetectorCompat(root.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener.isShowing()) {
                    if (playButton.getVisibility() != View.VISIBLE) {
                        showPauseButton();
                        listener.setMuted(true);
                    } else {
                        hideIfIdle();
                        listener.setMuted(false);
                    }
                } else {
                    if (replayShown.get()) {
                        if (replayButton.getVisibility() != View.VISIBLE) {
                            showReplay();
                            listener.setMuted(false);
                        }
                    } else {
                        if (playButton.getVisibility() != View.VISIBLE) {
                            if (NetworkUtil.isNetworkAvailable(CCGRoomSDKMgr.mContext)) {
                                showPlayButton();
                                listener.setMuted(true);
                            } else {
                                showPlayError();
                                listener.setMuted(false);
                            }
                        } else {
                            hideIfIdle();
                            listener.setMuted(false);
                        }
                    }
                }
                return true;
            }
        });

        // Returning true consumes every touch on the root, so the detector receives the whole
        // gesture, including the up event a tap needs.
        root.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindViews attaches it, although it is declared further down.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == replayButton) {
                // Passes false while the replay state is set and true otherwise; for example,
                // after showPlayError, which leaves replayShown false, the same button asks for
                // playing.
                listener.setPlaying(!replayShown.get());
            } else if (v == playButton) {
                if (listener.isShowing()) {
                    showPlayButton();
                    listener.setLocked(true);
                } else {
                    hideIfIdle();
                    listener.setLoading(true);
                }
            }
        }
    };

    public void loadCover(String url) {
        ImageLoaderUtils.displayImage2(url, coverImage);
    }

    public void onNetworkChanged(NetworkChangeState networkChangeState) {
        if (networkChangeState == NetworkChangeState.MOBILE) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_have_switch_to_mobile, Toast.LENGTH_SHORT);
        } else if(networkChangeState == NetworkChangeState.DISCONNECTED) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_network_not_work, Toast.LENGTH_SHORT);
        }

        // Every state other than WIFI, including MOBILE and DISCONNECTED, shows the play button
        // and unlocks; only WIFI hides idle overlays and sets playing.
        if (networkChangeState != NetworkChangeState.WIFI) {
            showPlayButton();
            listener.setLocked(false);
        } else {
            hideIfIdle();
            listener.setPlaying(true);
        }
    }

    /**
     * Clearing both flags first lets hideIfIdle really hide a replay or error overlay; the cover
     * then fades out over 200 ms with no delay, and the button icon goes back to pause.
     */
    public void reset() {
        replayShown.set(false);
        errorShown.set(false);

        hideIfIdle();

        ViewAnimations.fadeOut(coverImage, 200L, 0L);

        playButton.setImageResource(R.drawable.ccgroomsdk__icon_video_pause);
    }

    private void hideAll() {
        playButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        hideAll();
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideIfIdle() {
        // Leaves the replay and error overlays on screen until reset clears their flags.
        if (!replayShown.get() && !errorShown.get()) {
            hideAll();
        }
    }

    public void showPlayError() {
        // The flag is set so that a later hideIfIdle keeps this error overlay; the replay button
        // shown here is the same one used for the replay state.
        errorShown.set(true);
        hideAll();
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.ccgroomsdk__txt_play_error_and_try);
        replayButton.setVisibility(View.VISIBLE);
    }

    private void showPlayButton() {
        hideAll();
        playButton.setImageResource(R.drawable.ccgroomsdk__icon_video_play);
        playButton.setVisibility(View.VISIBLE);
    }

    private void showPauseButton() {
        hideAll();
        playButton.setImageResource(R.drawable.ccgroomsdk__icon_video_pause);
        playButton.setVisibility(View.VISIBLE);
    }

    public void showReplay() {
        replayShown.set(true);

        hideAll();

        statusText.setText(R.string.ccgroomsdk__txt_video_replay);
        statusText.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.VISIBLE);
    }
}
