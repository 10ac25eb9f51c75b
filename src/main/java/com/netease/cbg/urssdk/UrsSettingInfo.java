package com.netease.cbg.urssdk;

import android.content.Context;

import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.SettingString;

/**
 * Preferences for the login UI stored under the "urs_setting_info" name. quickMobileChecked holds
 * the state of the quick mobile option.
 */
public class UrsSettingInfo extends SettingStore {
    public BooleanSetting quickMobileChecked = new BooleanSetting("key_quick_mobile_checked", this);
    public SettingString lastUrsLoginId = new SettingString("key_last_urs_login_id", this);

    public UrsSettingInfo(Context context) {
        super(context, "urs_setting_info");
    }
}
