/*
 * Read-only device and app queries used across the SDK: build and OS fields, package version and
 * channel metadata, screen size and orientation, carrier type from the IMSI, CPU details from
 * /proc and /sys, manufacturer checks and network-type classes. The only state it writes is a
 * device id. getDeviceId reads a 15-character random value from the com.netease.ccgroomsdk.push
 * preferences, creating and committing it on first use under a class lock, and prefixes it with 3.
 * Many methods catch failures and return a fallback such as 3, 1, 0, -1, an empty string or null
 * instead of throwing.
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.netease.cc.common.log.Log;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 手机参数信息
 */
public class DeviceInfo {

    /**
     * Filled on the first isExternalStorageMounted call and reused afterwards, so that method does
     * not see later mount changes.
     */
    private static String externalStorageState;

    /**
     * 获取外部存储是否挂载
     */
    public static boolean isExternalStorageMounted() {
        if (externalStorageState == null) {
            externalStorageState = Environment.getExternalStorageState();
        }
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    /**
     * 使用版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 获取手机生产厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getChannelId(Context context) {
        String ccId = "zs_yys";
        try {
            // Reads the CCGROOMSDK_ID manifest metadata. Any exception, such as missing metadata,
            // keeps the zs_yys default, while an absent key gives the text "null" from
            // String.valueOf.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                ccId = String.valueOf(info.metaData.get("CCGROOMSDK_ID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ccId;
    }

    /**
     * 获取apk当前版本
     */
    public static String getVersionName(Context context) {
        String strVersion = "";
        try {
            // Gives an empty string both when the package lookup fails and when versionName is
            // null, so callers never receive null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            strVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (strVersion == null) {
            strVersion = "";
        }
        return strVersion;
    }

    /**
     * 获取apk当前版本号
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Gives 0 when the package lookup fails.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isPortrait(Context context) {
        if (context == null) {
            Log.warn("TAG_DEVICE_INFO", "isPortraitOrientation(ctx) ctx is null !");
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height must be strictly greater than width, so a square display is portrait neither here
        // nor landscape in isLandscape.
        return dm.heightPixels > dm.widthPixels;
    }

    /** Whether a requested/screen orientation constant shows the screen sideways. */
    public static boolean isLandscapeOrientation(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            Log.warn("TAG_DEVICE_INFO", "isLandscapeOrientation(ctx) ctx is null !");
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }

    public static int getRequestedOrientation(Activity activity) {
        // Gives -1 for a null activity, which is the value of
        // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
        return activity != null ? activity.getRequestedOrientation() : -1;
    }

    /**
     * Gives 0, 1 or 2 by IMSI prefix and 3 in every other case: no telephony service, no
     * permission to read the subscriber id, an empty IMSI, or an unlisted prefix. Example: an IMSI
     * starting 46007 gives 0.
     */
    public static int getCarrierType(Context ctx) {
        TelephonyManager mTelephonyManager = ((TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE));

        if (mTelephonyManager == null) {
            return 3;
        }

        String imsi;
        try {
            imsi = mTelephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            return 3;
        }

        if (imsi == null || imsi.equals("")) {
            return 3;
        }
        int type = 3;

        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))// 中国移动
            type = 0;
        else if (imsi.startsWith("46003"))// 中国电信
            type = 1;
        else if (imsi.startsWith("46001"))// 中国联通
            type = 2;

