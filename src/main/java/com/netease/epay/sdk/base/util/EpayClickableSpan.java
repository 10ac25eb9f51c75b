package com.netease.epay.sdk.base.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable text part drawn in a given colour, with or without underline. */
public abstract class EpayClickableSpan extends ClickableSpan {
    private final boolean underline;
    private final int color;

    public EpayClickableSpan(boolean underline, int color) {
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
