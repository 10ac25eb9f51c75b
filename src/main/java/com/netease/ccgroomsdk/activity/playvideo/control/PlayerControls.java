/*
 * A contract with setters for the playing, muted, locked and loading states, plus a showing query.
 */
package com.netease.ccgroomsdk.activity.playvideo.control;

public interface PlayerControls {

    void setPlaying(boolean isPlaying);

    void setMuted(boolean isMuted);

    void setLocked(boolean isLocked);

    void setLoading(boolean isLoading);

    boolean isShowing();
}
