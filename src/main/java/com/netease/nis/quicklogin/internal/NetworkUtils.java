/*
 * Describes the device's connection as a short label such as "4G" or "4G+WIFI". getNetworkTypeName
 * first checks, through a reflective TelephonyManager call, whether mobile data is on. Only then
 * does it ask getNetworkType to map the telephony network type to a generation, falling back to
 * the active network's subtype name. Wi-Fi is added to the label only alongside mobile data. A
 * missing service or a failed lookup ends in false, unknown or an empty label.
 */
package com.netease.nis.quicklogin.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;

import com.netease.nis.basesdk.Logger;

import java.lang.reflect.Method;

public class NetworkUtils {


    /**
     * Returns null when the connectivity service is absent; the active network info may be null as
     * well.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        @SuppressLint("WrongConstant") ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    private static NetworkType getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // On Android R and above without READ_PHONE_STATE, the lookup is skipped and the
            // result is NETWORK_UNKNOWN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Logger.d("no READ_PHONE_STATE permission");
            } else {
                // Raw network type values are grouped into 2G, 3G, 4G and 5G; any value not listed
                // here goes to the default branch.
                switch (telephonyManager.getNetworkType()) {
                    case 4:
                    case 1:
                    case 2:
                    case 11:
                    case 7:
                    case 16:
                        return NetworkType.NETWORK_2G;
                    case 9:
                    case 10:
                    case 8:
                    case 12:
                    case 3:
                    case 17:
                    case 15:
                    case 6:
                    case 5:
                    case 14:
                        return NetworkType.NETWORK_3G;
                    case 18:
                    case 13:
                        return NetworkType.NETWORK_4G;
                    case 20: // NETWORK_TYPE_NR
                        return NetworkType.NETWORK_5G;
                    default:
                        // Only an available active network whose subtype name matches one of the
                        // three names yields 3G; every other case breaks out and returns
                        // NETWORK_UNKNOWN.
                        NetworkInfo networkInfo = getActiveNetworkInfo(context);
                        if (networkInfo != null && networkInfo.isAvailable()) {
                            String typeName = networkInfo.getSubtypeName();
                            // getSubtypeName may be null on some devices, so the constants are compared against it.
                            if ("TD-SCDMA".equalsIgnoreCase(typeName) || "WCDMA".equalsIgnoreCase(typeName) || "CDMA2000".equalsIgnoreCase(typeName)) {
                                return NetworkType.NETWORK_3G;
                            }
                        }
                        break;
                }
            }
        }

        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * 获取拼接完的网络信息
     *
     * @return 2G 3G 4G 5G WIFI
     */
    public static String getNetworkTypeName(Context context) {
        // Mobile data off gives "" even when Wi-Fi is on. An unknown mobile type with Wi-Fi on
        // gives "+WIFI" with no generation before it. Example: data on, a type grouped as 4G, and
        // Wi-Fi on gives "4G+WIFI".
        StringBuilder networks = new StringBuilder();
        boolean mobileDataOn = isMobileDataEnabled(context);
        if (mobileDataOn) {
            switch (getNetworkType(context)) {
                case NETWORK_5G:
                    networks.append("5G");
                    break;
                case NETWORK_2G:
                    networks.append("2G");
                    break;
                case NETWORK_3G:
                    networks.append("3G");
                    break;
                case NETWORK_4G:
                    networks.append("4G");
                    break;
                default:
                    break;
            }
        }
        boolean wifiOn = isWifiEnabled(context);
        if (wifiOn && mobileDataOn) {
            networks.append("+WIFI");
        }
        return networks.toString();
    }


    /**
     * 移动数据是否打开
     *
     * @param context 上下文
     * @return true开启,false关闭
     */
    private static boolean isMobileDataEnabled(Context context) {
        boolean isMobileDataEnable = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) return false;
            // Looks up getDataEnabled on the manager's runtime class. A missing method, an access
            // failure or any other exception is logged and leaves the result false.
            Method getMobileDataEnabledMethod = tm.getClass().getDeclaredMethod("getDataEnabled");
            if (null != getMobileDataEnabledMethod) {
                isMobileDataEnable = (Boolean) getMobileDataEnabledMethod.invoke(tm);
            }
        } catch (Exception e) {
            Log.e("NetworkUtils", "getMobileDataEnabled: ", e);
        }

        return isMobileDataEnable;
    }


    /**
     * wifi是否打开
     */
    private static boolean isWifiEnabled(Context context) {
        // Fetches the Wi-Fi service through the application context; a missing service counts as
        // Wi-Fi off.
        @SuppressLint("WrongConstant") WifiManager wifiManager = (WifiManager)
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        return wifiManager.isWifiEnabled();
    }

    /**
     * Generations reported by getNetworkType; getNetworkTypeName turns 2G through 5G into labels
     * and adds nothing for the others.
     */
    public enum NetworkType {
        /**
         * WiFi network
         */
        NETWORK_WIFI,
        /**
         * Mobile 5G network
         */
        NETWORK_5G,
        /**
         * Mobile 4G network
         */
        NETWORK_4G,
        /**
         * Mobile 3G network
         */
        NETWORK_3G,
        /**
         * Mobile 2G network
         */
        NETWORK_2G,
        /**
         * Unknown network
         */
        NETWORK_UNKNOWN
    }

}
