/*
 * Window helpers that set dialog system UI flags and compute the height left for content below the
 * status bar and the video margin.
 */
package com.netease.cc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.netease.ccgroomsdk.R;

/**
 * window相关
 */
public class WindowUtils {

    /**
     * 设置dialog的systemUiVisibility
     */
    public static void setSystemUiVisibility(Dialog dialog, int uiFlags) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Replaces the window's whole flag set instead of adding to it; below KitKat nothing
            // is applied.
            params.systemUiVisibility = uiFlags;
            dialog.getWindow().setAttributes(params);
        }
    }


    /**
     * 获取content区域的高度
     */
    public static int getContentHeight(@NonNull Activity activity) {
        // The status bar height is subtracted only when DeviceInfo.hasTopInset is true for the
        // activity; the navigation bar height is always subtracted.
        int statusBarHeight = DeviceInfo.hasTopInset(activity) ? DimenUtils.getStatusBarHeight(activity) : 0;
        return ResourceUtils.getScreenHeight() - statusBarHeight - ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_video_margin_top) - DimenUtils.getNavigationBarHeight(activity);
    }

}
