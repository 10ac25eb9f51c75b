package com.netease.xrouter.action

import android.os.Handler
import android.os.Looper

/** The main-thread Handler XRouter posts its timeouts to. */
object MainThreadHolder {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun handler(): Handler = mainHandler
}
