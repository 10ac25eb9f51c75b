/*
 * Static settings shared by the upload code: override address, SDK package prefix and host package
 * name.
 */
package com.netease.epay.sdk.datac;

public final class DataCConfig {
    /**
     * 自定义上传地址，由 PacManHelper.upLoadUrl 设置
     */
    public static String uploadUrl;
    public static String sdkPrefix = "com.netease.epaysdk";

    public static String appPackageName;
}
