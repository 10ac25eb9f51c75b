package com.netease.cbgbase.config;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.util.SystemInfo;

/** Identity of the installed build: its version code (read from the package). */
public class AppID {
    private static final AppID INSTANCE = new AppID();

    /** The installed build's version code. */
    public final Value<Integer> versionCode = new Value<Integer>() {
        @Override
        public Integer getValue() {
            return SystemInfo.getVersionCode(AppContext.getContext());
        }
    };

    public static AppID getInstance() {
        return INSTANCE;
    }

    public interface Value<T> {
        T getValue();
    }
}
