/*
 * Holds the server's update-check response and decides from it whether and how an upgrade is
 * offered. parse builds an instance from a JSONObject through JsonUtils and then normalises
 * update_reminder_method, and appendParse, the JsonUtils.JsonAppendParser hook, runs the same
 * normalisation, so the later checks can rely on that field being one of three known values.
 * checkHasNewVersion branches on the reminder method: the app-store path compares only the channel
 * version code, while the other path needs a higher version code, a package size, an md5 and a
 * method that allows the alert. isForceUpdate builds on checkHasNewVersion, and the getters pick
 * channel or package fields by the app-store flag.
 */
package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cbgbase.R;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.utils.JsonUtils;

import com.google.gson.JsonElement;
import com.netease.cbgbase.AppContext;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CheckUpdateData implements JsonUtils.JsonAppendParser {

    /**
     * When true, getAllFileSize reports the diff file size instead of the full package size.
     */
    public boolean isCurrentDiffUpgrade = false;
    /**
     * When true, checkHasNewVersion still offers a package whose new_version_name equals the
     * installed version name, as long as its version code is higher.
     */
    public boolean canSameVersionNameUpgrade = false;

    /**
     * 强制更新相关
     */
    public int min_version_code;

    /**
     * 应用市场相关-开始
     */
    public String channel_version;
    /**
     * When update_reminder_method is app_store, this is the only value compared against the
     * installed version code.
     */
    public int channel_version_code;
    /**
     * Shown by getNewVersionDesc for app-store upgrades; an empty value falls back to the
     * upgrade_default_message string resource.
     */
    public String channel_update_message;
    /**
     * 应用市场相关-结束
     */

    public String new_version_apk_md5;
    public String new_version_name;
    public int new_version_code;
    /**
     * Must be above zero for both checkHasNewVersion and hasDiffVersion to succeed.
     */
    public long new_version_byte_size;
    public String new_version_desc;
    public String new_version_portal;
    public String package_upload_time;
    public boolean is_gray_release;

    /**
     * 增量更新相关
     */
    public long new_version_diff_file_size;
    public String new_version_diff_md5;
    public String new_version_diff_url;

    /**
     * 取值<br/>
     * 1.normal（弹框正常升级）<br/>
     * 2.no_alert（后台下载没有弹框）<br/>
     * 3.app_store（去app_store更新，不显示本端下载）<br/>
     * 不在以上取值中时按 normal 处理
     */
    public String update_reminder_method;

    private static final String UPGRADE_SHOW_TYPE_NORMAL = "normal";
    private static final String UPGRADE_SHOW_TYPE_NO_ALERT = "no_alert";
    private static final String UPGRADE_SHOW_TYPE_APP_STORE = "app_store";
    /**
     * Only these three values survive checkSupportUpgradeShowType; any other value, null included,
     * is replaced by normal.
     */
    private static final List<String> UPGRADE_SHOW_TYPE_SUPPORT_LIST = Arrays.asList(
            UPGRADE_SHOW_TYPE_NORMAL
            , UPGRADE_SHOW_TYPE_NO_ALERT
            , UPGRADE_SHOW_TYPE_APP_STORE
    );

    @Override
    public void appendParse(JSONObject json, JsonElement jsonElement) {
        checkSupportUpgradeShowType();
    }

    /**
     * Any exception, including one from a null fromJson result reaching
     * checkSupportUpgradeShowType, is printed and the method returns null, so callers must
     * null-check the result.
     */
    public static CheckUpdateData parse(JSONObject jsonObject) {
        CheckUpdateData data = null;
        try {
            Logger.log("new_version",jsonObject.toString());
            data = JsonUtils.fromJson(jsonObject, CheckUpdateData.class);
            data.checkSupportUpgradeShowType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * app_store：只比较 channel_version_code；
     * 其他方式：版本名不同（或允许同版本名升级）、new_version_code 更高、安装包大小和 md5 有效，
     * 且不是 no_alert 时才算有新版本。
     */
    public boolean checkHasNewVersion(Context context) {
        boolean isAppStore = isAppStoreUpgradeOnly();
        int currentVersionCode = SystemInfo.getVersionCode(context);
        if (isAppStore) {
            // Example: channel_version_code 120 against installed 118 gives true; version name,
            // size and md5 are not looked at on this path.
            return this.channel_version_code > currentVersionCode;
        }

        boolean canShowUpgradeAlert;
        boolean isSameVersionName = TextUtils.equals(this.new_version_name, SystemInfo.getVersionName(context));
        // Example: installed "2.0.0" with code 200; new "2.0.1", code 205, size 1024, md5 set and
        // method normal gives true, no_alert gives false, and a new name of "2.0.0" gives false
        // unless canSameVersionNameUpgrade is set.
        if (!isSameVersionName || canSameVersionNameUpgrade) {
            canShowUpgradeAlert = this.new_version_code > currentVersionCode
                    && this.new_version_byte_size > 0
                    && !TextUtils.isEmpty(this.new_version_apk_md5)
                    && canShowUpgradeAlert();
        } else {
            canShowUpgradeAlert = false;
        }
        return canShowUpgradeAlert;
    }

    public void checkSupportUpgradeShowType() {
        if (!UPGRADE_SHOW_TYPE_SUPPORT_LIST.contains(update_reminder_method)) {
            update_reminder_method = UPGRADE_SHOW_TYPE_NORMAL;
        }
    }

    public long getAllFileSize() {
        return isCurrentDiffUpgrade ? new_version_diff_file_size : new_version_byte_size;
    }

    public String getApkFileName(@NonNull Context context) {
        // Always uses the package version name, never the channel one; e.g. package
        // "com.example.app", name "2.1.0", code 210 gives "com.example.app-2.1.0-210.apk".
        return String.format("%s-%s-%s.apk", context.getPackageName()
                , getNewVersionName(false), this.new_version_code);
    }

    public String getNewVersionDesc(boolean isAppStoreUpgrade) {
        if (isAppStoreUpgrade) {
            return TextUtils.isEmpty(channel_update_message) ?
                    AppContext.getContext().getString(R.string.upgrade_default_message) : channel_update_message;
        } else {
            return this.new_version_desc;
        }
    }

    public String getNewVersionName(boolean isAppStoreUpgrade) {
        return isAppStoreUpgrade ? this.channel_version : this.new_version_name;
    }

    private boolean canShowUpgradeAlert() {
        // Only no_alert suppresses the alert; normal and app_store both pass.
        return !TextUtils.equals(this.update_reminder_method, UPGRADE_SHOW_TYPE_NO_ALERT);
    }

    public boolean isAppStoreUpgradeOnly() {
        return TextUtils.equals(this.update_reminder_method, UPGRADE_SHOW_TYPE_APP_STORE);
    }

    public boolean hasDiffVersion() {
        // The full package md5 and size are required as well as the diff fields.
        return !TextUtils.isEmpty(this.new_version_diff_url)
                && !TextUtils.isEmpty(this.new_version_diff_md5)
                && !TextUtils.isEmpty(this.new_version_apk_md5)
                && this.new_version_diff_file_size > 0
                && this.new_version_byte_size > 0;
    }

    public boolean isForceUpdate() {
        // Both conditions must hold: with min_version_code 150 and installed 140, a no_alert
        // response is still not forced, because checkHasNewVersion returns false for it.
        return SystemInfo.getVersionCode(AppContext.getContext()) < this.min_version_code
                && checkHasNewVersion(AppContext.getContext());
    }

    public boolean isNormalUpgrade() {
        return TextUtils.equals(this.update_reminder_method, CheckUpdateData.UPGRADE_SHOW_TYPE_NORMAL);
    }
}
