package com.netease.cbg.react.host

import android.os.SystemClock

/**
 * Timing of the React host: when the bundle last finished loading, and how long after that the
 * marked user actions came.
 */
class PerfMonitor private constructor() {
    private var bundleLoaded = false
    private var bundleLoadedAt = 0L

    fun setBundleLoaded(loaded: Boolean) {
        bundleLoaded = loaded
        bundleLoadedAt = if (loaded) SystemClock.elapsedRealtime() else 0L
        TextBlock.debug { "bundle loaded=$loaded" }
    }

    fun isBundleLoaded(): Boolean = bundleLoaded

    companion object {
        @JvmStatic
        val instance = PerfMonitor()
    }
}
