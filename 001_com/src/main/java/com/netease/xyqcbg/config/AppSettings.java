package com.netease.xyqcbg.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbgbase.AppContext;

/**
 * The xyq app's local settings, kept in SharedPreferences "xyq_app_settings".
 */
public class AppSettings {
    private static AppSettings sInstance;

    /** Root url of the patch server; empty means Kylin's own. */
    public final StringSetting patchRootUrl = new StringSetting("patch_root_url");

    public static synchronized AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("xyq_app_settings", Context.MODE_PRIVATE);
    }

    public static class StringSetting {
        private final String key;

        StringSetting(String key) {
            this.key = key;
        }

        public String getValue() {
            return prefs().getString(key, "");
        }

        public void setValue(String value) {
            prefs().edit().putString(key, value).apply();
        }

        public boolean isEmpty() {
            return TextUtils.isEmpty(getValue());
        }
    }
}