        return type;
    }

    private static SharedPreferences getPreferences(String preferenceFileName) {
        // MODE_MULTI_PROCESS is the platform flag for preference files that more than one process
        // reads, so the stored device id is opened with it.
        return CCGRoomSDKMgr.mContext.getSharedPreferences(preferenceFileName, Context.MODE_MULTI_PROCESS);
    }

    private static String getDeviceUuid() {
        // Fast path without the lock. The synchronized creator runs only when the stored value is
        // empty.
        String UUID = getPreferences("com.netease.ccgroomsdk.push").getString("device_UUID", "");
        if (StringUtil.isEmptyOrNull(UUID)) {
            UUID = getOrCreateDeviceUuid();
        }
        return UUID;
    }

    /**
     * 创建或获取deviceId
     *
     * @return deviceID
     */
    @SuppressLint("ApplySharedPref")
    private static synchronized String getOrCreateDeviceUuid() {
        String prefName = "com.netease.ccgroomsdk.push";
        SharedPreferences sharedPref = getPreferences(prefName);
        // The value is read again under the lock, so two threads that both missed the fast path
        // end up with one stored id instead of each generating their own.
        String storeUuid = sharedPref.getString("device_UUID", "");
        if (StringUtil.isValidString(storeUuid)) {
            return storeUuid;
        }
        String generateUUID = generateRandomUuid();
        Log.debug("TAG_DEVICE_INFO", "generateDeviceRandomUUID   randomUUID: " + generateUUID);
        // commit writes synchronously, so the id is saved before it is returned and the next read
        // finds it.
        sharedPref.edit().putString("device_UUID", generateUUID).commit();
        return generateUUID;
    }

    /**
     * 使用uuid生成deviceid
     *
     * @return uuid
     */
    private static String generateRandomUuid() {
        String uuidStr = UUID.randomUUID().toString();
        // A UUID string has 32 hex digits once its dashes are removed, and only the first 15 are
        // kept.
        String randomUUID = uuidStr.replace("-", "").substring(0, 15);
        Log.debug("TAG_DEVICE_INFO", "uuidStr: " + uuidStr + "  randomUUID: " + randomUUID);
        return randomUUID;
    }

    /**
     * 获取UDID
     *
     * @return UDID
     */
    public static String getDeviceId() {
        // With the 15-character random part, the result is 16 characters long and starts with 3.
        return "3" + getDeviceUuid();
    }

    /**
     * 检测activity是否有顶部状态栏
     */
    public static boolean hasTopInset(final Activity activity) {
        if (activity == null) {
            return false;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A visible frame that starts below y=0 means something, such as a status bar, covers the
        // top of the window.
        return rect.top > 0;
    }

    public static int getScreenWidth(Context context) {
        // context is not null-checked here, unlike in isPortrait.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static String getCpuName() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String CPUName;
        String[] array;
        try {
            // The name is the text after the colon of the first Processor, model name or Hardware
            // line of /proc/cpuinfo, and the result is null on an I/O failure or with no such line.
            fileReader = new FileReader("/proc/cpuinfo");
            if (fileReader != null) {
                bufferedReader = new BufferedReader(fileReader);
                if (bufferedReader != null) {
                    String content;
                    while ((content = bufferedReader.readLine()) != null) {
                        // The limit of 2 keeps any later colons inside the value, and the colon
                        // must be followed by whitespace. Example: "model name\t: ARMv7" gives the
                        // key model name and the value ARMv7.
                        array = content.split(":\\s+", 2);
                        String key = array[0].trim();
                        if (array.length == 2 && (key.equals("Processor") || key.equals("model name") || key.equals("Hardware"))) {
                            CPUName = array[1];
                            return CPUName;
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed in finally, including after the early return from inside the
            // loop.
            IoUtils.closeQuietly(fileReader);
            IoUtils.closeQuietly(bufferedReader);
        }
        return null;
    }

    public static int getCpuCoreCount() {
        int coreCount;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Only names of cpu plus exactly one digit match, so cpu0 to cpu9 are counted
                    // while entries such as cpufreq and cpuidle are not.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }

            };
            coreCount = dir.listFiles(filter).length;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including listFiles returning null for an unreadable directory, reports
            // a single core.
            coreCount = 1;
        }
        return coreCount;
    }

    public static String getCpuMaxFreq() {
        String cpuMaxRate = "";

        InputStream inputStream = null;
        java.lang.Process process = null;
        try {
            // Runs cat as a separate process and reads its standard output in 24-byte chunks. An
            // I/O failure gives N/A.
            ProcessBuilder processBuilder = new ProcessBuilder(
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            process = processBuilder.start();
            inputStream = process.getInputStream();

            byte[] re = new byte[24];

            while (inputStream.read(re) != -1) {
                cpuMaxRate += new String(re);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            cpuMaxRate = "N/A";
        } finally {
            IoUtils.closeQuietly(inputStream);
            if (process != null) {
                process.destroy();
            }
        }

        // trim removes leading and trailing characters at or below a space, such as the newline
        // that cat prints.
        return cpuMaxRate.trim();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isActivityDestroyed(Context context) {
        // A null context counts as destroyed, and a context that is not an Activity is always
        // treated as alive.
        if (null == context) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()
                    || activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }

    public static boolean isOppo() {
        return isManufacturer("oppo");
    }

    public static boolean isVivo() {
        return isManufacturer("vivo");
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi");
    }

    private static boolean isManufacturer(String manufacturer) {
        try {
            // The match is a case-insensitive substring test, so the capitalisation of
            // Build.MANUFACTURER does not matter. An exception is logged and gives false.
            if (Build.MANUFACTURER.toLowerCase().contains(manufacturer)) {
                return true;
            }
        } catch (Exception e) {
            Log.exception("DeviceInfo", e, true);
        }
        return false;
    }

    public static boolean isLowSpeedNetwork(int networkType) {
        // Codes 1, 9 and 7 count as low speed here, and 0, 8 and 6 count as high speed in
        // isHighSpeedNetwork. A code in neither set gets false from both methods.
        switch (networkType) {
            case 1:
            case 9:
            case 7:
                return true;
        }
        return false;
    }

    public static boolean isHighSpeedNetwork(int networkType) {
        switch (networkType) {
            case 0:
            case 8:
            case 6:
                return true;
        }
        return false;
    }
}
