package com.netease.cbgbase.config;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.IntegerSetting;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.SystemInfo;

/**
 * The installed app version and the one installed before it: on first use after an upgrade the
 * stored current version becomes the old one.
 */
public class BaseConfig {
    private static volatile BaseConfig instance;

    public final SettingString currentVersionName;
    public final IntegerSetting currentVersionCode;
    public final SettingString oldVersionName;
    public final IntegerSetting oldVersionCode;

    private BaseConfig(Context context) {
        SettingStore store = new SettingStore(context, "cbgbase_base_config");
        currentVersionName = new SettingString("current_version_name", store, "");
        currentVersionCode = new IntegerSetting("current_version_code", store, 0);
        oldVersionName = new SettingString("old_version_name", store, "");
        oldVersionCode = new IntegerSetting("old_version_code", store, 0);
        recordInstalledVersion(context);
    }

    public static BaseConfig getInstance() {
        if (instance == null) {
            synchronized (BaseConfig.class) {
                if (instance == null) {
                    instance = new BaseConfig(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private void recordInstalledVersion(Context context) {
        String installedName = SystemInfo.getVersionName(context);
        int installedCode = SystemInfo.getVersionCode(context);
        int storedCode = currentVersionCode.value();
        if (storedCode == installedCode && TextUtils.equals(currentVersionName.value(), installedName)) {
            return;
        }
        if (storedCode != 0) {
            oldVersionName.setValue(currentVersionName.value());
            oldVersionCode.setValue(storedCode);
        }
        currentVersionName.setValue(installedName);
        currentVersionCode.setValue(installedCode);
    }
}
