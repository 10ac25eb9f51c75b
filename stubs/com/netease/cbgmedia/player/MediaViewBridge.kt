// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// A player is a device/renderer: this bridge keeps what the player side holds (the surface it draws
// into, the video size, the play state) and passes the player's events to the view attached to it.
package com.netease.cbgmedia.player

import android.view.Surface

open class MediaViewBridge {
    private var callback: PlayerEvents.Callback? = null
    private var listener: PlayerEvents.Listener? = null
    private var surface: Surface? = null
    private var videoWidth = 0
    private var videoHeight = 0

    fun setCallback(callback: PlayerEvents.Callback?) {
        this.callback = callback
    }

    fun setListener(listener: PlayerEvents.Listener?) {
        this.listener = listener
    }

    /** The surface the player draws into; null when the view's surface is gone. */
    open fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    fun getSurface(): Surface? = surface

    private var muted = false

    /** Mutes or unmutes the sound of the player behind this bridge. */
    open fun setMute(mute: Boolean) {
        muted = mute
    }

    fun isMute(): Boolean = muted

    fun getVideoWidth(): Int = videoWidth

    fun getVideoHeight(): Int = videoHeight

    /** The decoder reports the size of the video it plays; the attached view re-lays out. */
    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        listener?.onVideoSizeChanged(width, height)
    }
}
