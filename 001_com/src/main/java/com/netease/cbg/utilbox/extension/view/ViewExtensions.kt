package com.netease.cbg.utilbox.extension.view

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * View helpers of the utility box.
 */
object ViewExtensions {

    /**
     * Puts the drawable at the text's start, tinted with [color]; the drawable is copied, so the
     * shared resource keeps its own colour elsewhere.
     */
    @JvmStatic
    fun setDrawableAndTint(textView: TextView, @DrawableRes drawableRes: Int, @ColorInt color: Int) {
        val source: Drawable = ContextCompat.getDrawable(textView.context, drawableRes) ?: return
        val drawable = DrawableCompat.wrap(source.mutate())
        DrawableCompat.setTint(drawable, color)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val current = textView.compoundDrawablesRelative
        textView.setCompoundDrawablesRelative(drawable, current[1], current[2], current[3])
    }
}
