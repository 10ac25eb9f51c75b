package com.netease.epay.sdk.base.simpleimpl;

/** Receives the answer to a permission request made through SdkActivity.requestSDKPermission. */
public interface SdkPermissionDelegate {
    void onSDKPermissionGranted(int requestCode);

    void onSDKPermissionDenied(int requestCode, String permissionName);
}
