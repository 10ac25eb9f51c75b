package com.netease.cbg.utilbox.extension

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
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
    fun colorSpan(text: CharSequence, @ColorInt color: Int): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** The whole text in bold. */
    @JvmStatic
    fun boldSpan(text: CharSequence): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * The whole text reacts to a tap with [onClick] (the TextView needs a LinkMovementMethod);
     * [underline] keeps the link underline.
     */
    @JvmStatic
    fun clickSpan(text: CharSequence, onClick: (View) -> Unit, underline: Boolean): CharSequence {
        val spannable = SpannableString(text)
        val action = onClick
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action(widget)

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * A drawable as one character of text, [size] pixels square (its own size when null), that
     * reacts to a tap with [onClick].
     */
    @JvmStatic
    fun imageSpan(context: Context, @DrawableRes res: Int, size: Int?, onClick: (View) -> Unit): CharSequence {
        val drawable = ContextCompat.getDrawable(context, res) ?: return ""
        val width = size ?: drawable.intrinsicWidth
        val height = size ?: drawable.intrinsicHeight
        drawable.setBounds(0, 0, width, height)
        val spannable = SpannableString(" ")
        spannable.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val action = onClick
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action(widget)
        }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** What [span] puts on a text: a tap action, a colour, and whether a tappable text is underlined. */
    class Style {
        internal var click: ((View) -> Unit)? = null
        @ColorInt internal var color: Int? = null
        internal var underline: Boolean = true

        fun onClick(action: (View) -> Unit) { click = action }

        fun textColor(@ColorInt color: Int) { this.color = color }

        fun underline(underline: Boolean) { this.underline = underline }
    }

    /** The whole text with what [style] sets: its colour, then its tap action. */
    @JvmStatic
    fun span(text: CharSequence, style: Style): CharSequence {
        var result: CharSequence = text
        style.color?.let { result = colorSpan(result, it) }
        style.click?.let { result = clickSpan(result, it, style.underline) }
        return result
    }

    /** The texts one after another, each keeping its spans. */
    @JvmStatic
    fun concat(vararg texts: CharSequence): CharSequence {
        val builder = android.text.SpannableStringBuilder()
        texts.forEach { builder.append(it) }
        return builder
    }
}
