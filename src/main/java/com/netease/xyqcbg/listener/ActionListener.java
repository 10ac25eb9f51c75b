package com.netease.xyqcbg.listener;

/**
 * Told that the user acted on a view, e.g. closed an in-app notification.
 */
public interface ActionListener {
    void onAction();
}
