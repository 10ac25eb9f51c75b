/*
 * Process-wide holder of an optional dialog listener. The nested Holder class creates the single
 * instance on the first getInstance(), and BaseDialog checks getListener() for null before each
 * call.
 */
package com.netease.cbgbase.base;

import android.app.Dialog;

public class DialogManager {
    private Listener listener;

    private DialogManager() {
    }

    private static class Holder {
        private static DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return Holder.instance;
    }

    interface Listener {
        void onShow(Dialog dialog);

        void onDismiss(Dialog dialog);
    }

    Listener getListener() {
        return listener;
    }

}
