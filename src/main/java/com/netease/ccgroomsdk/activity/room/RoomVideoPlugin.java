/*
 * Runs the live video area of a room. It gets a stream address, plays it through a PlayerWrapper,
 * and switches an overlay between loading, no-anchor, mic-card, load-error, buffering and
 * network-off views. VideoEvents arrive on a background thread and are re-sent to uiHandler as
 * messages, whose code becomes videoPathState. From there the handler either starts playback or
 * lets handleVideoStatus pick a placeholder from that state and the speaker count. Player
 * callbacks drive the buffering overlay and onMediaPrepared, which shows the picture and asks for
 * audio focus. isNeedStopVideo and isNeedPauseVideo, set by the password dialog, network and
 * lifecycle callbacks, gate every start through canPlay2. onCreateView must run first, because
 * initViews creates both the views and the player.
 */
package com.netease.ccgroomsdk.activity.room;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.ccplayerwrapper.PlayerInfo;
import com.netease.cc.ccplayerwrapper.PlayerView;
import com.netease.cc.ccplayerwrapper.PlayerWrapper;
import com.netease.cc.ccplayerwrapper.VideoConfig;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.widget.CircleProgressBar;
import com.netease.cc.library.audiofocus.AudioFocusChangedEvent;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.tcpclient.ConnectResultEvent;
import com.netease.cc.utils.EventBusRegisterUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.cc.utils.rx.RxTaskHelper;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.msgarea.IntHolder;
import com.netease.ccgroomsdk.activity.video.model.VbrModel;
import com.netease.ccgroomsdk.activity.video.util.PlayerCmdSender;
import com.netease.ccgroomsdk.activity.video.util.SvgaLoadingSwitcher;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.join.RoomStateEvent;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.state.GameTypeEvent;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.state.VbrController;
import com.netease.ccgroomsdk.controller.state.VideoEvent;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 主播直播相关
 */
public class RoomVideoPlugin extends RxRoomPlugin {

    private static final String TAG = "TAG_ROOM_VIDEO";

    /**
     * Surface handed to every new PlayerWrapper; it stays hidden behind bufferLayout until
     * onMediaPrepared makes it visible.
     */
    private PlayerView playerView;
    private FrameLayout videoLayout;
    /**
     * Placeholder panel holding the tip icon, tip text, progress animation and reload button; it
     * is visible whenever there is no live picture.
     */
    private RelativeLayout bufferLayout;
    private ImageView micIcon;
    private CCSVGAImageView progressIcon;
    private ImageView tipIcon;
    private TextView tipText;
    private Button reloadButton;

    /**
     * Starts false and only onLoginStateChange sets it true, so loadVideo requests a path for room
     * type 0 only after a login change has happened.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Set by stopVideoForPwd and cleared by resumeVideoPlayback; while it is true canPlay2 refuses
     * to start, and onMediaPrepared stops a stream that became ready anyway.
     */
    private boolean isNeedStopVideo = false;
    /**
     * Recomputed on each network change and cleared in onResume; it blocks canPlay2 like
     * isNeedStopVideo.
     */
    private boolean isNeedPauseVideo = false; //是否要暂停
    /**
     * Only setPlaybackPaused writes this.
     */
    private boolean isPausedByFocus = false;

    //1: 无视频, 2: 直播中, -2: 出错, -4: 加载失败
    private int videoPathState = 1;
    /**
     * Holds the last first-speaker uid seen in onEvent(RoomPluginEvent), starting at "0", so the
     * placeholder is refreshed only when that uid changes.
     */
    private String cachedVideoUrl = "0";
    /**
     * Null before initViews and after releasePlayer; most playback paths check for null and do
     * nothing then.
     */
    private PlayerWrapper videoPlayer = null;

