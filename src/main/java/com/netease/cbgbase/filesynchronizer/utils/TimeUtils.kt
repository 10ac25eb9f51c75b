package com.netease.cbgbase.filesynchronizer.utils

import java.util.concurrent.TimeUnit

/**
 * Time spans of the synchronizer: toMillis(10) is the ten-minute gap between two update checks.
 */
object TimeUtils {

    fun toMillis(minutes: Int): Long {
        return TimeUnit.MINUTES.toMillis(minutes.toLong())
    }
}
