// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// A VideoView that takes its bridge through the two attach callbacks and its size as the player's
// video-size event.
package com.netease.cbgmedia.view

import com.netease.cbgmedia.player.MediaViewBridge

interface BridgeVideoView : VideoView {
    fun onViewBridgeAttached(viewBridge: MediaViewBridge)

    fun onViewBridgeDetached(viewBridge: MediaViewBridge?)

    fun onVideoSizeChanged(width: Int, height: Int)

    override fun attachBridge(viewBridge: MediaViewBridge) {
        onViewBridgeAttached(viewBridge)
    }

    override fun detachBridge(targetBridge: MediaViewBridge?) {
        onViewBridgeDetached(targetBridge)
    }

    override fun setVideoSize2(videoWidth: Int, videoHeight: Int) {
        onVideoSizeChanged(videoWidth, videoHeight)
    }
}
