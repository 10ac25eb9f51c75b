package com.netease.cbg.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/** Styles a whole piece of text with one span, for building mixed-style labels. */
object RichTextHelper {
    /** The text in the given colour (a colour value, not a resource id). */
    @JvmStatic
    fun foregroundColor(text: CharSequence, color: Int): CharSequence {
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** The text at the given size relative to the text around it (e.g. .9f). */
    @JvmStatic
    fun relativeSize(text: CharSequence, proportion: Float): CharSequence {
        return SpannableString(text).apply {
            setSpan(RelativeSizeSpan(proportion), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
