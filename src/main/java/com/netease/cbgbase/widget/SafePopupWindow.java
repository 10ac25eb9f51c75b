package com.netease.cbgbase.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow that is not shown over a finishing screen or a detached anchor, and whose show and
 * dismiss survive a window that went away meanwhile (the BadToken / not-attached errors are logged).
 */
public class SafePopupWindow extends PopupWindow {
    private static final String TAG = "SafePopupWindow";

    public SafePopupWindow() {
        super();
    }

    public SafePopupWindow(Context context) {
        super(context);
    }

    private static boolean canShowOn(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return false;
        }
        Context context = anchor.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return true;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!canShowOn(anchor)) {
            return;
        }
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (RuntimeException e) {
            Log.w(TAG, "showAsDropDown failed", e);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!canShowOn(parent)) {
            return;
        }
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (RuntimeException e) {
            Log.w(TAG, "showAtLocation failed", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (RuntimeException e) {
            Log.w(TAG, "dismiss failed", e);
        }
    }
}
