package com.netease.cbg.settings;

import com.netease.cbg.CbgApp;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.SettingString;

/** The center (cross-product) test servers chosen on the test server screen. */
public class CenterSettings extends SettingStore {
    private static CenterSettings instance;

    public final SettingString centerHttpServer = new SettingString("key_center_http_server", this);
    public final SettingString centerHttpsServer = new SettingString("key_center_https_server", this);

    private CenterSettings() {
        super(CbgApp.getContext(), "center_settings");
    }

    public static synchronized CenterSettings getInstance() {
        if (instance == null) {
            instance = new CenterSettings();
        }
        return instance;
    }
}
