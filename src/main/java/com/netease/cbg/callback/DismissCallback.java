package com.netease.cbg.callback;

/**
 * Told when a dialog has gone away.
 */
public interface DismissCallback {
    void onDismiss();
}
