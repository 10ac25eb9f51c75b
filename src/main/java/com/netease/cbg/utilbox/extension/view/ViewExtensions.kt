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

/** A compound drawable at the text's left, [width] x [height] px, tinted with [tintColor] when given; the other sides are kept. */
fun TextView.setDrawableLeft(@DrawableRes resId: Int, @ColorInt tintColor: Int?, width: Int, height: Int) {
    val current = compoundDrawables
    setCompoundDrawables(sizedDrawable(this, resId, tintColor, width, height), current[1], current[2], current[3])
}

/** A compound drawable at the text's right, [width] x [height] px, tinted with [tintColor] when given; the other sides are kept. */
fun TextView.setDrawableRight(@DrawableRes resId: Int, @ColorInt tintColor: Int?, width: Int, height: Int) {
    val current = compoundDrawables
    setCompoundDrawables(current[0], current[1], sizedDrawable(this, resId, tintColor, width, height), current[3])
}

private fun sizedDrawable(textView: TextView, @DrawableRes resId: Int, @ColorInt tintColor: Int?, width: Int, height: Int): Drawable? {
    val source = ContextCompat.getDrawable(textView.context, resId) ?: return null
    val drawable = DrawableCompat.wrap(source.mutate())
    if (tintColor != null) {
        DrawableCompat.setTint(drawable, tintColor)
    }
    drawable.setBounds(0, 0, width, height)
    return drawable
}
