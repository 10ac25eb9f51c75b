/*
 * Shows or hides the status and navigation bars by editing the system UI visibility flags of a
 * window's decor view. The activity variants only guard against null and pass on the activity's
 * window. The window variants read the current flags, set or clear a few bits and write them back,
 * so unrelated flags survive. A null window makes every call a no-op.
 */
package com.netease.cc.utils;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class SystemUIUtils {

    public static void hideStatusBar3(@Nullable FragmentActivity context) {
        if (context == null) {
            return;
        }
        hideStatusBar2(context.getWindow());
    }

    public static void showNavigationBar3(@Nullable FragmentActivity context) {

        if (context == null) {
            return;
        }
        showNavigationBar2(context.getWindow());
    }

    public static void hideNavigationBar3(@Nullable FragmentActivity context) {

        if (context == null) {
            return;
        }
        hideNavigationBar2(context.getWindow());
    }


    public static void hideStatusBar2(@Nullable Window window) {

        View decorView = getDecorView(window);
        if (decorView != null) {
            // & binds tighter than |, so LAYOUT_STABLE is first cleared from the current flags and
            // then the two fullscreen flags are added.
            int uiOptions = decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LAYOUT_STABLE) | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Sticky immersive mode is added on KitKat and later, so a swipe shows the bars
                // only briefly before they hide again.
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(uiOptions);
            Log.i("SystemUIUtils", "hideStatusBar()");
        }
    }



    public static void showNavigationBar2(@Nullable Window window) {

        View decorView = getDecorView(window);
        if (decorView != null) {
            // Clears the stable-layout flag and both navigation-hiding flags; the status bar flags
            // are left as they were.
            int uiOptions = decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            uiOptions &= (~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            uiOptions &= (~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            decorView.setSystemUiVisibility(uiOptions);
            Log.i("SystemUIUtils", "showNavigationBar()");

        }
    }



    public static void hideNavigationBar2(@Nullable Window window) {

        View decorView = getDecorView(window);
        if (decorView != null) {
            int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //此标记为隐藏虚拟键标志
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            decorView.setSystemUiVisibility(uiOptions);
            Log.i("SystemUIUtils", "hideNavigationBar()");

        }
    }

    @Nullable
    private static View getDecorView(Window window) {
        if (window == null) {
            return null;
        }
        return window.getDecorView();
    }

}
