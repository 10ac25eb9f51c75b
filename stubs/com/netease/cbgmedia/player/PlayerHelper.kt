// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry):
// its player helper. No player is rebuilt here: the helper drives the platform's
// android.media.MediaPlayer, shows it in the VideoView it is attached to (through a MediaViewBridge,
// which hands it the view's surface) and reports its state as the library's numbers
// (0 idle, 1 preparing, 4 playing, 5 paused, 6 ended).
package com.netease.cbgmedia.player

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.netease.cbgmedia.view.VideoView

class PlayerHelper(private val context: Context) {

    /** The player's state changes (see the STATE_ numbers). */
    interface StateListener {
        fun onStateChanged(state: Int)
    }

    /** Progress while playing, and errors. */
    interface PlayerListener {
        fun onProgress(duration: Long, width: Int, height: Long) {}

        fun onError(errCode: Int, errMsg: String) {}
    }

    private var player: MediaPlayer? = null
    private var view: VideoView? = null
    private var stateListener: StateListener? = null
    private var playerListener: PlayerListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var muted = false
    private var startAt = 0L

    var state: Int = STATE_IDLE
        private set

    /** The bridge the attached view shows the player through: surface in, size and mute out. */
    val bridge: MediaViewBridge = object : MediaViewBridge() {
        override fun setSurface(surface: Surface?) {
            super.setSurface(surface)
            player?.setSurface(surface)
        }

        override fun setMute(mute: Boolean) {
            super.setMute(mute)
            muteAudio(mute)
        }
    }

    private val progressTick = object : Runnable {
        override fun run() {
            if (state == STATE_PLAYING) {
                playerListener?.onProgress(duration, bridge.getVideoWidth(), bridge.getVideoHeight().toLong())
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    fun attachView(view: VideoView) {
        this.view?.detachBridge(bridge)
        this.view = view
        view.attachBridge(bridge)
    }

    fun setStateListener(listener: StateListener?) {
        stateListener = listener
    }

    fun setPlayerListener(listener: PlayerListener?) {
        playerListener = listener
    }

    /** Plays the url from milliSeconds on, in a new player. */
    fun play(url: String, milliSeconds: Long) {
        releasePlayer()
        startAt = milliSeconds
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            if (startAt > 0) {
                it.seekTo(startAt.toInt())
            }
            it.start()
            setState(STATE_PLAYING)
        }
        mp.setOnCompletionListener { setState(STATE_ENDED) }
        mp.setOnVideoSizeChangedListener { _, width, height -> bridge.setVideoSize(width, height) }
        mp.setOnErrorListener { _, what, extra ->
            fail(what, "player error $what/$extra")
            true
        }
        try {
            mp.setDataSource(context, android.net.Uri.parse(url))
            mp.setSurface(bridge.getSurface())
            applyVolume()
            setState(STATE_PREPARING)
            mp.prepareAsync()
        } catch (e: Exception) {
            fail(ERROR_OPEN, e.message ?: e.toString())
        }
    }

    fun pause() {
        val mp = player ?: return
        if (state == STATE_PLAYING) {
            mp.pause()
            setState(STATE_PAUSED)
        }
    }

    fun resume() {
        val mp = player ?: return
        if (state == STATE_PAUSED) {
            mp.start()
            setState(STATE_PLAYING)
        }
    }

    fun stop() {
        releasePlayer()
        setState(STATE_IDLE)
    }

    fun release() {
        stop()
        view?.detachBridge(bridge)
        view = null
    }

    fun seekTo(milliSeconds: Long) {
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_ENDED) {
            player?.seekTo(milliSeconds.toInt())
        } else {
            startAt = milliSeconds
        }
    }

    fun muteAudio(mute: Boolean) {
        muted = mute
        applyVolume()
    }

    /** The length of the video in ms; 0 before it is known. */
    val duration: Long
        get() = if (isPrepared()) player!!.duration.toLong().coerceAtLeast(0) else 0L

    /** The play position in ms. */
    val currentPosition: Long
        get() = if (isPrepared()) player!!.currentPosition.toLong() else startAt

    private fun isPrepared() =
        player != null && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_ENDED)

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        player?.setVolume(volume, volume)
    }

    private fun fail(code: Int, message: String) {
        releasePlayer()
        setState(STATE_IDLE)
        playerListener?.onError(code, message)
    }

    private fun releasePlayer() {
        handler.removeCallbacks(progressTick)
        player?.release()
        player = null
    }

    private fun setState(newState: Int) {
        state = newState
        handler.removeCallbacks(progressTick)
        if (newState == STATE_PLAYING) {
            handler.post(progressTick)
        }
        stateListener?.onStateChanged(newState)
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PLAYING = 4
        const val STATE_PAUSED = 5
        const val STATE_ENDED = 6

        /** The url could not be opened. */
        const val ERROR_OPEN = -1

        private const val PROGRESS_INTERVAL_MS = 500L
    }
}
