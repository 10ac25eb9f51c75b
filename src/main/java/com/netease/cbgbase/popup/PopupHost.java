package com.netease.cbgbase.popup;

/**
 * A place on the current screen that shows the notification AppNotificationCenter hands it.
 */
public interface PopupHost {
    void hide();

    void showWithAnimation();

    void hideWithAnimation();

    void addContent(AppNotification notification);

    void removeContent(AppNotification notification);
}
