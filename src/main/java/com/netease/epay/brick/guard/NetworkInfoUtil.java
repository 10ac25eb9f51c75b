/*
 * Reports the device's mobile carrier name and its current connection type as display strings,
 * returning fallback strings instead of throwing. Each public method checks its runtime permission
 * with ContextCompat before it touches a system service. getNetworkType hands the actual lookup to
 * queryNetworkType, which maps the active network's type and mobile subtype to labels such as
 * "WiFi", "4G" or "2G". Exceptions are printed and swallowed.
 */
package com.netease.epay.brick.guard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class NetworkInfoUtil {

    /**
     * Result is one of three carrier names, or empty when nothing matches, the permission is
     * missing or any step throws.
     */
    public static String getCarrierName(Context context) {
        // From API level 29 on, the method returns empty at once, so the subscriber and SIM
        // queries run only on older releases.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }
        int hasReadPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = "";
            // The subscriber ID is matched by its first five digits, e.g. "46000..." maps to one
            // carrier; if it is null, the SIM operator code is compared as a whole five-character
            // string instead.
            String msisdn = telephonyManager.getSubscriberId();
            // With no subscriber ID, the SIM operator is read only when the SIM reports
            // SIM_STATE_READY; otherwise carrierName stays empty.
            if (msisdn == null) {
                int providers = telephonyManager.getSimState();
                if (TelephonyManager.SIM_STATE_READY == providers) {
                    String s = telephonyManager.getSimOperator();
                    if (s != null) {
                        if (s.equals("46000") || s.equals("46002") || s.equals("46007")) {
                            carrierName = "中国移动";
                        } else if (s.equals("46001")) {
                            carrierName = "中国联通";
                        } else if (s.equals("46003")) {
                            carrierName = "中国电信";
                        }
                    }
                }
            } else {
                if (msisdn.startsWith("46000") || msisdn.startsWith("46002") || msisdn.startsWith("46007")) {
                    carrierName = "中国移动";
                } else if (msisdn.startsWith("46001")) {
                    carrierName = "中国联通";
                } else if (msisdn.startsWith("46003")) {
                    carrierName = "中国电信";
                }
            }
            return carrierName;
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "unknown" for a null context, a missing ACCESS_NETWORK_STATE permission or an
     * exception during the lookup; otherwise it returns whatever queryNetworkType yields,
     * including "offline".
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "unknown";
        }
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return "unknown";
        }

        String result = "unknown";
        try {
            // If queryNetworkType throws, the assignment never completes, so result keeps
            // "unknown".
            result = queryNetworkType(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getNetworkType checks ACCESS_NETWORK_STATE before calling this method, so lint's permission
     * warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private static String queryNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "offline";
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one reported unavailable, counts as "offline" rather than
        // "unknown".
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "offline";
        }

        String result;
        // Wi-Fi maps to "WiFi" and mobile to a generation label chosen by subtype; Bluetooth,
        // dummy, WiMAX and every other type map to "unknown".
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                result = "WiFi";
                break;

            case ConnectivityManager.TYPE_BLUETOOTH:
                result = "unknown";
                break;

            case ConnectivityManager.TYPE_DUMMY:
                result = "unknown";
                break;

            case ConnectivityManager.TYPE_WIMAX:
                result = "unknown";
                break;

            case ConnectivityManager.TYPE_MOBILE:
                // Subtypes are tested in order: 13, then 20, then the listed 3G and 2G families.
                // Any subtype not listed falls back to "2G", so subtype 0 gives "2G".
                int networkType = networkInfo.getSubtype();
                if (networkType == 13) {
                    result = "4G";
                } else if (networkType == 20) {
                    result = "5G";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                        || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || networkType == TelephonyManager.NETWORK_TYPE_HSPAP
                        || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                        || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || networkType == TelephonyManager.NETWORK_TYPE_EHRPD) {
                    result = "3G";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                        || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                        || networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
                    result = "2G";
                } else {
                    result = "2G";
                }
                break;

            default:
                result = "unknown";
                break;
        }
        return result;
    }

}
