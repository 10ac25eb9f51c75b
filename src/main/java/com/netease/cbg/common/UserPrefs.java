package com.netease.cbg.common;

import com.netease.cbg.CbgApp;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;

/** What is kept for one signed-in user on one product (e.g. the guides the user has seen). */
public class UserPrefs extends SettingStore {
    /** The deposit bargain's introduction page was shown to the user. */
    public final BooleanSetting prepayIntroShown = new BooleanSetting("key_prepay_intro_shown", this);

    public UserPrefs(String product, String account) {
        super(CbgApp.getContext(), String.format("user_prefs_%s_%s", product, account == null ? "" : account));
    }
}
