package com.netease.cbg.react.fabric.videoFeed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * The events CBGVideoFeedView sends to JavaScript, each under one of the "top" names
 * CBGVideoFeedViewManager exports (getExportedCustomDirectEventTypeConstants), with its data.
 */
open class VideoFeedEvent(viewId: Int, private val name: String, private val data: WritableMap) :
    Event<VideoFeedEvent>(viewId) {
    override fun getEventName(): String = name

    override fun getEventData(): WritableMap = data
}

/** The durations asked for by getDurationInfo (currentDuration, totalDuration, progress). */
class DurationInfoUpdateEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topDurationInfoUpdate", data)

/** The play command bound the player and started the card. */
class VideoPlayEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPlay", data)

/** The pause command paused the card. */
class VideoPauseEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPause", data)

/** The pullDownAndPlay command started the card. */
class VideoPullDownAndPlayEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPullDownAndPlay", data)

/** The pullUpAndPlay command started the card. */
class VideoPullUpAndPlayEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPullUpAndPlay", data)

/** The replay command started the card again. */
class VideoReplayEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoreplay", data)

/** The replayAndPause command. */
class VideoReplayAndPauseEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoReplayAndPause", data)

/** The video played to its end. */
class VideoPlayDidFinishEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPlayDidFinish", data)

/** The full-screen button was tapped: JavaScript plays the video in landscape. */
class VideoPlayLandscapeEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPlayLandscape", data)

/** The player's state changed (playingStatus, currentDuration, duration). */
class VideoPlayStateChangedEvent(viewId: Int, data: WritableMap) : VideoFeedEvent(viewId, "topVideoPlayStateChanged", data)
