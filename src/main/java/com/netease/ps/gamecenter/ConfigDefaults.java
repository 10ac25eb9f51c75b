package com.netease.ps.gamecenter;

/**
 * The game center's default settings.
 */
public class ConfigDefaults {

    /** The image caches: memory (bytes), disk (bytes) and the disk cache's directory under the app's cache. */
    public static class CacheSettings {
        public static final int memoryCacheSize = 8 * 1024 * 1024;
        public static final long diskCacheSize = 32L * 1024 * 1024;
        public static final String diskCacheDir = "ntes_ps_gamecenter_images";

        /** The same caches under the names of the detail screen. */
        public static class ImageLoading {
            public static final int memoryCacheSize = CacheSettings.memoryCacheSize;
            public static final long diskCacheSize = CacheSettings.diskCacheSize;
            public static final String cacheDir = CacheSettings.diskCacheDir;
        }
    }
}
