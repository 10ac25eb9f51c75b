package com.netease.cbg.react.fabric.videoFeed

import com.netease.cbg.module.video.feed.VideoItem
import com.netease.cbg.module.video.modules.CbgMediaView2
import com.netease.cbgmedia.player.PlayerHelper

/**
 * The one player of the video feed's cards: a card binds it to its media view (the card played
 * before loses it) and gets its state changes; the feed's commands then play, pause and seek it.
 * Durations are in milliseconds.
 */
object VideoPlayerManager {

    private var player: PlayerHelper? = null
    private var boundView: CbgMediaView2? = null
    private var lastUrl: String? = null

    /** Shows the player in mediaView and sends its state changes to onStateChanged. */
    fun bindPlayer(mediaView: CbgMediaView2, videoInfo: VideoItem?, onStateChanged: (Int) -> Unit) {
        val helper = player ?: PlayerHelper(mediaView.context.applicationContext).also { player = it }
        if (boundView !== mediaView) {
            helper.stop()
            helper.attachView(mediaView)
            boundView = mediaView
        }
        videoInfo?.let { lastUrl = it.video_url }
        helper.setStateListener(object : PlayerHelper.StateListener {
            override fun onStateChanged(state: Int) {
                onStateChanged(state)
            }
        })
    }

    /** Plays the url from milliSeconds on in the bound card. */
    fun play(url: String?, milliSeconds: Long) {
        if (url.isNullOrEmpty()) {
            return
        }
        lastUrl = url
        player?.play(url, milliSeconds)
    }

    /** Plays the item's video from milliSeconds on. */
    fun playFrom(videoItem: VideoItem?, milliSeconds: Long) {
        play(videoItem?.video_url ?: lastUrl, milliSeconds)
    }

    /** Plays the last video again from its start. */
    fun start() {
        play(lastUrl, 0L)
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.resume()
    }

    fun seekTo(milliSeconds: Long) {
        player?.seekTo(milliSeconds)
    }

    fun isPlaying(): Boolean = player?.state == PlayerHelper.STATE_PLAYING

    fun getTotalDuration(): Long = player?.duration ?: 0L

    fun getCurrentDuration(): Long = player?.currentPosition ?: 0L
}
