package com.netease.ps.gamecenter.config;

import com.netease.ps.gamecenter.ConfigDefaults;

/**
 * The game center's settings in use (the defaults of ConfigDefaults).
 */
public class Settings {

    public static class CacheSettings {
        public static final String cacheDir = ConfigDefaults.CacheSettings.diskCacheDir;
        public static final int memoryCacheSize = ConfigDefaults.CacheSettings.memoryCacheSize;
        public static final long diskCacheSize = ConfigDefaults.CacheSettings.diskCacheSize;
    }
}
