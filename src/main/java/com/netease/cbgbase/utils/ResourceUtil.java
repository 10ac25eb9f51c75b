package com.netease.cbgbase.utils;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.netease.cbgbase.AppContext;

/**
 * The base library's resource lookups (util.ResourceUtil) under the name the screens use, with
 * the lookups they call by the plain names.
 */
public class ResourceUtil extends com.netease.cbgbase.util.ResourceUtil {

    public static int getDimensionPixelSize(@DimenRes int dimenId) {
        return getDimen(dimenId);
    }

    public static float getDimension(@DimenRes int dimenId) {
        return AppContext.getContext().getResources().getDimension(dimenId);
    }

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(AppContext.getContext(), colorId);
    }

    public static String getString(@StringRes int resId) {
        return getString2(resId);
    }
}
