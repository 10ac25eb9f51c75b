package com.netease.cbg.viewholder;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

/** Status texts that carry the server's light HTML markup (colours, bold) rendered for a text view. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence toStyled(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
