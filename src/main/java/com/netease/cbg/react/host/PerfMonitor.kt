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

    private val marks = ArrayList<Pair<String, Long>>()

    /** A user action, with the time since the bundle finished loading (-1 while it is loading). */
    @Synchronized
    fun mark(action: String) {
        val sinceLoad = if (bundleLoaded) SystemClock.elapsedRealtime() - bundleLoadedAt else -1L
        marks.add(action to sinceLoad)
        TextBlock.debug { "mark $action +${sinceLoad}ms" }
    }

    /** The host leaves the screen: the marks collected so far are reported and cleared. */
    @Synchronized
    fun onPause() {
        if (marks.isEmpty()) {
            return
        }
        val report = marks.joinToString(",") { "${it.first}:${it.second}" }
        marks.clear()
        TextBlock.info(true) { "perf marks $report" }
    }

    companion object {
        @JvmStatic
        val instance = PerfMonitor()

        /** The monitor when the remote switch turned it on, else null. */
        @JvmStatic
        var current: PerfMonitor? = null
            private set

        /** [config] is the remote "enable_rn_jfps" value ("1" or "true" turns monitoring on); null when absent. */
        @JvmStatic
        fun setup(config: String?) {
            current = if (config == "1" || config.equals("true", ignoreCase = true)) instance else null
        }
    }
}
