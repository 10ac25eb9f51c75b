// Stand-in for the maker's media player library com.netease.cbgmedia (not served by any registry).
// What a render view reports about the surface the video is drawn into.
package com.netease.cbgmedia.view

import android.view.Surface

interface SurfaceCallback {
    fun onSurfaceAvailable(surface: Surface?)
    fun onSurfaceUpdated(surface: Surface?)
    fun onSurfaceChanged(surface: Surface?, width: Int, height: Int)

    /** True when the surface may be released now. */
    fun onSurfaceDestroyed(surface: Surface?): Boolean
}
