package com.netease.cbg.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.netease.cbg.R
import com.netease.cbg.skin.ColorHelper

/**
 * Text styles put inside running text, e.g. the fund names in the password-free pay notes.
 */
object SpanStyles {

    /** The text in the app's primary colour (of the current skin). */
    @JvmStatic
    fun highlight(text: CharSequence): CharSequence {
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(ColorHelper.getColor(R.color.colorPrimary)), 0, span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
