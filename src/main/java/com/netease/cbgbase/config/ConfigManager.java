package com.netease.cbgbase.config;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.IntegerSetting;

/**
 * The foundation's own stored settings, kept in the "cbgbase_config" preferences.
 */
public class ConfigManager {
    private static volatile ConfigManager instance;

    /** Failed background upgrade downloads; past a threshold the upgrade prompt offers the browser. */
    public final Counter retryCounter;

    private ConfigManager() {
        SettingStore store = new SettingStore(AppContext.getContext(), "cbgbase_config");
        retryCounter = new Counter("upgrade_retry_count", store);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /** A stored count that only goes up until it is reset. */
    public static class Counter extends IntegerSetting {

        public Counter(String key, SettingStore store) {
            super(key, store, 0);
        }

        public synchronized void increase() {
            setValue(getValue() + 1);
        }

        public int getCount() {
            return getValue();
        }
    }
}
