package com.netease.cbg.game

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Texts of the download bar with their leading part in a colour. */
object SpannableUtil {

    /** [text] with its first [length] characters (all of a shorter text) in [color]. */
    fun createSpan(text: String, length: Int, color: Int): SpannableString {
        val span = SpannableString(text)
        val end = minOf(length, text.length)
        if (end > 0) {
            span.setSpan(ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
