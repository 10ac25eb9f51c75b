package com.netease.cbgbase.utils;

import androidx.annotation.DimenRes;

/**
 * Resource lookups (ResourceUtil) under the name some screens use.
 */
public class ResUtil extends ResourceUtil {

    /** A dimension in whole pixels. */
    public static int getDimens(@DimenRes int dimenId) {
        return getDimen(dimenId);
    }
}
