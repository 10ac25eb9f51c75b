package com.netease.cbgbase.action;

import com.netease.cbgbase.popup.AppNotification;

/**
 * A place that shows one in-app notification at a time (e.g. a popup under the title bar).
 */
public interface PopupHost {

    void show();

    void hide();

    /** Shows this notification's view in place of the current content. */
    void setContent(AppNotification notif);

    void clearContent(AppNotification notif);

    void close();
}
