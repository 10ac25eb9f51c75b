/*
 * Reports whether the device has an active network and whether it is Wi-Fi or mobile, through a
 * lazily created singleton. init must supply a Context before any query, or every check sees no
 * network. Each check asks ConnectivityManager again for the current active network.
 */
package com.netease.androidcrashhandler.wifi4g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.androidcrashhandler.util.LogUtils;

/**
 * wifi连接state
 *
 */
public class WifiCore {
    private static final String TAG = "WifiCore";
    private static WifiCore sWifiCore;
    private Context mContext = null;
    private WifiCore(){

    }

    public static WifiCore getInstance(){
        if(sWifiCore == null){
           sWifiCore = new  WifiCore();
        }
        return sWifiCore;
    }

    public void init(Context context){
        mContext = context;
    }



    public NetworkInfo getNetworkInfo(){
        NetworkInfo info = null;
        // Until init has run there is no Context, so the result is null and every check below
        // answers false.
        if(mContext == null){
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
        }catch (Exception e){
            LogUtils.w(TAG, "NetworkStatus [getNetworkInfo]= "+ e);
        }
        return info;
    }

    public boolean isConnectedWifi(){
        NetworkInfo info = getNetworkInfo();
        if(info != null){
            LogUtils.i("trace", "WifiCore [isConnectedWifi] info.isConnected="+info.isConnected() + ", info.getType="+ info.getType());
        }
        // The network must be both connected and of the Wi-Fi type, so a Wi-Fi network still
        // connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isConnectedMobile(){
        NetworkInfo info = getNetworkInfo();
        if(info != null){
            LogUtils.i("trace", "WifiCore [isConnectedWifi] info.isConnected="+info.isConnected() + ", info.getType="+ info.getType());
        }
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isConnectNet(){
        NetworkInfo info = getNetworkInfo();
        // Only checks that an active network exists, not isConnected, so an active network that is
        // still connecting counts as online.
        if(info != null){
            return true;
        }else{
            return false;
        }
    }
}
