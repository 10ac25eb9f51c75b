package com.netease.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;

/**
 * Names the current network for the per-network caches: "wifi_" plus the access point's SSID,
 * "mobile_" plus the generation (2g/3g/4g/5g), or "none" when offline ("unknown" before init).
 */
public class NetworkUtil {

    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_UNKNOWN = "unknown";
    private static final String WIFI_PREFIX = "wifi_";
    private static final String MOBILE_PREFIX = "mobile_";

    public static String getNetworkType() {
        return getNetworkType(HttpDnsService.getInstance().getContext());
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_UNKNOWN;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return WIFI_PREFIX + wifiName(context);
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return MOBILE_PREFIX + generation(info.getSubtype());
            }
            return info.getTypeName() == null ? NETWORK_UNKNOWN : info.getTypeName().toLowerCase();
        } catch (SecurityException e) {
            return NETWORK_UNKNOWN;
        }
    }

    /** 2G or no network at all: HttpDns sends no request then. */
    public static boolean isWeakNetwork() {
        String type = getNetworkType();
        return NETWORK_NONE.equals(type) || (MOBILE_PREFIX + "2g").equals(type);
    }

    private static String wifiName(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                return ssid.replace("\"", "");
            }
        } catch (SecurityException e) {
            // without the wifi permission all access points share one cache
        }
        return NETWORK_UNKNOWN;
    }

    private static String generation(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "3g";
        }
    }
}
