/*
 * Looks up strings, colors and dimensions in the app's Resources through one static Context, taken
 * from AppContext.get() on first use unless setContext stored one earlier. Each getX and getX2
 * pair returns the same result.
 */
package com.netease.cbgbase.util;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.netease.cbgbase.AppContext;

public class ResourceUtil {
    private static Context appContext;

    private static Context getAppContext() {
        if (appContext == null) {
            appContext = AppContext.get();
        }
        return appContext;
    }

    /**
     * Keeps only the application context, so a passed Activity is not held; although it is an
     * instance method it sets the shared static field.
     */
    public void setContext(Context appContext) {
        ResourceUtil.appContext = appContext.getApplicationContext();
    }

    public static String getString2(@StringRes int resId) {
        return getAppContext().getResources().getString(resId);
    }

    public static String getString(@StringRes int resId) {
        return getString2(resId);
    }

    public static int getColor2(@ColorRes int colorId) {
        // This Resources.getColor overload applies no theme.
        return getAppContext().getResources().getColor(colorId);
    }

    public static int getColor(@ColorRes int colorId) {
        return getColor2(colorId);
    }

    /** The dimension in pixels, unrounded (e.g. a text size for TypedValue.COMPLEX_UNIT_PX). */
    public static float getDimension(@DimenRes int dimenId) {
        return getAppContext().getResources().getDimension(dimenId);
    }

    public static int getDimen(@DimenRes int demenId) {
        // Unlike getDimension this rounds to whole pixels and makes a non-zero size at least 1,
        // e.g. 10.4px becomes 10.
        return getAppContext().getResources().getDimensionPixelSize(demenId);
    }
}
