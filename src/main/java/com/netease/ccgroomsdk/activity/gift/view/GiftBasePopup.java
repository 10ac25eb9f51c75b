/*
 * Base for the gift popups; it holds the context, the type and the StatusListener that subclasses
 * report to.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.netease.ccgroomsdk.activity.gift.listener.StatusListener;

public abstract class GiftBasePopup extends PopupWindow {
    public Context context;
    public StatusListener listener;
    public int type = TYPE_DEFAULT;

    public static final int TYPE_DEFAULT = 1;

    public GiftBasePopup(Context context, int type) {
        this.context = context;
        this.type = type;
        // initContent runs inside this super call, before subclass field initializers, so fields
        // it sets must be declared without initializers.
        initContent();
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    protected abstract void initContent();

}
