/*
 * A video playback screen for a LivePlaybackModel passed as the serializable extra "data".
 * onCreate reads the model, then initViews starts playback and creates the progress, hide-timer
 * and status helpers. Player callbacks (error, ready, buffering) and the control interfaces this
 * activity implements then drive those helpers. isFullscreen sets orientation and container height
 * and can be flipped from the back key, the landscape back button or the rotation callback.
 * keepPaused and inBackground decide when playback may resume. onDestroy releases the helpers,
 * unregisters the network receiver and abandons audio focus.
 */
package com.netease.ccgroomsdk.activity.playvideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.netease.cc.ccplayerwrapper.PlayerView;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.ReceiverUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.network.NetworkChangeListener;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.base.BaseActivity;
import com.netease.ccgroomsdk.activity.fullscreen.FullscreenHelper;
import com.netease.ccgroomsdk.activity.playvideo.control.ControlsReleaser;
import com.netease.ccgroomsdk.activity.playvideo.control.PlayerControls;
import com.netease.ccgroomsdk.activity.playvideo.control.PlayerSeekListener;
import com.netease.ccgroomsdk.activity.playvideo.controls.HideTimer;
import com.netease.ccgroomsdk.activity.playvideo.controls.ProgressController;
import com.netease.ccgroomsdk.activity.playvideo.controls.VideoPlayerPresenter;
import com.netease.ccgroomsdk.activity.playvideo.controls.VideoStatusView;
import com.netease.ccgroomsdk.activity.rotation.RotationCallback;
import com.netease.ccgroomsdk.activity.rotation.RotationLockController;
import com.netease.ccgroomsdk.controller.highlight.model.LivePlaybackModel;

/**
 * 播放视频界面
 */
