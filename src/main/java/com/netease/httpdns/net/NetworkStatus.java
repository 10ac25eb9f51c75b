/*
 * Clears the result map held by Filter when the network changes, so every cached entry is
 * discarded at once. Only a single lazily created instance is used.
 */
package com.netease.httpdns.net;

import android.content.Context;

import com.netease.ntunisdk.httpdns.Filter;
import com.netease.httpdns.utils.LogUtil;

import java.util.Map;

/**
 * 网络发生变化的回调，监听网络变化
 * 
 * 
 */
public class NetworkStatus {
    private static final String TAG = "NetworkStatus";

    private static NetworkStatus sNetworkStatus = null;

    public static NetworkStatus getInstance() {
        if (sNetworkStatus == null) {
            sNetworkStatus = new NetworkStatus();
        }
        return sNetworkStatus;
    }

    private NetworkStatus() {
    }

    public void change(Context context) {
        LogUtil.i(TAG, "NetworkStatus [change]");
        LogUtil.i(TAG, "NetworkStatus [change] 网络发生变化，清除所有缓存");
        Map<?, ?> resultMap = Filter.getInstance()
                .getmResultMap();
        // Locks the map object itself, so the clear does not interleave with other code that also
        // synchronizes on that same map.
        synchronized (resultMap) {
            if (resultMap != null) {
                // The map is logged before and after clearing, so the second log shows it empty.
                LogUtil.i(TAG, "NetworkStatus [change] resultMap 清除缓存前="
                        + resultMap.toString());
                Filter.getInstance().getmResultMap().clear();
                LogUtil.i(TAG, "NetworkStatus [change] resultMap 清除缓存后="
                        + resultMap.toString());
            }
        }
    }

}
