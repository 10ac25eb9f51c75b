/*
 * Passes the given string to ClickEventUtil.postClickStatistics with a null second argument.
 */
package com.netease.ccgroomsdk.activity.msgarea.action;

import com.netease.cc.utils.ClickEventUtil;

public class ToastUtils {
    public static void showToast(String toast) {
        ClickEventUtil.postClickStatistics(toast, null);
    }
}
