/*
 * Clickable span holding a URL, drawn in the paint's link colour without an underline.
 */
package com.netease.ccgroomsdk.activity.chat.spans;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 处理超连接
 */
public class LinkSpan extends ClickableSpan {

    private String url;

    public LinkSpan(String url) {
        this.url = url;
    }

    /**
     * Replaces ClickableSpan's default underlined look; only the link colour is kept.
     */
    @Override
    public void updateDrawState(TextPaint p) {
        p.setColor(p.linkColor);
        p.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

        final Context context = widget.getContext();

        try {
            String[] cmds = url.split("/");
        } catch (Exception e) {

        }
    }

}
