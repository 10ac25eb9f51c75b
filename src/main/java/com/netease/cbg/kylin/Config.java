package com.netease.cbg.kylin;

/**
 * Patch server addresses, built on the root URL set by Kylin.setRootUrl.
 */
public class Config {

    public static String sRootUrl = "";

    public static String getPatchDownloadUrl() {
        return sRootUrl + "/app/kylin/check_patch";
    }

    public static String getPatchCallbackUrl() {
        return sRootUrl + "/app/kylin/patch_callback";
    }
}
