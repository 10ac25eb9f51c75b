package com.netease.cbg.util

import com.netease.cbgbase.common.LogHelper

/**
 * Trace points of screens' lifecycles ("WebActivity.onCreate"), written to the app log with the
 * time since the process started so slow steps can be found.
 */
object Tracer {

    private const val TAG = "Tracer"
    private val startTime = android.os.SystemClock.elapsedRealtime()

    @JvmStatic
    fun trace(point: String) {
        LogHelper.log(TAG, "$point +${android.os.SystemClock.elapsedRealtime() - startTime}ms")
    }
}
