package com.netease.cbgbase.widget.richtext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Shows server rich text (HTML such as "<br />", "<font color>", "<a href>") in a TextView; links
 * go to the url click listener first and open as usual when it does not take them.
 */
public class RichTextHelper {
    private final String text;
    private UrlClickListener urlClickListener;

    private RichTextHelper(String text) {
        this.text = text;
    }

    public static RichTextHelper parse(String text) {
        return new RichTextHelper(text);
    }

    public RichTextHelper setUrlClickListener(UrlClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    public void into(TextView textView) {
        Spanned spanned = HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] links = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan link : links) {
            int start = builder.getSpanStart(link);
            int end = builder.getSpanEnd(link);
            int flags = builder.getSpanFlags(link);
            builder.removeSpan(link);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(link.getURL())) {
                        link.onClick(widget);
                    }
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        if (links.length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