    //新flv播放器事件监听
    private IMediaPlayer.OnPlayerEventListener playerEventListener = new IMediaPlayer.OnPlayerEventListener() {
        // Runs on whatever thread the player calls back on, so each UI change below is posted to
        // the main thread. It always returns false.
        @Override
        public boolean onEvent(int what, int arg1, int arg2, Object extra) {
            switch (what) {
                // Info events. Only the three arg1 codes that the log lines label as buffering
                // start, buffering end and restored playback are acted on, and restored playback
                // is treated as the stream being ready.
                case 200:
                    if (701 == arg1) {
                        //开始缓冲
                        Log.info(TAG, "MEDIA_INFO_BUFFERING_START");
                        onBufferingStart();

                    } else if (702 == arg1) {
                        //停止缓冲
                        Log.info(TAG, "MEDIA_INFO_BUFFERING_END");
                        onBufferingEnd();
                    } else if (2001 == arg1) {
                        //已经在播放
                        Log.info(TAG, "MEDIA_INFO_RESTORE_VIDEO_PLAY");
                        onMediaPrepared();
                    }
                    break;
                // Errors are only logged; the placeholder and videoPathState stay as they are.
                case 100:
                    Log.info(TAG, String.format(Locale.getDefault(), "MEDIA_ERROR : %d", arg1), true);
                    //不做重试
                    break;
                case 2:
                    Log.info(TAG, String.format(Locale.getDefault(), "MEDIA_PLAYBACK_COMPLETE : %d", arg1), true);
                    break;
                // The arg1 of a buffering update is passed on as the percent for the buffering
                // ring.
                case 3:
                    Log.info(TAG, String.format(Locale.getDefault(), "MEDIA_BUFFERING_UPDATE : %d", arg1), false);
                    updateBufferingProgress(arg1);
                    break;
                // The extra object is cast to JSONObject and handed to VbrController as is.
                case 20001:
                    VbrController.getInstance().handleVbrInfo((JSONObject) extra);
                    break;
                default:
                    break;
            }

            return false;
        }
    };


    /**
     * Bound to the main looper, so messages from the background bus thread (VideoEvent) and from
     * loadVideo touch views on the UI thread. Message codes double as the videoPathState values
     * they record.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Load failure: record the state, then show the error view with its reload button.
                case -4:
                    Log.info(TAG, "RoomVideoPlugin showVideoLoadError ", true);
                    changeLivePathState(msg.what);
                    showVideoLoadError();
                    break;
                // No video or error: after recording the state, handleVideoStatus picks the
                // placeholder from the speaker count. Any stall overlay is removed because no
                // stream is expected.
                case 1:
                case -2:
                    Log.info(TAG, String.format(Locale.getDefault(), "RoomVideoPlugin no video or error : %d", msg.what), true);
                    changeLivePathState(msg.what);
                    handleVideoStatus();
                    removeVideoBufferingView();
                    break;
                // The state is set to live before starting. With no url, it falls back by sending
                // 1, which comes back through this handler and resets the state to 1.
                case 2:
                    Log.info(TAG, String.format("RoomVideoPlugin handle video : %s", msg.obj), true);
                    changeLivePathState(2);
                    if (msg.obj != null) {
                        startPlayByMobileUrl2(msg.obj.toString());
                    } else {
                        sendEmptyMessage(1);
                    }
                    break;
                // Only pushes the current vbr selection to the player; videoPathState is left
                // unchanged.
                case 3:
                    changeVideoVbr();
                    break;
                default:
                    break;
            }
        }
    };
    
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retryReloadVideo();
        }
    };

    /**
     * Pairs with the unregister in onHide, so bus events reach this plugin only while it is shown.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Unregistering first stops new events. Clearing queued messages keeps a pending start from
     * running later, and releasing nulls the player so later calls do nothing.
     */
    @Override
    public void onHide() {
        super.onHide();
        EventBusRegisterUtil.unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        AudioFocusManager.getInstance().abandonAudioFocus();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The room fragment passes the new orientation (landscape) here, not a visibility: a
        // player that exists is released and rebuilt, and a live stream resumes on the new one.
        if (videoPlayer != null) {
            // The same playerView is reused and a new wrapper is attached to it. Nothing is
            // rebuilt before onCreateView or after onHide, because the player is null then.
            releasePlayer();
            initPlayer(playerView);
            if (isPlayingLive() && !isNeedStopVideo) {
                startPlayByMobileUrl2(RoomVideoController.getInstance().videoUrl);
            }
        }
    }

