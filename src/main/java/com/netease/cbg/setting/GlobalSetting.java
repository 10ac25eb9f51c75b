/*
 * Keeps device-wide preferences in a SettingStore named "com.netease.cbg.setting", apart from the
 * "default" store of AppConfigSetting, through the lazily built instance that getInstance returns.
 * Fields cover the startup ad timestamp, whether message push is accepted, a stored UUID string,
 * and epay id and key values whose defaults are null rather than empty.
 */
package com.netease.cbg.setting;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.LazyValue;

public class GlobalSetting extends SettingStore {
    public static Thunder thunder;
    /**
     * Anonymous LazyValue whose init calls the protected constructor, unless its own static
     * thunder field is set and ThunderUtil.canDrop selects the ThunderUtil.drop result.
     */
    private static LazyValue<GlobalSetting> instanceHolder = new LazyValue<GlobalSetting>() {
        public static Thunder thunder;

        @Override
        protected GlobalSetting init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3552)) {
                return (GlobalSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3552);
            }
            return new GlobalSetting();
        }
    };
    public LongPreference recentShowStartupAdTimestamp = new LongPreference("RECENT_SHOW_STARTUP_AD_TIMESTAMP", this,0L);
    public BooleanSetting acceptMessagePush = new BooleanSetting("accept_message_push", this, true);
    public SettingString uuidForAndroidIdNull = new SettingString("uuid_for_android_id_is_null", this);
    public SettingString epayId = new SettingString("163_cbg_epay_id", this, null);
    public SettingString epayKey = new SettingString("163_cbg_epay_key", this, null);

    protected GlobalSetting() {
        super(CbgApp.getContext(), "com.netease.cbg.setting");
    }

    /**
     * Gives the ThunderUtil.drop result when thunder is set and canDrop allows it, otherwise the
     * value from instanceHolder.
     */
    public static GlobalSetting getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 3553)) {
            return (GlobalSetting) ThunderUtil.drop(new Object[0], null, null, thunder, true, 3553);
        }
        return instanceHolder.get();
    }
}
