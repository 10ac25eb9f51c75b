/*
 * Reacts to connectivity broadcasts by logging, calling bt4.p().r() in some cases, and showing a
 * short toast that summarizes the network state. Below API 21 it looks up the wifi and mobile
 * NetworkInfo by type and picks one of four messages. From API 21 on it walks every network
 * returned by getAllNetworks and joins each type name with its connected flag. Nothing is kept
 * between broadcasts except the log tag.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.netease.loginapi.bt4;
import com.netease.loginapi.SdkLogger;

public class NetWorkStateReceiver extends BroadcastReceiver {

    public String tag = NetWorkStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent mintent) {
        SdkLogger.log(tag, "onReceive");

        // Only this branch uses the per-type getNetworkInfo(int) lookup; the other branch
        // enumerates Network objects instead.
        if (Build.VERSION.SDK_INT < 21) {
            //API level 小于21 的时候
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wNetInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mNetInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile info can be null, for example on a device without a mobile radio, and then it
            // counts as disconnected.
            boolean mobileConnected = mNetInfo != null && mNetInfo.isConnected();
            // bt4.p().r() runs only when both links are up or both are down; the two mixed cases
            // only show a toast.
            if (wNetInfo.isConnected() && mobileConnected) {
                bt4.p().r();
                SdkLogger.log(tag, "WIFI已连接,移动数据已连接");
                Toast.makeText(context, "WIFI已连接,移动数据已连接", Toast.LENGTH_SHORT).show();
            } else if (wNetInfo.isConnected() && !mobileConnected) {
                Toast.makeText(context, "WIFI已连接,移动数据已断开", Toast.LENGTH_SHORT).show();
            } else if (!wNetInfo.isConnected() && mobileConnected) {
                Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
            } else {
                bt4.p().r();
                SdkLogger.log(tag, "\"WIFI已断开,移动数据已断开");
                Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
            }
        } else {
            SdkLogger.log(tag, "网络变化，API level 大于21");
            // API level 21 及以上的时候
            StringBuilder sb = new StringBuilder();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            // Entries are appended with no separator, so wifi up and mobile down gives "WIFI
            // connect is true" followed directly by "MOBILE connect is false". With no networks
            // the toast text is empty.
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null) sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }
            // Here bt4.p().r() runs on every broadcast, whatever the connection state.
            bt4.p().r();
            Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