    @Override
    public void onCreateView(View rootView) {
        super.onCreateView(rootView);
        // Views and player must exist before loadVideo, since its messages start playback or
        // change placeholders at once.
        initViews(rootView);
        loadVideo();
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        super.onNetworkChanged(isConnect);
        //是wifi 且 后台播放
        isNeedPauseVideo = !(NetworkUtil2.isWifi(CCGRoomSDKMgr.mContext) && AppConfig.isKeepVideoPlayingInBackground());
        if (isPlayingLive() && isNeedPauseVideo) {
            videoPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is cleared unconditionally. A live stream restarts unless the password
        // dialog blocks it, even if it is already playing, because startPlayByMobileUrl2 stops
        // first.
        isNeedPauseVideo = false;
        if (isPlayingLive() && !isNeedStopVideo) {
            startPlayByMobileUrl2(RoomVideoController.getInstance().videoUrl);
        }
    }

    @Override
    public void onLoginStateChange(int uid) {
        super.onLoginStateChange(uid);
        // Setting this here also lets later loadVideo calls for room type 0 send their request.
        isLoading.set(true);
        RxTaskHelper.create(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (isLoading.get()) {
                    //已有播放地址则直接播放，否则重新请求
                    if (StringUtil.isValidString(RoomVideoController.getInstance().videoUrl)) {
                        Log.info(TAG, "onLoginStateChange startPlayByMobileUrl()");
                        startPlayByMobileUrl2(RoomVideoController.getInstance().videoUrl);
                    } else {
                        RoomVideoController.getInstance().requestVideoPath(currentChannelId, currentSubChannelId);
                    }
                }
                return null;
            }
        }, this).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Only event id 1 is handled. A repeat event with the same first-speaker uid changes
        // nothing.
        if (event.eventId != 1) {
            return;
        }
        String firstSpeakerUid = MicQueueController.getInstance().getFirstSpeakerUid();
        // getFirstSpeakerUid is dereferenced here, so it has to return a non-null value.
        if (!firstSpeakerUid.equals(cachedVideoUrl)) {
            cachedVideoUrl = firstSpeakerUid;
            handleVideoStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioFocusChangedEvent event) {
        Log.info(TAG, "AudioFocusChangedEvent " + event);
        // Events that are neither a gain nor a loss are only logged.
        if (event.isFocusGained()) {
            setPlaybackPaused(false);
        } else if (event.isFocusLost()) {
            setPlaybackPaused(true);
        }
    }


    @Override
    public void onNetworkStateChanged(NetworkChangeState networkState) {
        super.onNetworkStateChanged(networkState);
        // Any state other than DISCONNECTED removes the badge. Both calls look the view up by id,
        // so repeated events never stack copies.
        if (networkState == NetworkChangeState.DISCONNECTED) {
            addNetworkOffView();
        } else {
            removeNetworkOffView();
        }
    }

    /**
     * The view is stacked on top of the player inside the same FrameLayout; a null layout or view
     * is ignored.
     */
    public void addVideoView(View View, FrameLayout.LayoutParams lp) {
        if (videoLayout != null && View != null) {
            videoLayout.addView(View, lp);
        }
    }

    public void removeVideoView(View View) {
        if (videoLayout != null && View != null) {
            videoLayout.removeView(View);
        }
    }

    /**
     * Acts only when someone is on the mic and the state is "no video". It shows the given image,
     * or the default placeholder for an invalid url, and hides the player; it never starts
     * playback.
     */
    public void playVideoUrl(String url) {
        if (MicQueueController.getInstance().getSpeakerCount() > 0 && videoPathState == 1) {
            if (StringUtil.isValidString(url)) {
                showMicIcon(url);
            } else {
                showDefaultVideo(false);
            }

            UiUtils.setVisibilityWithReset(playerView, View.GONE);
        }
    }

    public int getVideoPathState() {
        return videoPathState;
    }

