/*
 * Wraps one PlayerWrapper for video-on-demand playback and turns its numeric player events into
 * PlayerCallback calls. The constructor creates the wrapper on the given PlayerView with looping
 * on and sends it an initial command. play then stops whatever is running and prepares the URL
 * with authentication and a PlayerInfo built from login, user and SDK configuration state. The
 * control methods and getters all tolerate a released player by doing nothing or returning false
 * or zero, and release drops both the player and the callback so later events reach no one.
 */
package com.netease.ccgroomsdk.activity.playvideo.controls;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.ccplayerwrapper.PlayerInfo;
import com.netease.cc.ccplayerwrapper.PlayerView;
import com.netease.cc.ccplayerwrapper.PlayerWrapper;
import com.netease.cc.ccplayerwrapper.VideoConfig;
import com.netease.cc.common.log.Log;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.video.util.PlayerCmdSender;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerPresenter {
    /**
     * Receiver for player state changes; every call comes from the event listener and is skipped
     * when no callback was given or after release.
     */
    public interface PlayerCallback {
        void onBufferingUpdate(int percent);

        void onError();

        void onRestore();

        void onBufferingStart();

        void onBufferingEnd();

        void pause();
    }

    private PlayerCallback callback;
    private PlayerWrapper player;

    /**
     * Code 200 is split again on extra1, and any code or extra1 value not listed falls through
     * without a log line or callback.
     */
    private IMediaPlayer.OnPlayerEventListener eventListener = new IMediaPlayer.OnPlayerEventListener() {
        @Override
        public boolean onEvent(int what, int extra1, int extra2, Object extra3) {
            // event codes: 3 buffering update, 2 playback complete, 100 error, 200 info
            switch (what) {
                case 3:
                    Log.info("TAG_PLAY_VIDEO", String.format(Locale.getDefault(), "MEDIA_BUFFERING_UPDATE : %d", extra1), false);
                    if (callback != null) {
                        callback.onBufferingUpdate(extra1);
                    }
                    break;
                case 2:
                    Log.info("TAG_PLAY_VIDEO", String.format(Locale.getDefault(), "MEDIA_PLAYBACK_COMPLETE : %d", extra1), true);
                    if (callback != null) {
                        // Playback completion is reported through pause, as there is no separate
                        // end-of-video callback.
                        callback.pause();
                    }
                    break;
                case 100:
                    Log.info("TAG_PLAY_VIDEO", String.format(Locale.getDefault(), "MEDIA_ERROR : %d", extra1), true);
                    if (callback != null) {
                        callback.onError();
                    }
                    break;
                case 200:
                    switch (extra1) {
                        case 701:
                            Log.info("TAG_PLAY_VIDEO", "MEDIA_INFO_BUFFERING_START");
                            if (callback != null) {
                                callback.onBufferingStart();
                            }
                            break;
                        case 702:
                            Log.info("TAG_PLAY_VIDEO", "MEDIA_INFO_BUFFERING_END");
                            if (callback != null) {
                                callback.onBufferingEnd();
                            }
                            break;
                        case 2000:
                            Log.info("TAG_PLAY_VIDEO", "MEDIA_INFO_RESTORE_VIDEO_PLAY");
                            if (callback != null) {
                                callback.onRestore();
                            }
                            // After the restore callback, audio focus is requested again from the
                            // shared AudioFocusManager, and this happens even when no callback is
                            // set.
                            AudioFocusManager.getInstance().requestFocus();
                            break;
                    }
                    break;
            }
            return false;
        }
    };

    public VideoPlayerPresenter(@NonNull PlayerView videoView, @Nullable PlayerCallback callback) {
        this.callback = callback;
        initPlayer(videoView);
    }

    public void release() {
        releasePlayer();
        callback = null;
    }

    private void initPlayer(@NonNull PlayerView videoView) {
        // Uses the SDK-wide context from CCGRoomSDKMgr rather than the view's, and registers the
        // event listener at creation, so events can arrive from this point on.
        player = new PlayerWrapper(CCGRoomSDKMgr.mContext, videoView, eventListener);
        player.setDebugMode(CCGRoomSDKMgr.isDebug);
        player.setLooping(true);
        // Sends a command built from key/value pairs to the new player right after creation,
        // before any play call prepares a source.
        PlayerCmdSender.create()
                .put("cmd", 201)
                .put("operation", 1)
                .put("useHttpFlv", 0)
                .send(player);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void play(String url) {
        // A null player after release, or a null or empty URL, returns before stop, so whatever is
        // already playing keeps running.
        if (player == null || TextUtils.isEmpty(url)) {
            return;
        }
        String clientType = SDKConfig.getInstance().getClientType();
        String password = SDKConfig.getInstance().getPlatform();
        // Stopping before prepare means a second play call switches to the new URL.
        player.stop();
        // Configured as a VOD URL that starts on its own once prepared, with low latency off; the
        // client type string is parsed to an int for the auth call.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setVideoType(VideoConfig.VIDEO_TYPE.VOD_URL).setUrl(url)
                .setAuth(password, password, password, "android", StringUtil.safeParseInt(clientType))
                .setPlayerInfo(buildConfig())
                .setAutoStart(true)
                .setDecodeType(2)
                .setLowLatency(false)
                .build();
        player.prepare(videoConfig);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        // Both the wrapper and its inner media player can be null, so each is checked before
        // asking whether playback is running.
        return (player != null)
                && (player.getMediaPlayer() != null)
                && (player.getMediaPlayer().isPlaying());
    }

    public long getCurrentPosition() {
        return player != null
                ? player.getCurrentPosition()
                : 0;
    }

    public long getDuration() {
        return player != null
                ? player.getDuration()
                : 0;
    }

    /**
     * Fields are read from singletons at the moment play is called, so a login change takes effect
     * on the next play.
     */
    private PlayerInfo buildConfig() {
        PlayerInfo info = new PlayerInfo();
        boolean isLogin = LoginController.getInstance().isLoggedIn();
        // When not logged in, the session id, user id and token are all sent as zero; when logged
        // in, their strings are parsed with safeParseInt.
        info.sessionId = isLogin ? StringUtil.safeParseInt(UserInfoController.getInstance().sessionId) : 0;
        info.userId = isLogin ? StringUtil.safeParseInt(UserInfoController.getInstance().userId) : 0L;
        info.sessionToken = isLogin ? StringUtil.safeParseInt(UserInfoController.getInstance().sessionToken) : 0;
        info.gameType = SDKConfig.getInstance().getGameType();
        info.topCid = SDKConfig.getInstance().getTopCid();
        info.subCid = SDKConfig.getInstance().getSubCid();
        info.account = UserInfoController.getInstance().account;
        info.deviceId3 = AppConfig.getDeviceId3();
        info.mode = "join";
        info.consumeGameType = RoomVideoController.getInstance().getConsumeGameType();
        info.networkType = NetworkUtil.getNetworkType(CCGRoomSDKMgr.mContext);
        info.deviceId1 = AppConfig.getDeviceId1();
        return info;
    }
}
