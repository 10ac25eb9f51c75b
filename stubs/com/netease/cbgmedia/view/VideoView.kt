// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// A view a player's MediaViewBridge shows its video in.
package com.netease.cbgmedia.view

import com.netease.cbgmedia.player.MediaViewBridge

interface VideoView {
    fun attachBridge(viewBridge: MediaViewBridge)

    /** Null detaches whatever bridge is attached. */
    fun detachBridge(targetBridge: MediaViewBridge?)

    fun setVideoSize2(videoWidth: Int, videoHeight: Int)
}
