package com.netease.cbg.helper

import android.app.Activity
import com.netease.cbg.tracker.TrackerManager

/**
 * Developer diagnostics sent to the tracker as "dev" log lines: the page they come from and their
 * key/value data (e.g. which child the "me" tab container installed).
 */
object DevTracker {
    @JvmStatic
    fun report(activity: Activity, data: Map<String, String>) {
        TrackerManager.getInstance().trackEvent("dev", activity.javaClass.simpleName, data)
    }
}
