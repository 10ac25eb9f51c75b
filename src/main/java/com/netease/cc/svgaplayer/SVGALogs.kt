package com.netease.cc.svgaplayer

import com.netease.cc.common.log.CLog

/**
 * Log lines of the SVGA drawables and their cache, written through the SDK's CLog under the
 * caller's tag.
 */
object SVGALogs {

    @JvmStatic
    fun d(tag: String, msg: String) {
        CLog.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        CLog.i(tag, msg)
    }
}
