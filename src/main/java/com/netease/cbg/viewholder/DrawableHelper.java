package com.netease.cbg.viewholder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/** Compound drawables of a text view at a given size, optionally tinted. */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    public static void setDrawableLeft(TextView textView, @DrawableRes int resId, @Nullable @ColorInt Integer tintColor, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setBounds(0, 0, width, height);
            if (tintColor != null) {
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }
        }
        Drawable[] current = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawable, current[1], current[2], current[3]);
    }

    /** The drawable at its own size after the text (the end side), tinted; the others are kept. */
    public static void setEndDrawable(TextView textView, @DrawableRes int resId, @ColorInt int tintColor) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        Drawable[] current = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], drawable, current[3]);
    }
}