public class PlayVideoActivity extends BaseActivity
        implements NetworkChangeListener<NetworkChangeState>,
        RotationCallback, PlayerControls, PlayerSeekListener, ControlsReleaser,
        VideoPlayerPresenter.PlayerCallback {

    //关闭按钮
    private ImageButton closeButton;
    //全屏返回
    private ImageButton landBackButton;
    //播放view
    private PlayerView playerView;
    //播放器容器
    private FrameLayout playerContainer;
    /**
     * Created in initViews. Fullscreen changes and configuration changes reschedule hiding; error
     * and end-of-play cancel it.
     */
    private HideTimer hideTimer;
    //播放器管理
    private VideoPlayerPresenter playerController;
    //进度管理
    private ProgressController progressController;
    private VideoStatusView statusView;
    private LivePlaybackModel playback;
    /**
     * The only fullscreen flag here. Back-key and button toggles flip it, and the rotation
     * callback sets it directly.
     */
    private boolean isFullscreen = false;
    //netWorkReceiver
    private BroadcastReceiver networkReceiver;
    /**
     * Set to true only by setLocked(true) and cleared by setLoading. While it is true, onResume
     * does not resume the player and setLoading(false) is ignored.
     */
    private boolean keepPaused = false;
    /**
     * True between onPause and onResume. onRestore and setLoading check it so playback does not
     * run while the screen is hidden.
     */
    private boolean inBackground = false;

    //自动旋转管理
    private RotationLockController rotationLockController;
    //全屏帮助
    private FullscreenHelper fullscreenHelper;

    /**
     * The model travels under the key "data", which must match readIntent. FLAG_ACTIVITY_NEW_TASK
     * is added only for non-Activity contexts, because Android requires it when starting an
     * activity from such a context.
     */
    public static void start(@NonNull Context context, @NonNull LivePlaybackModel model) {
        Intent intent = new Intent(context, PlayVideoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setLightStatusBar(this, false);
        setContentView(R.layout.ccgroomsdk__activity_play_video);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // readIntent must run before initViews, which dereferences playback's fields. The "data"
        // extra is therefore required.
        readIntent();
        initViews();
        // This activity is the listener. The returned receiver is kept so onDestroy can unregister
        // it.
        networkReceiver = NetworkUtil2.registerNetworkReceiver(this, this);

        // Rotation tracking is started in onResume and stopped in onPause.
        rotationLockController = new RotationLockController(this, this);
        fullscreenHelper = new FullscreenHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        rotationLockController.release();

        hideTimer.release();
        playerController.release();
        progressController.release();
        ReceiverUtil.safeUnregister(this, networkReceiver);
        resetSDKAudioFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();

        inBackground = true;

        // The player is paused on every pause. onResume resumes it only when keepPaused is false.
        playerController.pause();

        rotationLockController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        inBackground = false;

        if (!keepPaused) {
            playerController.resume();
        }
        rotationLockController.start();
        fullscreenHelper.updateScreenMode();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves fullscreen through the same toggle as the on-screen button
        // instead of closing the screen.
        if (DeviceInfo.isLandscape(this)) {
            toggleFullscreen();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After any configuration change, the controls are scheduled to hide again.
        hideTimer.scheduleHide();
        fullscreenHelper.onConfigurationChanged(newConfig);
    }

    private void resetSDKAudioFocus() {
        AudioFocusManager.getInstance().abandonAudioFocus();
    }

    private void readIntent() {
        if (getIntent() != null) {
            playback = (LivePlaybackModel) getIntent().getSerializableExtra("data");
        }
    }

    private void initViews() {

        playerView = findViewById(R.id.ccgroomsdk__view_player);
        closeButton = findViewById(R.id.ccgroomsdk__btn_close);
        landBackButton = findViewById(R.id.ccgroomsdk__btn_land_back);
        playerContainer = findViewById(R.id.ccgroomsdk__layout_player);

        closeButton.setOnClickListener(controlClickListener);
        landBackButton.setOnClickListener(controlClickListener);

        //播放器管理
        playerController = new VideoPlayerPresenter(playerView, this);
        //播放视频
        playerController.play(playback.mDefaultFlv);

        //进度管理
        progressController = new ProgressController(playerContainer, this);
        // The duration is parsed from the model's string, falling back to 0. onRestore later
        // replaces it with the player's own duration.
        progressController.setDuration(StringUtil.safeParseLong(playback.mDuration, 0L));
        //隐藏timer
        hideTimer = new HideTimer(this);
        //view状态
        statusView = new VideoStatusView(playerContainer, this);
        statusView.loadCover(playback.mVideoCover);
    }

    /**
     * A field initializer runs before onCreate, so the listener already exists when initViews
     * attaches it.
     */
    View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == landBackButton) {
                toggleFullscreen();//全屏状态
            } else if (v == closeButton) {
                finish();//关闭按钮
            }
        }
    };

    private void toggleFullscreen() {
        // Flipping the flag from false to true requests landscape and sets the container height to
        // the display height. It also hides the close button, shows the landscape back button and
        // reschedules hiding.
        boolean fullscreen = !isFullscreen;
        setFullscreen(fullscreen);
    }

    private void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        setRequestedOrientation(isFullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
        // The container's existing LayoutParams object is changed in place: the display height in
        // fullscreen, or the portrait dimen otherwise.
        lp.height = fullscreen ? ResourceUtils.getDisplayHeight(this)
                : ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__video_portrait_height);

        progressController.setFullscreen(fullscreen);
        closeButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        landBackButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);

        hideTimer.scheduleHide();
    }

    //播放错误
    @Override
    public void onError() {
        // On error, the error state is shown and progress refresh, the control bar and pending
        // hides are all stopped.
        statusView.showPlayError();
        progressController.setAutoRefresh(false);
        progressController.setControlBarVisible(false);
        hideTimer.cancelHide();
    }

    //播放准备ready
    @Override
    public void onRestore() {
        // If the player becomes ready while the screen is in the background, it is paused
        // immediately.
        if (inBackground) {
            playerController.pause();
        }
        playerView.setVisibility(View.VISIBLE);

        statusView.reset();

        progressController.setDuration(playerController.getDuration());
        // A stored position greater than 0 (for example 30000 from before a reload) is sought to
        // and redrawn, so a restarted stream continues where it left off.
        if (progressController.getPosition() > 0) {
            seekTo(progressController.getPosition());
            progressController.updateProgress(progressController.getPosition());
        }
        progressController.setAutoRefresh(true);
    }

    //开始加载
    @Override
    public void onBufferingStart() {
        statusView.showLoading();
    }

    //加载结束
    @Override
    public void onBufferingEnd() {
        statusView.hideIfIdle();
    }

    @Override
    public void seekTo(long position) {
        playerController.seekTo(position);
    }

    @Override
    public void showControls() {
        // Showing controls is handled by toggling fullscreen.
        toggleFullscreen();
    }

    //播放结束
    @Override
    public void pause() {
        // Shows the replay state and freezes progress updates, the control bar and the hide timer.
        statusView.showReplay();
        progressController.setAutoRefresh(false);
        progressController.setControlBarVisible(false);
        hideTimer.cancelHide();
    }

    //播放进度
    @Override
    public void play() {
        // Progress is advanced from the player's position only while it is playing.
        if (playerController.isPlaying()) {
            long position = playerController.getCurrentPosition();
            progressController.updateProgress(position);
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        // Without a network nothing happens. Otherwise true restarts the URL at the stored
        // progress position and false restarts it at 0. Both reload mDefaultFlv, seek and redraw
        // progress.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }
        long position = playing ? progressController.getPosition() : 0;

        statusView.showLoading();
        playerController.play(playback.mDefaultFlv);
        playerController.seekTo(position);
        progressController.updateProgress(position);
    }

    @Override
    public boolean isShowing() {
        return playerController.isPlaying();
    }

    @Override
    public void setMuted(boolean muted) {
        // The flag sets the control bar's visibility, and hiding is then rescheduled.
        progressController.setControlBarVisible(muted);
        hideTimer.scheduleHide();
    }

    @Override
    public void setLocked(boolean locked) {
        // locked = true makes the pause sticky through keepPaused. The player pauses and progress
        // refresh stops in either case.
        if (locked) {
            keepPaused = true;
        }
        playerController.pause();
        progressController.setAutoRefresh(false);
    }

    @Override
    public void setLoading(boolean loading) {
        if (inBackground) {
            return;
        }
        // Trace: after setLocked(true), setLoading(false) returns here and playback stays paused.
        // setLoading(true) clears keepPaused and resumes.
        if (!loading && keepPaused) {
            return;
        }
        keepPaused = false;

        playerController.resume();
        progressController.setAutoRefresh(true);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void release() {
        // Hides the control bar and lets the status view hide if it is idle.
        progressController.setControlBarVisible(false);
        statusView.hideIfIdle();
    }

    @Override
    public void onNetworkStateChanged(NetworkChangeState networkChangeState) {
        statusView.onNetworkChanged(networkChangeState);
    }

    @Override
    public void onOrientationChanged(boolean fullscreen) {
        // Calls setFullscreen rather than toggleFullscreen, so the flag follows the orientation
        // reported by the rotation controller.
        this.setFullscreen(fullscreen);
    }

}
