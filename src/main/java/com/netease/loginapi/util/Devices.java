/*
 * Gathers device, network, location and app details through static methods that return empty
 * strings, null, false or unknown markers when a service or permission is missing, instead of
 * throwing. Many readers first call checkSelfPermissions, which needs both the SDK-level grant
 * from SdkPermissionManager and the package grant, so either side can withhold a value. getUUID
 * builds a hashed identifier from ANDROID_ID, or from the IMEI or Wi-Fi MAC when that ID is empty
 * or equals INVALID_ANDROID_ID, and caches it in DEVICE_ID for the rest of the process. getNetType
 * and mobileNetType both turn raw network codes into class strings through getNetworkClass.
 */
package com.netease.loginapi.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.netease.loginapi.expose.SdkPermissionManager;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

@SuppressLint("MissingPermission")
public class Devices {
    private static final String TAG = "DeviceUtil";
    /**
     * Process-wide cache of the hashed identifier; only getUUID sets it, after a successful hash,
     * and nothing clears it, so later calls skip every lookup.
     */
    private static String DEVICE_ID;

    private static final long UPDATE_SEQUENCE = 5 * 60 * 1000L;
    private static final int UPDATE_DISTANCE = 100;
    private static LocationManager mLocManager;

    /**
     * getUUID compares ANDROID_ID against this without regard to case; a match is treated like an
     * empty ID and triggers the fallback sources.
     */
    public static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Once DEVICE_ID is set it is returned unchanged. Before that, a null context returns null.
     * When no source yields an ID, or hashing fails, "" is returned and nothing is cached, so a
     * later call tries again.
     */
    public static String getUUID(Context context) {
        if (context != null && DEVICE_ID == null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID.toString());
            if (TextUtils.isEmpty(deviceId) || INVALID_ANDROID_ID.equalsIgnoreCase(deviceId)) {
                deviceId = tryOtherOrRandomAID(context);
            }
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }
            // The model is appended before hashing, e.g. ID "abc" on model "X1" hashes "abcX1".
            String sha = SHA(deviceId + getModel());
            if (sha == null) {
                return "";
            }

