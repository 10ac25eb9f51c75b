/*
 * Gson-mapped reply to the package update check, with @Keep preserving the class and its fields
 * for reflection.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class OfflinePkgUpdateResponse {
    @SerializedName("packageList")
    public List<OfflinePkgModel> packageList;

    // N: 禁用; 不存在或其他值都视为启用
    @SerializedName("enableSwitch")
    public String switchStatus;

    /**
     * The comparison is case-insensitive and null-safe, so "n" also disables and a missing field
     * does not throw.
     */
    public boolean disable() {
        return "N".equalsIgnoreCase(switchStatus);
    }
}
