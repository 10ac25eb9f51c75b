package com.netease.cc.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Html.fromHtml with the legacy layout on every Android version; null reads as "".
 */
public class HtmlUtil {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
