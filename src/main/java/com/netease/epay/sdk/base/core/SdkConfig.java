package com.netease.epay.sdk.base.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/** Where the SDK talks to and how it looks; the app may switch to the test server. */
public class SdkConfig {
    private static final String ONLINE_URL = "https://epay.163.com/api/sdk/";
    private static final String TEST_URL = "https://test.epay.163.com/api/sdk/";

    public static boolean isLogEnable = false;
    public static String customerCachePath;
    /** Button colours: pressed, enabled, disabled. */
    public static final int[] BTN_COLOR = {Color.parseColor("#CC3344"), Color.parseColor("#E64152"), Color.parseColor("#F2A0A8")};

    private static boolean testUrl = false;
    /** A server the app set (e.g. its test server); null for the SDK's own. */
    private static String epaySdkUrl;
    private static boolean inKaolaApp = false;

    public static void setTestUrl(boolean test) {
        testUrl = test;
    }

    public static boolean isTestUrl() {
        return testUrl;
    }

    public static void setInKaolaApp(boolean kaola) {
        inKaolaApp = kaola;
    }

    public static boolean isInKaolaApp() {
        return inKaolaApp;
    }

    /** Sends the SDK's calls to the given server url (ending in "/"). */
    public static void setEpaySdkUrl(Context context, String url) {
        epaySdkUrl = TextUtils.isEmpty(url) ? null : (url.endsWith("/") ? url : url + "/");
    }

    /** Back to the SDK's own server. */
    public static void reSetUrl() {
        epaySdkUrl = null;
    }

    public static String getUrl() {
        if (epaySdkUrl != null) {
            return epaySdkUrl;
        }
        return testUrl ? TEST_URL : ONLINE_URL;
    }

    /** A relative api name is put under the server url; a full url stays as it is. */
    public static String mergeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return getUrl();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }
}
