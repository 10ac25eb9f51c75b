package com.netease.xyqcbg.utils;

import android.text.TextUtils;

/**
 * Tag keys of the statistics (ScanAction's tag_key): a page's own key joined with the key of the
 * advertise that opened it, so an equip opened there carries both.
 */
public class TagKeyUtil {
    /** Joins the two keys with "|"; an empty one is left out (both empty: ""). */
    public static String combine(String tagKey, String otherTagKey) {
        if (TextUtils.isEmpty(tagKey)) {
            return otherTagKey == null ? "" : otherTagKey;
        }
        if (TextUtils.isEmpty(otherTagKey)) {
            return tagKey;
        }
        return tagKey + "|" + otherTagKey;
    }
}
