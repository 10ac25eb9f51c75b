package com.netease.xrouter

import android.util.Log

/** XRouter's own log, off until XRouter.enableLog (or enableDebug) is called. */
object XRouterLog {
    private const val TAG = "xrouter"
    private var enabled = false

    fun enable() {
        enabled = true
    }

    fun log(msg: String) {
        if (enabled) {
            Log.d(TAG, msg)
        }
    }
}
