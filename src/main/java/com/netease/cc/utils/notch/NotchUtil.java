package com.netease.cc.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Display cut-out ("notch") handling for the room: whether the device has one, letting the room
 * draw beside it in landscape, and shifting views by its height.
 */
public class NotchUtil {
    private static Boolean hasNotch;

    /** Known once a room window was attached; false before that. */
    public static boolean hasNotch() {
        return hasNotch != null && hasNotch;
    }

    public static void setNotchMode(boolean landscape, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                hasNotch = cutout != null && !cutout.getBoundingRects().isEmpty();
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = landscape
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(lp);
        } else {
            hasNotch = false;
        }
    }

    /** Adds the given amounts to the view's margins. */
    public static void addMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin + left, lp.topMargin + top, lp.rightMargin + right, lp.bottomMargin + bottom);
        view.setLayoutParams(lp);
    }
}
