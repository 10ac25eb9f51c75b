package com.netease.cbg.helper

/**
 * Which log lines a build uploads ("android_log_upload_strategy"): levels from minLevel to
 * maxLevel (LogHelper.LogLevel priorities) and, when tag is not empty, only that tag.
 */
class LogUploadStrategy(
    @JvmField val minLevel: Int,
    @JvmField val maxLevel: Int,
    @JvmField val tag: String?
) {
    fun accepts(priority: Int, logTag: String?): Boolean {
        if (priority < minLevel || priority > maxLevel) {
            return false
        }
        return tag.isNullOrEmpty() || tag == logTag
    }
}
