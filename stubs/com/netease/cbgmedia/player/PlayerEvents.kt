// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// The events a player sends to the view it plays into, through its MediaViewBridge.
package com.netease.cbgmedia.player

interface PlayerEvents {
    /** The player's lifecycle, in the order the player goes through it. */
    interface Callback {
        fun onCreate()
        fun onStart()
        fun onResume()
        fun onPause()
        fun onStop()
        fun onRelease()
    }

    /** What happens to the playback. */
    interface Listener {
        fun onReady()
        fun onFirstFrame()
        fun onVideoSizeChanged(width: Int, height: Int)
        fun onRotationChanged(rotateDegree: Int)
        fun onVideoStop()
        fun onStateChanged(state: Int)
        fun onProgress(position: Long, state: Int, duration: Long)
        fun onPlaybackCompleted()
        fun onSeekComplete()
        fun onError(errorCode: Int, errorMsg: String)
    }
}
