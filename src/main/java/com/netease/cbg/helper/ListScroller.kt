package com.netease.cbg.helper

import android.view.View
import com.netease.cbg.util.ExposureDelayTask
import com.netease.cbgbase.util.HandlerUtil

/** Exposure checks of the lists inside a view that has just come on screen. */
class ListScroller {
    companion object {
        /** Checks the view's exposure items once it has settled on screen, after the delay. */
        @JvmStatic
        fun scrollDelayed(view: View, delayMillis: Long) {
            HandlerUtil.getMainHandler().postDelayed(ExposureDelayTask(view), delayMillis)
        }
    }
}