    /**
     * The player is stopped but kept, so a later live message can reuse it without initPlayer.
     */
    public void resetVideoState() {
        changeLivePathState(1);
        handleVideoStatus();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public void stopVideoForPwd() {
        // The flag is set before stopping so that a stream becoming ready later is stopped again
        // in onMediaPrepared. The player is stopped only when live.
        isNeedStopVideo = true;
        if (videoPlayer != null && videoPathState == 2) {
            videoPlayer.stop();
        }
        UiUtils.setVisibilityWithReset(playerView, View.GONE);
        UiUtils.setVisibilityWithReset(bufferLayout, View.GONE);
    }

    public void resumeVideoPlayback() {
        isNeedStopVideo = false;
        // The panel covers the area until onMediaPrepared hides it again. In states other than
        // live, only the panel is shown.
        UiUtils.setVisibilityWithReset(bufferLayout, View.VISIBLE);
        if (videoPathState == 2) {
            // A cached url is replayed directly; without one the path is fetched again through
            // loadVideo.
            if (StringUtil.isValidString(RoomVideoController.getInstance().videoUrl)) {
                startPlayByMobileUrl2(RoomVideoController.getInstance().videoUrl);
            } else {
                loadVideo();
            }

        }
    }
    

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(VideoEvent event) {
        // Delivered on a background thread. The code becomes msg.what and the data becomes
        // msg.obj, so all state work runs on the main thread, and codes the handler does not know
        // are dropped.
        Message.obtain(uiHandler, event.code, event.data).sendToTarget();
    }
    
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameTypeEvent event) {
        Log.info(TAG, "onEvent() " + event);
        // Runs on the background bus thread and sends the game type straight to the player as a
        // command.
        changeGameType(event.liveGameType);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomStateEvent roomStateEvent) {
        // Only type 9 is handled. A loading event stops playback and blacks out the area, and the
        // opposite event resumes playback and clears the background.
        if (roomStateEvent.type == 9) {
            Log.info("TAG_ROOM", "pwd dialog state changed!" + roomStateEvent.appId);
            if (roomStateEvent.loading) {
                stopVideoForPwd();
                UiUtils.setBackgroundCompat(videoLayout, new ColorDrawable(Color.BLACK));
            } else {
                resumeVideoPlayback();
                UiUtils.setBackgroundCompat(videoLayout, new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * 重连之后如果还是处于没有登录的状态，那需要重新reload一遍视频，避免断网重连之后没有视频
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ConnectResultEvent event) {
        //登录成功的时候也会去加载视频 这里避免加载两次
        if (event != null && event.result == 0 && !LoginController.getInstance().isLoggedIn() && StringUtil.isValidString(RoomVideoController.getInstance().videoUrl)) {
            // The event comes on a background thread, so playback is started on the main thread.
            // This path runs only after a successful connect while logged out and with a known
            // url.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    startPlayByMobileUrl2(RoomVideoController.getInstance().videoUrl);
                }
            });
        }
    }

    private void initViews(View rootView) {
        // All other views are looked up inside this layout, so it has to be found in rootView or
        // the next line throws.
        videoLayout = rootView.findViewById(R.id.ccgroomsdk__layout_room_video_player);
        bufferLayout = videoLayout.findViewById(R.id.ccgroomsdk__layout_room_video_player_buffer);
        tipText = videoLayout.findViewById(R.id.ccgroomsdk__tv_video_tip);
        micIcon = videoLayout.findViewById(R.id.ccgroomsdk__img_mic_card);
        progressIcon = videoLayout.findViewById(R.id.ccgroomsdk__img_video_progress_icon);
        tipIcon = videoLayout.findViewById(R.id.ccgroomsdk__img_video_tip);
        reloadButton = videoLayout.findViewById(R.id.ccgroomsdk__btn_video_reload);
        playerView = videoLayout.findViewById(R.id.ccgroomsdk__view_player);
        // The player is created before the loading placeholder shows, so early VideoEvents find a
        // player to use.
        initPlayer(playerView);
        showDefaultVideo(true);
        reloadButton.setOnClickListener(reloadClickListener);
    }

