// Stands in for the CC player wrapper (not served). The video stream and its decoder are not rebuilt: a stream that is
// asked to play is answered with a MEDIA_ERROR event, so the room shows its no-video state; state calls work.
package com.netease.cc.ccplayerwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.PlayerUtil;

public class PlayerWrapper {
    /** Error code sent with MEDIA_ERROR when no decoder is present. */
    public static final int ERROR_NO_DECODER = -10000;
    private static final int MEDIA_ERROR = 100;
    private static PlayerUtil playerUtil;

    private final Context context;
    private final PlayerView playerView;
    private final IMediaPlayer.OnPlayerEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoConfig config;
    private boolean debug;
    private boolean looping;
    private boolean paused;
    private boolean released;
    private long position;

    public static void init(Context context, boolean debug, boolean useHardDecode, PlayerUtil util) {
        playerUtil = util;
    }

    public PlayerWrapper(Context context, PlayerView playerView, IMediaPlayer.OnPlayerEventListener listener) {
        this.context = context;
        this.playerView = playerView;
        this.listener = listener;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        playerView.setKeepScreenOn(keepScreenOn);
    }

    public void play(VideoConfig config) {
        prepare(config);
    }

    public void prepare(final VideoConfig config) {
        this.config = config;
        position = 0;
        paused = !config.autoPlay;
        log("prepare " + config.videoType + " " + config.url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && PlayerWrapper.this.config == config && listener != null) {
                    listener.onEvent(MEDIA_ERROR, ERROR_NO_DECODER, 0, null);
                }
            }
        });
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seekTo(long position) {
        this.position = Math.max(0, position);
    }

    public long getCurrentPosition() {
        return position;
    }

    /** No stream is ever opened, so the duration is unknown (0). */
    public long getDuration() {
        return 0;
    }

    /** The decoder instance; none exists in this build. */
    public IMediaPlayer getMediaPlayer() {
        return null;
    }

    public void sendCommand(JSONObject params) {
        log("command " + params);
    }

    public void stop() {
        config = null;
        position = 0;
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void log(String msg) {
        if (playerUtil != null) {
            playerUtil.log2File("PlayerWrapper", msg);
        } else if (debug) {
            Log.d("PlayerWrapper", msg);
        }
    }
}
