package com.netease.cbg.module.onsale

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import com.netease.cbg.util.primaryColorHtml
import com.netease.cbg.util.toHtml

/**
 * The price texts of the quote dialogs: a value in the highlight colour as html, and html made into
 * styled text.
 */
object HighLightUtil {

    /** The text in the app's highlight colour, as an html font tag. */
    fun highlight(text: String): String = text.primaryColorHtml()

    fun fromHtml(html: String): CharSequence = html.toHtml()
}

/** The text coloured from start to its end. */
fun toColorSpan(text: String, start: Int, @ColorInt color: Int): CharSequence {
    val span = SpannableString(text)
    span.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

/** Takes the view out of the layout when gone is true, else shows it. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** The text at the given size (dp) and, when bold, in bold: a quote button's two-line label. */
fun String.style(size: Int, bold: Boolean): CharSequence {
    val span = SpannableString(this)
    span.setSpan(AbsoluteSizeSpan(size, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (bold) {
        span.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
