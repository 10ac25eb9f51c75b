/*
 * Applies status-bar styling only when dark status-bar text or icons are supported, and otherwise
 * does nothing. Every setter checks isLightStatusBarSupported and then forwards to the helpers in
 * the statusbar2 StatusBarUtil. getStatusBarHeight returns 0 when that check fails, and otherwise
 * measures with the SDK's shared context.
 */
package com.netease.cc.utils.statusbar;

import static com.netease.cc.utils.statusbar2.StatusBarUtil.setupStatusBarView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.netease.cc.utils.rom.RomUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

public class StatusBarUtil {
    /**
     * 当前是否支持设置状态栏字体或图标为暗色
     */
    public static boolean isLightStatusBarSupported() {
        // API level M or higher always counts as supported; below that the answer comes from
        // RomUtil.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtil.supportsLightStatusBar();
    }

    public static void setLightStatusBar(@Nullable Activity activity, boolean ligthStatusBar) {
        if (isLightStatusBarSupported()) {
            com.netease.cc.utils.statusbar2.StatusBarUtil.setTranslucentStatus(activity, ligthStatusBar);
        }
    }

    public static void setLightStatusBar(@Nullable Dialog dialog, boolean ligthStatusBar) {
        if (isLightStatusBarSupported()) {
            com.netease.cc.utils.statusbar2.StatusBarUtil.setTranslucentStatus(dialog, ligthStatusBar);
        }
    }

    public static void setStatusBarColor(@Nullable Dialog dialog, @ColorInt int color, boolean lightStatusBar) {
        if (isLightStatusBarSupported()) {
            com.netease.cc.utils.statusbar2.StatusBarUtil.setStatusBarColor(dialog, color, lightStatusBar);
        }
    }

    /**
     * The forwarded call puts context before container, the reverse of this method's parameter
     * order.
     */
    public static void setStatusBarMode(@Nullable View container, Context context, boolean lightStatusBar, boolean gone) {
        if (isLightStatusBarSupported()) {
            setupStatusBarView(context, container, lightStatusBar, gone);
        }
    }


    public static int getStatusBarHeight() {
        // Returns 0 on unsupported devices even though a status bar is still drawn, so callers
        // that pad by this value get no offset there.
        return isLightStatusBarSupported() ? com.netease.cc.utils.statusbar2.StatusBarUtil.getStatusBarHeight(CCGRoomSDKMgr.mContext) : 0;
    }
}
