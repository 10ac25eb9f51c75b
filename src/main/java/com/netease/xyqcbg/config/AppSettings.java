package com.netease.xyqcbg.config;

import android.content.Context;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.IntegerSetting;
import com.netease.cbgbase.setting.item.SettingString;

/**
 * Settings of the XYQ client kept on the device, e.g. the hot-fix patch server (an empty value
 * leaves Kylin's own).
 */
public class AppSettings extends SettingStore {
    private static AppSettings instance;

    public final SettingString patchRootUrl = new SettingString("key_patch_root_url", this);
    public final SettingString patchBuildKey = new SettingString("key_patch_build_key", this);
    public final IntegerSetting patchVersion = new IntegerSetting("key_patch_version", this);

    private AppSettings(Context context) {
        super(context, "xyq_app_settings");
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(AppContext.getContext());
        }
        return instance;
    }

    /** The settings, or null while the app has no context to read them with (not started). */
    public static AppSettings current() {
        return AppContext.getContext() == null ? null : getInstance();
    }
}
