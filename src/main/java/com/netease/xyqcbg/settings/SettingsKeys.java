package com.netease.xyqcbg.settings;

import android.content.SharedPreferences;

import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.xyqcbg.AppHolder;

/**
 * One-time guides and red dots of the XYQ screens, kept per device in one setting store.
 */
public class SettingsKeys {
    private static SettingsKeys instance;
    private final SettingStore store = new SettingStore(AppHolder.getAppContext(), "xyq_settings_keys");

    /** The filter drawer's guide was shown. */
    public final BooleanSetting filterGuideShown = new BooleanSetting("key_filter_guide_shown", store, false);
    /** The "me" page guide was shown. */
    public final BooleanSetting meGuideShown = new BooleanSetting("key_me_guide_shown", store, false);
    /** The time card entry still shows its red dot (until first opened). */
    public final BooleanSetting timeCardRedPoint = new BooleanSetting("key_time_card_red_point", store, true);
    /** The wallet tip is still to be shown to a logged-in user. */
    public final BooleanSetting walletTipPending = new BooleanSetting("key_wallet_tip_pending", store, true);

    public static synchronized SettingsKeys getInstance() {
        if (instance == null) {
            instance = new SettingsKeys();
        }
        return instance;
    }

    /** The same store, for values kept under keys made at run time (e.g. per role). */
    public static SharedPreferences getPreferences() {
        return getInstance().store.getPreferences();
    }
}
