package com.netease.cbgbase.action;

import android.view.View;

/**
 * An in-app notification a PopupHost shows: the view that presents it.
 */
public interface AppNotification {

    View getView();
}