    private void initPlayer(PlayerView playerView) {
        // A null view leaves videoPlayer unchanged. Right after creation, a setup command (cmd
        // 201, operation 1, useHttpFlv 0) is sent before anything plays.
        if (playerView != null) {
            videoPlayer = new PlayerWrapper(CCGRoomSDKMgr.mContext, playerView, playerEventListener);
            videoPlayer.setDebugMode(CCGRoomSDKMgr.isDebug);
            videoPlayer.setKeepScreenOn(true);
            PlayerCmdSender.create().put("cmd", 201)
                    .put("operation", 1)
                    .put("useHttpFlv", 0).send(videoPlayer);
        }
    }

    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            // Nulling the field makes isPlayingLive false and turns later start calls into no-ops
            // until initPlayer runs again.
            videoPlayer = null;
        }
    }

    //请求直播视频
    private void loadVideo() {
        // Room type 0 asks the controller for a path and waits for the answer to arrive as an
        // event. Other types read the cached url right away and post -2 or 2, so both routes end
        // in the same handler cases.
        if (SDKConfig.getInstance().getRoomType() == 0) {
            if (isLoading.get()) {
                RoomVideoController.getInstance().requestVideoPath(getRoomFragment().roomId, getRoomFragment().channelId);
            }
        } else {
            String videoUrl = RoomVideoController.getInstance().getVideoUrl();
            if (videoUrl == null) {
                Message.obtain(uiHandler, -2).sendToTarget();
            } else {
                Message.obtain(uiHandler, 2, videoUrl).sendToTarget();
            }
        }

    }

    private void startPlayByMobileUrl2(String videoUrl) {
        // Returns quietly without a player or when canPlay2 refuses, leaving the placeholder as it
        // was.
        if (videoPlayer == null) {
            return;
        }
        if (!canPlay2()) {
            return;
        }

        VbrModel vbrModel = VbrController.getInstance().getVbrModel();

        String clientType = SDKConfig.getInstance().getClientType();
        String platform = SDKConfig.getInstance().getPlatform();
        // For example, with no VbrModel or no selection, "standard" is requested.
        String currentVbrSel = vbrModel != null && vbrModel.mVbrSel != null ? vbrModel.mVbrSel : "standard";
        //停止之前的播放
        videoPlayer.stop();
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setVideoType(VideoConfig.VIDEO_TYPE.LIVE_MOBILE_URL)
                .setUrl(videoUrl, String.valueOf(SDKConfig.getInstance().getRoomType()))
                .setClientInfo(platform, platform, platform, "android", StringUtil.safeParseInt(clientType))
                .setPlayerInfo(buildPlayerUserInfo())
                .setVbr(currentVbrSel)
                .setAutoPlay(true)
                .setPlayerType(2)
                .build();
        videoPlayer.play(videoConfig);
    }

    private void retryReloadVideo() {
        // Used by the reload button. With a network it resets to the loading placeholder and loads
        // again; without one it only shows a toast.
        if (NetworkUtil2.isNetworkAvailable(CCGRoomSDKMgr.mContext)) {
            Log.debug("videoPath", "retryReloadVideo", false);
            showDefaultVideo(true);
            loadVideo();
        } else {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, ResourceUtils.getString(R.string.ccgroomsdk__tip_network_disconnected), Toast.LENGTH_SHORT);
        }
    }

    private boolean canPlay2() {
        // For example, while the password dialog is open this is false whatever the network flag
        // says.
        boolean canPlay = !(isNeedStopVideo || isNeedPauseVideo);
        Log.info(TAG, "canPlay() isNeedStopVideo:" + isNeedStopVideo + ", isNeedPauseVideo:" + isNeedPauseVideo + ", canPlay:" + canPlay, true);
        return canPlay;
    }

    private void setPlaybackPaused(boolean paused) {
        // Pausing only applies to a player that is playing, and a focus gain only resumes what a
        // focus loss paused, so it never starts a stopped stream.
        if (paused) {
            if (videoPlayer != null && videoPlayer.getMediaPlayer() != null && videoPlayer.getMediaPlayer().isPlaying()) {
                videoPlayer.setPaused(true);
                isPausedByFocus = true;
            }
        } else if (isPausedByFocus && videoPlayer != null) {
            videoPlayer.setPaused(false);
            isPausedByFocus = false;
        }
    }

    /**
     * Logged out, uid, umid and sid are all 0; token and device ids are filled in either way.
     */
    private PlayerInfo buildPlayerUserInfo() {
        PlayerInfo userInfo = new PlayerInfo();
        boolean loggedIn = LoginController.getInstance().isLoggedIn();
        int anchorUmid = loggedIn ? StringUtil.safeParseInt(UserInfoController.getInstance().userId) : 0;
        int umid = loggedIn ? StringUtil.safeParseInt(UserInfoController.getInstance().userId) : 0;
        int sid = loggedIn ? StringUtil.safeParseInt(UserInfoController.getInstance().sessionId) : 0;
        userInfo.sid = sid;
        userInfo.uid = anchorUmid;
        userInfo.umid = umid;

        userInfo.gameType = SDKConfig.getInstance().getGameType();
        userInfo.topCid = SDKConfig.getInstance().getTopCid();
        userInfo.subCid = SDKConfig.getInstance().getSubCid();
        userInfo.token = UserInfoController.getInstance().sessionToken;
        userInfo.deviceId = AppConfig.getDeviceId3();
        userInfo.playerFrom = "join";

        userInfo.consumeGameType = RoomVideoController.getInstance().getConsumeGameType();
        userInfo.networkType = NetworkUtil2.getNetworkType(CCGRoomSDKMgr.mContext);
        userInfo.deviceUdid = AppConfig.getDeviceId1();

        //login_sessid&room_sessid
        try {
            JsonData jsonData = new JsonData();
            jsonData.mJsonData.put("login_sessid", UserInfoHelper.getLoginSessionId());
            jsonData.mJsonData.put("room_sessid", SDKConfig.getInstance().getSessionId());
            userInfo.extraInfo = jsonData.toString();
        } catch (Exception e) {
            Log.warn(TAG, "getUserInfo exception!", e, true);
        }
        return userInfo;
    }

    private void showAnchorPhoto() {
        Log.info(TAG, "RoomVideoPlugin showAnchorPhoto", true);
        // Does nothing without a player. With speakers it shows the mic-card image or the default
        // placeholder; with none it falls back to the rest screen.
        if (videoPlayer == null) {
            return;
        }
        if (MicQueueController.getInstance().getSpeakerCount() > 0) {
            String url = MicQueueController.getInstance().micCardUid;
            if (StringUtil.isValidString(url)) {
                showMicIcon(url);
            } else {
                showDefaultVideo(false);
            }
            UiUtils.setVisibilityWithReset(playerView, View.GONE);
        } else {
            showAnchorRest();
        }
    }

    /**
     * The "no anchor" screen: the reload button, player, animation and mic image are hidden, and
     * the tip shows the no-video picture and text.
     */
    private void showAnchorRest() {
        Log.info(TAG, "RoomVideoPlugin showAnchorRest", true);
        if (videoLayout == null) {
            return;
        }
        UiUtils.setVisibilityWithReset(reloadButton, View.GONE);
        UiUtils.setVisibilityWithReset(playerView, View.GONE);
        UiUtils.setVisibilityWithReset(bufferLayout, View.VISIBLE);
        UiUtils.setVisibilityWithReset(progressIcon, View.GONE);
        if (micIcon != null) {
            micIcon.setVisibility(View.GONE);
            micIcon.setImageBitmap(null);
        }
        if (tipIcon != null) {
            tipIcon.setImageResource(R.drawable.ccgroomsdk__img_video_no_anchor);
            tipIcon.setVisibility(View.VISIBLE);
        }
        if (tipText != null) {
            tipText.setText(R.string.ccgroomsdk__txt_not_video);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    public void showMicIcon(final String micIconUrl) {
        Log.info(TAG, String.format("RoomVideoPlugin showAnchorPhoto micIcon:%s", micIconUrl), true);
        if (videoLayout == null) {
            return;
        }
        if (micIcon != null) {
            // Absolute http or https addresses are used as they are; anything else gets
            // portraitBaseUrl put in front, for example "a.png" becomes portraitBaseUrl followed
            // by "a.png". micIconUrl must be non-null because startsWith is called on it.
            ImageLoaderUtils.displayImageWithListener(micIconUrl.startsWith("http://") || micIconUrl.startsWith("https://") ? micIconUrl : StringUtil.joinStrings(ServerUrls.portraitBaseUrl, micIconUrl), micIcon, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String loadedImageUri, View imageView) {
                    //默认图片
                    showDefaultVideo(false);
                }

                @Override
                public void onLoadingComplete(String loadedImageUri, View imageView, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        if (micIcon != null) {
                            micIcon.setVisibility(View.VISIBLE);
                            micIcon.setImageBitmap(loadedImage);
                        }
                    } else {
                        showDefaultVideo(false);
                    }
                }
            });
            UiUtils.setVisibilityWithReset(tipIcon, View.GONE);
            UiUtils.setVisibilityWithReset(progressIcon, View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void showDefaultVideo(boolean reload) {
        Log.info(TAG, String.format("RoomVideoPlugin showVideoDefault %s", reload ? "loading" : ""), true);
        if (videoLayout == null) {
            return;
        }
        UiUtils.setVisibilityWithReset(reloadButton, View.GONE);

        if (micIcon != null) {
            micIcon.setVisibility(View.GONE);
            micIcon.setImageBitmap(null);
        }

        UiUtils.setVisibilityWithReset(bufferLayout, View.VISIBLE);
        if (tipIcon != null) {
            tipIcon.setImageResource(R.drawable.ccgroomsdk__icon_video_loading);
            tipIcon.setVisibility(View.VISIBLE);
        }
        if (progressIcon != null) {
            SvgaLoadingSwitcher.toggle(reload, progressIcon, tipIcon, tipText);
        }
        if (tipText != null) {
            tipText.setText(R.string.ccgroomsdk__txt_video_path);
            tipText.setVisibility(reload ? View.VISIBLE : View.GONE);
        }
    }

    private void showVideoLoadError() {
        Log.info(TAG, "RoomVideoPlugin showVideoLoadError", true);
        // Needs both layouts. The reload button appears only when both tip views exist too.
        if (videoLayout == null || bufferLayout == null) {
            return;
        }
        if (micIcon != null) {
            micIcon.setVisibility(View.GONE);
            micIcon.setImageBitmap(null);
        }

        SvgaLoadingSwitcher.toggle(false, progressIcon, tipIcon, tipText);

        UiUtils.setVisibilityWithReset(playerView, View.GONE);

        bufferLayout.setVisibility(View.VISIBLE);
        if (tipIcon != null && tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            tipIcon.setVisibility(View.VISIBLE);

            tipIcon.setImageResource(R.drawable.ccgroomsdk__img_video_load_error);
            tipText.setText(R.string.ccgroomsdk__txt_video_load_error);
            if (reloadButton != null) {
                reloadButton.setVisibility(View.VISIBLE);
            }
        }

    }

    //通过系统定义的状态或者SpeakerCount的改变，刷新界面提示
    private void handleVideoStatus() {
        Log.info(TAG, "RoomVideoPlugin handleVideoStatus videoPathState:" + videoPathState, true);
        if (MicQueueController.getInstance().getSpeakerCount() == 0) {
            if (videoPathState == 1) {
                showAnchorRest();
            }
        } else {
            if (videoPathState == 1) {
                showAnchorPhoto();
            } else if (videoPathState == -2) {
                showVideoLoadError();
            }
        }
    }

    private void changeLivePathState(int status) {
        // The state is stored before any UI refresh reads it, and it is broadcast as a type 2
        // event with key "state" for other plugins.
        Log.info(TAG, String.format(Locale.getDefault(), "RoomVideoPlugin changeLivePathState:%d", status), true);
        videoPathState = status;
        RoomPluginEvent.create((short) 2).put("state", status).send();
    }

    private void changeVideoVbr() {
        // Sends the selection (defaulting to "standard") as cmd 202 to the current player without
        // restarting it; nothing happens without a player.
        if (videoPlayer != null) {
            VbrModel vbrModel = VbrController.getInstance().getVbrModel();
            String vbr = vbrModel != null && vbrModel.mVbrSel != null ? vbrModel.mVbrSel : "standard";
            Log.info(TAG, String.format("RoomVideoPlugin changeVideoVbr:%s", vbr), true);
            PlayerCmdSender.create().put("cmd", 202)
                    .put("vbr", vbr)
                    .send(videoPlayer);
        }
    }

    /**
     * Sent as cmd 205 from the background bus thread.
     */
    private void changeGameType(int gameType) {
        Log.info(TAG, String.format("RoomVideoPlugin changeGameType:%s", gameType), true);
        PlayerCmdSender.create().put("cmd", 205)
                .put("gametype", gameType)
                .send(videoPlayer);
    }

    //buffering
    @SuppressLint("InflateParams")
    private void addVideoBufferingView() {
        if (videoLayout != null) {
            // The lookup by id keeps repeated buffering-start callbacks from adding a second
            // overlay.
            LinearLayout bufferingView = videoLayout.findViewById(R.id.ccgroomsdk__layout_room_video_buffering);
            if (bufferingView == null) {
                bufferingView = (LinearLayout) LayoutInflater.from(CCGRoomSDKMgr.mContext).inflate(R.layout.ccgroomsdk__layout_room_video_buffering, null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                videoLayout.addView(bufferingView, lp);
                Log.debug(TAG, "RoomVideoPlugin addVideoBufferingView ok", false);
            } else {
                Log.debug(TAG, "RoomVideoPlugin addVideoBufferingView has added !", false);
            }
        } else {
            Log.debug(TAG, "RoomVideoPlugin addVideoBufferingView fail .. layoutVideo is null !", false);
        }
    }

    /**
     * A missing overlay or layout is only logged, so buffering end may arrive without a start.
     */
    private void removeVideoBufferingView() {
        if (videoLayout != null) {
            LinearLayout toRemove = videoLayout.findViewById(R.id.ccgroomsdk__layout_room_video_buffering);
            if (toRemove != null) {
                videoLayout.removeView(toRemove);
                Log.debug(TAG, "RoomVideoPlugin removeVideoBufferingView ok", false);
            } else {
                Log.debug(TAG, "RoomVideoPlugin removeVideoBufferingView not exist !", false);
            }
        } else {
            Log.debug(TAG, "removeVideoBufferingView fail... layoutVideo is null !", false);
        }
    }

    @SuppressLint("InflateParams")
    private void addNetworkOffView() {
        Log.info(TAG, "RoomVideoPlugin addNetworkOffView", true);
        if (videoLayout != null) {
            // Placed at the bottom-start corner with dimension margins; the lookup by id prevents
            // duplicates.
            RelativeLayout networkError = videoLayout.findViewById(R.id.ccgroomsdk__layout_room_video_network_error);
            if (networkError == null) {
                FrameLayout.LayoutParams lpResource = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                networkError = (RelativeLayout) LayoutInflater.from(CCGRoomSDKMgr.mContext).inflate(R.layout.ccgroomsdk__layout_room_video_network_off, null);
                lpResource.gravity = Gravity.START | Gravity.BOTTOM;
                lpResource.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_video_network_error_left);
                lpResource.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_video_network_error_bottom);
                videoLayout.addView(networkError, lpResource);
                Log.debug(TAG, "RoomVideoPlugin addNetworkOffView ok", false);
            } else {
                Log.debug(TAG, "RoomVideoPlugin addNetworkOffView has added !", false);
            }
        } else {
            Log.debug(TAG, "RoomVideoPlugin addNetworkOffView fail .. layoutVideo is null !", false);
        }
    }

    private void removeNetworkOffView() {
        Log.info(TAG, "RoomVideoPlugin removeNetworkOffView", true);
        if (videoLayout != null) {
            RelativeLayout toRemove = videoLayout.findViewById(R.id.ccgroomsdk__layout_room_video_network_error);
            if (toRemove != null) {
                videoLayout.removeView(toRemove);
                Log.debug(TAG, "RoomVideoPlugin removeNetworkOffView ok", false);
            } else {
                Log.debug(TAG, "RoomVideoPlugin removeNetworkOffView not exist !", false);
            }
        } else {
            Log.debug(TAG, "RoomVideoPlugin removeNetworkOffView fail .. layoutVideo is null !", false);
        }
    }

    private boolean isPlayingLive() {
        // "Live" needs both a player and state 2; a stopped but unreleased player in state 2 still
        // counts.
        return videoPlayer != null && videoPathState == 2;
    }

    private void onMediaPrepared() {
        Log.debug(TAG, "RoomVideoPlugin onMediaPrepared", false);
        // Runs on the main thread. If the password dialog started in the meantime, the stream is
        // stopped instead of shown.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (micIcon != null) {
                    micIcon.setVisibility(View.GONE);
                    micIcon.setImageBitmap(null);
                }

                removeVideoBufferingView();
                if (isNeedStopVideo) {
                    //终止播放
                    Log.info(TAG, "RoomVideoPlugin _onMediaPrepared need stop video!", false);
                    videoPlayer.stop();
                } else {
                    // Otherwise the placeholder gives way to the picture, and audio focus is
                    // requested only now, so focus events arrive only for a visible stream.
                    UiUtils.setVisibilityWithReset(bufferLayout, View.GONE);
                    UiUtils.setVisibilityWithReset(playerView, View.VISIBLE);
                    if (progressIcon != null) {
                        SvgaLoadingSwitcher.toggle(false, progressIcon, tipIcon, tipText);
                    }
                    AudioFocusManager.getInstance().requestAudioFocus();
                }
            }
        });
    }

    private void onBufferingStart() {
        //仅在直播时进行视频卡顿提示
        if (videoPathState == 2 && bufferLayout != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    addVideoBufferingView();
                }
            });
        }
    }

    private void onBufferingEnd() {
        // Removal is unconditional and harmless when no overlay exists.
        postToMain(new Runnable() {
            @Override
            public void run() {
                removeVideoBufferingView();
            }
        });
    }

    private void updateBufferingProgress(final int percent) {
        // The update is dropped unless a buffering overlay is attached at that moment.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (videoLayout != null) {
                    LinearLayout bufferingView = videoLayout.findViewById(R.id.ccgroomsdk__layout_room_video_buffering);
                    if (bufferingView != null) {
                        CircleProgressBar progressBar = bufferingView.findViewById(R.id.ccgroomsdk__progress_video_buffer);
                        if (progressBar != null) {
                            // The progress is a percent of the ring, e.g. 50 percent gives 180
                            // degrees.
                            progressBar.setProgress(percent);
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder intHolder) {
        // Only value 1 is handled. It stops a live player but keeps state 2 and all flags, so
        // onResume starts it again.
        if (intHolder.value == 1) {
            if (videoPlayer != null && videoPathState == 2) {
                videoPlayer.stop();
            }
        }
    }
    
}
