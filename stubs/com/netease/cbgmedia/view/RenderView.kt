// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// The view a VideoRenderer draws the video into.
package com.netease.cbgmedia.view

import android.view.View

interface RenderView {
    fun getView(): View

    fun setAspectRatioType(type: Int)

    /** What a render view asks of the view that holds it to size itself. */
    interface Callback {
        fun getCurrentVideoWidth(): Int
        fun getCurrentVideoHeight(): Int
        fun getVideoSarNum(): Int
        fun getVideoSarDen(): Int
        fun onLayoutChanged()
        fun onRenderSizeChanged(width: Int, height: Int)
    }
}
