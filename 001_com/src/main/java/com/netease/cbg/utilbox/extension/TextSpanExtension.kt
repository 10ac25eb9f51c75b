package com.netease.cbg.utilbox.extension

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

/**
 * Small builders of styled text: a text size on part of a string, a text appearance or a colour on all of it.
 */
object TextSpanExtension {

    /**
     * [size] is in pixels, or in dip when [dip] is true; it applies to the characters from
     * [start] (inclusive) to [end] (exclusive), clamped to the text.
     */
    @JvmStatic
    fun sizeSpan(text: String, size: Int, dip: Boolean, start: Int, end: Int): CharSequence {
        val spannable = SpannableString(text)
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(from, text.length)
        spannable.setSpan(AbsoluteSizeSpan(size, dip), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    @JvmStatic
    fun applyStyle(text: String, context: Context, @StyleRes style: Int): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(TextAppearanceSpan(context, style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** The whole text in [color]. */
    @JvmStatic
    fun colorSpan(text: String, @ColorInt color: Int): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
