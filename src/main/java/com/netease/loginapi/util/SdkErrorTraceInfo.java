/*
 * Builds one SDK error record. The constructor stamps the start time and its formatted form,
 * setters fill in the error details, and makeJsonLog merges them with device, network and app
 * details into a JSON object. The span it reports is the time between construction and assembly.
 * Any exception during assembly returns null instead of a partial object, and the loggers drop
 * that null.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.SDKManager;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Reserved;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * desc : 错误日志
 */
public class SdkErrorTraceInfo implements Reserved {
    NEConfig mConfig;
    /**
     * startTime is fixed in the constructor; span is computed only when makeJsonLog runs.
     */
    long startTime, span;
    String time, ssn, errorCode, msg, appId, function, platform, carrier, network, version;
    String netTrace;
    Object parameters;//POST接口用String,GET接口用Map

    /**
     * 根据用户配置新建日志对象，可以用于以日志对象为载体记录业务错误堆栈
     *
     * @param config 配置
     */
    public SdkErrorTraceInfo(NEConfig config) {
        mConfig = config;
        startTime = System.currentTimeMillis();
        // The timestamp is formatted in the default time zone when the object is created, not when
        // the log is assembled, and includes milliseconds after a comma.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.getDefault()).format(new Date(startTime));
    }

    /**
     * 获取宿主APP的版本号
     *
     * @return versionCode
     */
    public static long getAppVersionCode(Context context) {
        // Stays 0 when the package cannot be found.
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // API 28 and later expose a long version code; older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }

    public void setNetTrace(String netTrace) {
        this.netTrace = netTrace;
    }

    /**
     * 组装日志
     *
     * @return 日志JSON，失败时为null
     */
    public JSONObject makeJsonLog() {
        try {
            // When no ssn was set, the configured user name is used instead.
            String validSsn = TextUtils.isEmpty(ssn) ? mConfig.getUserName() : ssn;
            this.span = System.currentTimeMillis() - startTime;
            Context context = SDKManager.getContext().getApplicationContext();
            String uniqueID = Devices.getUUID(URSdk.getContext().getApplicationContext());
            JSONObject result = new JSONObject();
            result.put("time", time);
            result.put("span", span);
            result.put("ssn", validSsn);
            result.put("platform", "android");
            result.put("version", "2.4.7.3");

            result.put("errorCode", errorCode);
            result.put("msg", msg);
            result.put("appId", mConfig.getId());
            result.put("function", function);
            result.put("parameters", getParams());
            result.put("carrier", Devices.getSimOperatorName(context));
            result.put("network", Devices.getNetType(context));
            result.put("appVersion", getAppVersionCode(context));
            result.put("systemVersion", Devices.getSystemVersion());
            result.put("model", Devices.getDeviceType());
            result.put("resolution", Devices.getResolution(context));
            result.put("emulator", Devices.isEmulator() ? 1 : 0);
            result.put("systemAuth", getSystemAuth());
            result.put("userIp", Devices.getIpAddress(context));
            result.put("aid", Devices.getAndroidId(context));
            // The same device identifier is written under both keys.
            result.put("uniqueID", uniqueID);
            result.put("uniqueID_cf", uniqueID);
            // netTrace is added only when non-empty, so records without it omit the key.
            if (!TextUtils.isEmpty(netTrace)) {
                result.put("netTrace", netTrace);
            }
            return result;
        } catch (Exception e) {
            // Any failure, including a missing config or context, yields null rather than a
            // partial record.
            return null;
        }

    }

    /**
     * A String is returned unchanged. A Map is flattened into key=value pairs, each followed by
     * '&', then Base64-encoded with DEFAULT flags, so {a=1} is encoded from "a=1&". Null or other
     * types give "", as does an encoding failure.
     */
    String getParams() {
        if (parameters instanceof String) {
            return (String) parameters;
        }
        if (parameters instanceof Map) {
            Map<String, String> map4Get = (Map<String, String>) parameters;
            Set<String> queryParams = map4Get.keySet();
            String queryParamStr = "";
            for (String key : queryParams) {
                queryParamStr = queryParamStr + key + "=" + map4Get.get(key) + "&";
            }
            String urlEncodeAllParams = "";
            try {
                urlEncodeAllParams = Base64.encodeToString(
                        queryParamStr.getBytes("UTF-8"), Base64.DEFAULT
                );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return urlEncodeAllParams;
        }
        return "";
    }

    /**
     * Returns "1" when network-state permission is granted, "2" when storage-write permission is,
     * "1;2" when both are, and "" when neither is.
     */
    String getSystemAuth() {
        String result = "";
        Context context = SDKManager.getContext().getApplicationContext();
        if (Devices.checkSelfPermissions(context, new String[]{"android.permission.ACCESS_NETWORK_STATE"})) {
            result = "1";
        }
        if (Devices.checkSelfPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            if (TextUtils.isEmpty(result)) {
                result = "2";
            } else {
                result = "1;2";
            }
        }
        return result;
    }
}
