/*
 * Reports whether the device has a usable network, as judged by the system connectivity service.
 */
package com.netease.ntunisdk.ingamechat.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description:<网络相关工具类 />
 */

public class NetUtil {

    /**
     * 判断当前是否有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // No active network gives null info, which counts as unavailable, as does a missing
            // connectivity service.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
