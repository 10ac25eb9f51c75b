package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Checks made when the home screen opens: without a network the pages cannot load, so the user
 * is told at once.
 */
public class StartupChecker {
    public void check(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            Toast.makeText(activity, "网络不可用，请检查网络设置", Toast.LENGTH_LONG).show();
        }
    }
}
