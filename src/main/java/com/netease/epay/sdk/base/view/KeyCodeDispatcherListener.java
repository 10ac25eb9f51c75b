/*
 * Two callbacks: a yes/no test on a key code, and a handler given the code together with its
 * KeyEvent.
 */
package com.netease.epay.sdk.base.view;

import android.view.KeyEvent;

public interface KeyCodeDispatcherListener {
    boolean shouldDispatchKeyCode(int keyCode);

    void onKeyCodeDispatched(int keyCode, KeyEvent keyEvent);
}
