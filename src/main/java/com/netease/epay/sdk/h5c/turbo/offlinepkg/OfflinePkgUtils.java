/*
 * Attaches a hidden gesture to a view that opens a diagnostic dialog of app, SDK, offline package
 * and device details. The click listener counts taps in a static counter shared by every view it
 * is attached to. The long-click listener checks that count and, on a match, builds the text
 * through the add helpers in a fixed order and shows it in a message fragment.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ui.H5CWebViewDelegate;

import java.util.List;

public class OfflinePkgUtils {
    /**
     * Shared by every view passed to addEggViewClick and changed only from their listeners. It
     * cycles from 1 to 4 and then starts again.
     */
    private static int clickCount = 0;

    /**
     * Each add helper appends "label: value" lines and catches its own exceptions, so one failing
     * section does not stop the other sections from being shown.
     */
    private static void addSdkInfo(StringBuilder sbInfo) {
        if (sbInfo == null) return;

        try {
            sbInfo.append("SDK版本").append(": ").append("android7.12.29").append("\n");
            sbInfo.append("SDK版本号").append(": ").append(11633).append("\n");
            sbInfo.append("SDK构件版本").append(": ").append("7.12.29.0").append("\n");
            sbInfo.append("SDK构建号").append(": ").append("1108").append("\n");
            sbInfo.append("SDK构建分支").append(": ").append("079d7f42e889fd6ed0947fadbc3080bd8feadf81").append("\n");
        } catch (Exception exception) {
            LogUtil.e(exception.getMessage());
        }

    }

    private static void addAppInfo(StringBuilder sbInfo) {
        if (sbInfo == null) return;

        try {
            sbInfo.append("应用包名").append(": ").append(BaseData.appId).append("\n");
            sbInfo.append("应用名称").append(": ").append(BaseData.appNameFromSelf).append("\n");
            sbInfo.append("应用版本").append(": ").append(BaseData.appVersionFromSelf).append("\n");
            sbInfo.append("应用版本号").append(": ").append(BaseData.appVersionCodeFromSelf).append("\n");
        } catch (Exception exception) {
            LogUtil.e(exception.getMessage());
        }
    }

    private static void addSystemInfo(StringBuilder sbInfo) {
        if (sbInfo == null) return;

        try {
            sbInfo.append("系统版本").append(": ").append(Build.VERSION.RELEASE).append("\n");
            sbInfo.append("设备型号").append(": ").append(Build.MODEL).append("\n");
            sbInfo.append("设备厂商").append(": ").append(Build.MANUFACTURER).append("\n");
            sbInfo.append("设备品牌").append(": ").append(Build.BRAND).append("\n");
        } catch (Exception exception) {
            LogUtil.e(exception.getMessage());
        }
    }

    private static void addOfflinePkgInfo(StringBuilder sbInfo, String hitInfo) {
        if (sbInfo == null) return;

        try {
            List<OfflinePkgInfo> pkgInfos = OfflinePkgInfo.queryAll();
            // A null list leaves out the whole section, including the hit info line. An empty list
            // still prints the heading and the hit info.
            if (pkgInfos == null) {
                return;
            }

            sbInfo.append("离线包信息").append(": ").append("\n");
            for (OfflinePkgInfo info : pkgInfos) {
                sbInfo.append("  --  ").append(info.name).append(": ").append(info.version).append("\n");
            }

            sbInfo.append("离线包命中情况").append(": ").append(hitInfo).append("\n");
        } catch (Exception exception) {
            LogUtil.e(exception.getMessage());
        }
    }

    private static void showEggInfoDialog(View view, String hitInfo) {
        Context context = view.getContext();
        // The fragment needs a FragmentActivity to host it, so a view with any other context shows
        // nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        StringBuilder sbInfo = new StringBuilder();
        addAppInfo(sbInfo);
        addSdkInfo(sbInfo);
        addOfflinePkgInfo(sbInfo, hitInfo);
        addSystemInfo(sbInfo);

        LogicUtil.showFragmentKeepAll(
                OnlyMessageFragment.getInstance(sbInfo.toString()), "AlertErrorFragment",
                (FragmentActivity) context);
    }

    public static void addEggViewClick(View view, H5CWebViewDelegate delegate) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(v -> {
            // Counts wrap after four: taps go 1, 2, 3, 4, and the fifth resets to 0 and becomes 1.
            // So a long press after 3, 7 or 11 taps opens the dialog.
            if (clickCount > 3) {
                clickCount = 0;
            }
            clickCount++;
        });

        // three clicks followed by a long click open the info dialog
        view.setOnLongClickListener(v -> {
            // Needs exactly three prior clicks. Any long press resets the count, and returning
            // true consumes the long click so no click follows it.
            if (clickCount == 3) {
                // The delegate must be non-null when the gesture matches, because its hit info is
                // read only at this point.
                showEggInfoDialog(v, delegate.offlinePkgHitInfo());
            }

            clickCount = 0;
            return true;
        });
    }
}