            // Only a hash that passed both checks is cached.
            DEVICE_ID = sha;
            return DEVICE_ID;
        }
        return DEVICE_ID;
    }

    /**
     * Fallback order is IMEI first, then the Wi-Fi MAC; the first non-empty value wins, and an
     * empty result means neither source gave one.
     */
    private static String tryOtherOrRandomAID(Context context) {
        // #1 IMEI
        String imei = getIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        // #2 wlan MacAddr
        String macAddr = getMacAddr(context);
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }

        return "";
    }

    /**
     * Reads the telephony device ID only when READ_PHONE_STATE passes checkSelfPermissions. Any
     * exception, such as a security error from the platform, is swallowed and the empty default
     * passes through Commons.stringNotNull.
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            if (checkSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager $ = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                if ($ != null) {
                    imei = $.getDeviceId();
                }
            }
        } catch (Exception ignored) {
        }
        return Commons.stringNotNull(imei);
    }

    /**
     * Returns the last cached fix and never requests new updates; either fine or coarse location
     * permission is enough. Null comes back when neither provider is enabled, no fix is cached, or
     * any call throws, including a null LocationManager.
     */
    public static Location tryGetLocation(Context context) {
        try {
            if (!checkSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !checkSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return null;
            }

            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            final List<String> providers = manager.getProviders(true);
            String locProvider = null;
            // GPS is preferred whenever it is enabled, even if network is enabled too.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //优先使用gps
                locProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //次之使用network
                locProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                return null;
            }
            Location location = manager.getLastKnownLocation(locProvider);
            if (location != null) {
                return location;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads the Wi-Fi MAC only below API 23; on newer releases it returns "" without touching
     * WifiManager. The Wi-Fi service is taken from the application context.
     */
    @SuppressWarnings("deprecation")
    public static String getMacAddr(Context context) {
        String macAddr = "";
        if (context == null) {
            return macAddr;
        }
        try {
            if (Build.VERSION.SDK_INT < 23 && checkSelfPermissions(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager $ = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo it = $.getConnectionInfo();
                if (it != null) {
                    macAddr = it.getMacAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return Commons.stringNotNull(macAddr);
    }

    /**
     * Tests build properties against a fixed list of emulator markers. Some tests lower-case the
     * value first so they match any case. The generic brand and device pair and the google_sdk
     * product are checked after the main chain. Any exception, such as a null Build field, yields
     * false.
     */
    public static boolean isEmulator() {
        try {
            boolean ret = Build.FINGERPRINT.startsWith("generic")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.toLowerCase().contains("droid4x")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HARDWARE.equals("goldfish")
                    || Build.HARDWARE.equals("vbox86")
                    || Build.PRODUCT.equals("sdk")
                    || Build.PRODUCT.equals("google_sdk")
                    || Build.PRODUCT.equals("sdk_x86")
                    || Build.PRODUCT.equals("vbox86p")
                    || Build.BOARD.toLowerCase().contains("nox")
                    || Build.BOOTLOADER.toLowerCase().contains("nox")
                    || Build.HARDWARE.toLowerCase().contains("nox")
                    || Build.PRODUCT.toLowerCase().contains("nox")
                    || Build.SERIAL.toLowerCase().contains("nox");
            if (ret) return true;
            ret |= (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
            if (ret) return true;
            ret |= "google_sdk".equals(Build.PRODUCT);
            return ret;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Hashes the UTF-8 bytes with the "SHA" algorithm and prints the digest as unsigned base 16
     * via BigInteger. Leading zero digits are dropped, e.g. a digest starting 0x0A gives text
     * starting "a", so the length can vary. Returns "" on any failure, including a null key.
     */
    public static String SHA(String key) {
        try {
            byte[] cipher = MessageDigest.getInstance("SHA").digest(key.getBytes("UTF-8"));
            return new BigInteger(1, cipher).toString(16);
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Without ACCESS_NETWORK_STATE it cannot check and reports true; otherwise it needs an active
     * network that is both available and connected.
     */
    public static synchronized boolean networkValid(Context context) {
        if (!checkSelfPermissions(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * Maps phone type NONE to "PAD" (index 0) and any other type to "Mobile" (index 1); returns ""
     * on any exception, such as a null TelephonyManager.
     */
    private static String getType(Context context) {
        final String type[] = {"PAD", "Mobile"};
        try {
            TelephonyManager $ = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return type[$.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? 0 : 1];
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Delegates to getIMEI, so it has the same permission rule and "" fallback.
     */
    public static String getDeviceId(Context context) {
        try {
            return getIMEI(context);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Three outcomes: the subscriber ID when permitted, which the platform may itself return as
     * null; "" when the permission check fails; and null when anything throws.
     */
    public static String getIMSI(Context context) {
        try {
            if (checkSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                return mTelephonyMgr.getSubscriberId();
            }
        } catch (Exception e) {
            return null;
        }
        return "";
    }

    /**
     * Raw, unhashed ANDROID_ID; unlike getUUID it does not filter INVALID_ANDROID_ID.
     */
    public static String getAndroidId(Context context) {
        try {
            return Commons.stringNotNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * BSSID of the connected access point when ACCESS_WIFI_STATE passes. It uses the given context
     * directly, not the application context that getMacAddr uses.
     */
    public static String getRouterMacAddress(Context context) {
        try {
            if (checkSelfPermissions(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                return Commons.stringNotNull(wifiInfo.getBSSID());
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Only UnknownHostException is caught, so a null WifiManager or connection info propagates to
     * the caller.
     */
    public static String getIpAddress(Context context) {
        if (!checkSelfPermissions(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
            return InetAddress.getByName(ip).getHostAddress().toString();
        } catch (UnknownHostException ignored) {
        }

        return "";
    }

    /**
     * Model with all spaces removed, e.g. "A B 1" becomes "AB1".
     */
    public static String getDeviceType() {
        return Build.MODEL.replace(" ", "");
    }


    public static String getSystemName() {
        return "android";
    }

    /**
     * API level as text, e.g. "30", not the release name.
     */
    public static String getSystemVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Returns "?" when the package lookup throws NameNotFoundException, and "NoVersion" when the
     * versionName is null or empty.
     */
    public static String getApplicationVersion(Context context) {
        String version = "?";
        try {
            PackageInfo $ = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = $.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return android.text.TextUtils.isEmpty(version) ? "NoVersion" : version;
    }

    /**
     * Returns "width*height" in pixels from the default display's metrics, e.g. "1080*1920"; ""
     * when the context or WindowManager is null.
     */
    public static String getResolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return "";
        }
        windowManager.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）

        return width + "*" + height;
    }

    /**
     * Reports true when a file named su exists in any listed directory; any exception yields
     * false.
     */
    public static boolean isRooted(Context context) {
        try {
            String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", };

            int length = paths.length;
            for (int i = 0; i < length; i++) {
                File file = new File(paths[i] + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return Commons.stringNotNull(manager.getSimOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each operator carries a fixed numeric code from 1 to 4 in value, separate from its ordinal.
     */
    public enum SimOperator {
        Mobile(1),
        Telecom(2),
        Unicom(3),
        Other(4);
        public int value;

        SimOperator(int value) {
            this.value = value;
        }

    }

    /**
     * Matches the SIM operator code exactly against the listed codes; any other string, including
     * "", maps to Other. Nothing is caught here, so a null code or a missing TelephonyManager
     * throws.
     */
    public static SimOperator getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":  // 境内 移动
                return SimOperator.Mobile;

            case "46003":
            case "46005":
            case "46011": // 境内 电信
                return SimOperator.Telecom;

            case "46001":
            case "46006":
            case "46009":  // 境内 联通
                return SimOperator.Unicom;

            default:
                return SimOperator.Other;
        }
    }

    public static String getBluetoothName(Context context) {
        String name = "";
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                name = defaultAdapter.getName();
            }
        } catch (Throwable ignored) {
        }
        return name == null ? "" : name;
    }

    /**
     * Types 1 to 16 match the platform's TelephonyManager network-type numbers; -1 is added for
     * Wi-Fi so that it cannot clash with them.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_WIFI = -1;

    public static final int NETWORK_TYPE_GPRS = 1;
    public static final int NETWORK_TYPE_EDGE = 2;
    public static final int NETWORK_TYPE_UMTS = 3;
    public static final int NETWORK_TYPE_CDMA = 4;

    public static final int NETWORK_TYPE_EVDO_0 = 5;
    public static final int NETWORK_TYPE_EVDO_A = 6;
    public static final int NETWORK_TYPE_1xRTT = 7;

    public static final int NETWORK_TYPE_HSDPA = 8;
    public static final int NETWORK_TYPE_HSUPA = 9;
    public static final int NETWORK_TYPE_HSPA = 10;
    public static final int NETWORK_TYPE_IDEN = 11;
    public static final int NETWORK_TYPE_EVDO_B = 12;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_EHRPD = 14;
    public static final int NETWORK_TYPE_HSPAP = 15;
    public static final int NETWORK_TYPE_GSM = 16;

    /**
     * Class strings returned by getNetType and mobileNetType; getNetworkClass appends the raw code
     * to UNKNOWN for types outside its table.
     */
    public static final String NETWORK_CLASS_UNKNOWN = "UNKNOWN";
    public static final String NETWORK_CLASS_WIFI = "WIFI";
    public static final String NETWORK_CLASS_2_G = "2G";
    public static final String NETWORK_CLASS_3_G = "3G";
    public static final String NETWORK_CLASS_4_G = "4G";

    /**
     * Wi-Fi wins; the telephony network type is read only when isWifi is false. Any exception,
     * such as a missing telephony service, yields "UNKNOWN".
     */
    public static String getNetType(Context context) {
        try {
            int networkType = isWifi(context) ? NETWORK_TYPE_WIFI :
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            return getNetworkClass(networkType);
        } catch (Exception ignored) {
        }

        return NETWORK_CLASS_UNKNOWN;
    }

    /**
     * Varargs form that always applies the SDK-level gate as well.
     */
    public static boolean checkSelfPermissions(Context context, String... permission) {
        return checkSelfPermissions(context, false, permission);
    }

    /**
     * Every permission must pass. The SdkPermissionManager gate is consulted first unless
     * ignoreSdkCheck is true, then each permission goes to the package manager, and the first
     * denial returns false. An empty array returns true.
     */
    public static boolean checkSelfPermissions(Context context, boolean ignoreSdkCheck, String... permissions) {
        if (!ignoreSdkCheck && !SdkPermissionManager.hasPermission(permissions)) {
            return false;
        }

        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        // A null array passes once the SDK gate is skipped or allows it.
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (packageManager.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Groups raw network types into 2G, 3G and 4G; 0 maps to UNKNOWN and -1 to WIFI.
     */
    private static String getNetworkClass(int networkType) {
        switch (networkType) {
            case NETWORK_TYPE_UNKNOWN:
                return NETWORK_CLASS_UNKNOWN;
            case NETWORK_TYPE_WIFI:
                return NETWORK_CLASS_WIFI;

            // 2G
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_GSM:
            case NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_1xRTT:
                return NETWORK_CLASS_2_G;

            // 3G
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;

            // 4G
            case NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                // Adding a char to a String concatenates, so an unlisted code such as 20 gives
                // "UNKNOWN_20".
                return NETWORK_CLASS_UNKNOWN + '_' + networkType;
        }
    }

    /**
     * Compares the active network's type name exactly with "WIFI". Returns false without the
     * permission, with no active network, or on any exception.
     */
    public static boolean isWifi(Context context) {
        try {
            if (!checkSelfPermissions(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return false;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.getTypeName().equals("WIFI");
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * Unlike isWifi and getNetType, skips the SDK permission gate (ignoreSdkCheck true) and asks
     * only the package manager.
     */
    public static String mobileNetType(Context context) {
        if (context == null) {
            return "";
        }
        if (!checkSelfPermissions(context, true, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "";
        }
        ConnectivityManager $ = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the mobile network even when it is not the active one; a missing or unavailable
        // mobile network gives "", otherwise its subtype is classified.
        NetworkInfo info = $.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info == null || !info.isAvailable()) {
            return "";
        }
        return getNetworkClass(info.getSubtype());
    }
}
