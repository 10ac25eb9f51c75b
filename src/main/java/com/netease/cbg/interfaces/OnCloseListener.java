package com.netease.cbg.interfaces;

/**
 * Told when a panel (such as the share panel) is closed.
 */
public interface OnCloseListener {
    void onClose();
}
