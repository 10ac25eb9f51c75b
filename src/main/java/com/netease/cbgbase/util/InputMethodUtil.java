/*
 * Shows or toggles the soft keyboard through InputMethodManager, either at once for a view or
 * after a delay posted to that view's message queue.
 */
package com.netease.cbgbase.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {
    public static void showKeyboard(final View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as implicit rather than an explicit user action.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 for showing and HIDE_NOT_ALWAYS for hiding make the keyboard flip between shown
        // and hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboardDelayed(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        // The runnable runs on the view's UI thread after the delay and keeps a reference to the
        // view until then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, delayMillis);
    }
}
