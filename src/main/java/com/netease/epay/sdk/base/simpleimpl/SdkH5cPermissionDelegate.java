/*
 * Gives an H5 permission request its request code, its permission name and the prompt text shown
 * when the permission is off.
 */
package com.netease.epay.sdk.base.simpleimpl;

public interface SdkH5cPermissionDelegate extends SdkPermissionDelegate {
    /**
     * 权限请求code
     */
    int getRequestCode();

    /**
     * 获取业务方请求权限信息
     * eg.Manifest.permission.READ_EXTERNAL_STORAGE
     */

    String getRequestPermission();

    /**
     * 获取权限未开启提示弹框的文案
     */
    String getPermissionOpenWarming();
}
