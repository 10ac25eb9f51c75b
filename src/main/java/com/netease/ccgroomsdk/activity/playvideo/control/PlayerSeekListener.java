/*
 * Callbacks for a seek value, for showing controls, and for pause and play requests.
 */
package com.netease.ccgroomsdk.activity.playvideo.control;

public interface PlayerSeekListener {

    void seekTo(long rate);

    void showControls();

    void pause();

    void play();
}
