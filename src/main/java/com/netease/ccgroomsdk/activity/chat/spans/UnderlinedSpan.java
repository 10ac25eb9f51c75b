/*
 * Clickable span holding a text value, drawn in the paint's link colour with an underline;
 * clicking it runs no action.
 */
package com.netease.ccgroomsdk.activity.chat.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 处理下划线
 */
public class UnderlinedSpan extends ClickableSpan {

    private String text;

    public UnderlinedSpan(String text) {
        this.text = text;
    }

    /**
     * Keeps the link colour and forces the underline on.
     */
    @Override
    public void updateDrawState(TextPaint p) {
        p.setColor(p.linkColor);
        p.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
    }

}
