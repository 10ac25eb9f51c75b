/*
 * A package-private preference store named "static_file_setting" holds the current and newly
 * downloaded static versions and the copy flag. It also holds the update-time and last-modified
 * pair. StaticFileSync and StaticFileManager read and write these through the single lazy
 * instance.
 */
package com.netease.cbgbase.staticfile;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.LazyValue;

class StaticFileSettings extends SettingStore {

    private static final LazyValue<StaticFileSettings> holder = new LazyValue<StaticFileSettings>() {

        @Override
        protected StaticFileSettings init() {
            return new StaticFileSettings("static_file_setting");
        }
    };

    public static StaticFileSettings getInstance() {
        return holder.get();
    }

    /**
     * Set to the version flag after an extraction, and to the new version after downloads are
     * applied.
     */
    public SettingString staticVersion = new SettingString(
            "static_version", this, "");
    // 使用新下载的静态文件的版本号。如果这个版本对应的文件下载成功，则修改staticVersion
    public SettingString newStaticVersion = new SettingString(
            "new_static_version", this, "");
    /**
     * Holds the version flag of the last successful extraction. Clearing it forces the next
     * copyStaticFiles to extract again.
     */
    public SettingString copyFlag = new SettingString(
            "key_static_file_copy_flag", this, "");
    /**
     * This value and lastModified are cleared together by resetVersionRecord, to 0 and "".
     */
    public LongPreference lastUpdateTime = new LongPreference("key_last_update_time", this);
    public SettingString lastModified = new SettingString("key_last_modified", this);

    protected StaticFileSettings(String name) {
        super(AppContext.getContext(), name);
    }
}
