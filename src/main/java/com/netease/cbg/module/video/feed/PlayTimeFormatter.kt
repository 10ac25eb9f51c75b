package com.netease.cbg.module.video.feed

import java.util.Locale

/** A play position or duration in ms as the players show it: "mm:ss", "hh:mm:ss" from an hour on. */
object PlayTimeFormatter {
    fun format(millis: Long): String {
        val totalSeconds = (millis / 1000).coerceAtLeast(0)
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.CHINA, "%02d:%02d", minutes, seconds)
        }
    }
}
