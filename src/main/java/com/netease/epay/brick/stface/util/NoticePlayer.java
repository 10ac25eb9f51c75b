package com.netease.epay.brick.stface.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Speaks the current motion's prompt: raw/epaystface_notice_<motion> (blink, mouth, yaw, nod, as
 * the motion indexes of the page). One prompt plays at a time.
 */
public class NoticePlayer {
    private static final String[] MOTIONS = {"blink", "mouth", "yaw", "nod"};
    private static final NoticePlayer INSTANCE = new NoticePlayer();

    private MediaPlayer player;

    public static NoticePlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(Context context, int motion) {
        stop();
        if (context == null || motion < 0 || motion >= MOTIONS.length) {
            return;
        }
        int res = context.getResources().getIdentifier("epaystface_notice_" + MOTIONS[motion], "raw",
                context.getPackageName());
        if (res == 0) {
            // this build ships no voice prompts: the page's text tip is the prompt
            return;
        }
        player = MediaPlayer.create(context.getApplicationContext(), res);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
