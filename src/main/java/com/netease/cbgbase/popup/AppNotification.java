package com.netease.cbgbase.popup;

import android.view.View;

/**
 * One in-app notification: the view shown in the title popup, a type callers use to clear
 * notifications of one kind, and how long it stays before it is dismissed on its own
 * (0 keeps it until dismissed).
 */
public class AppNotification {
    public View view;
    public int type;
    public long duration;

    public View getView() {
        return view;
    }
}
