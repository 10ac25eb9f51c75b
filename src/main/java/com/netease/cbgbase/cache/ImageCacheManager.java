package com.netease.cbgbase.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Pictures kept as files under the cache dir, one per url: a url asked for and not kept yet is
 * fetched in the background, so it is there the next time.
 */
public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<String>());

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** The kept file of the url, or null while it is not kept (a fetch then starts). */
    public File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileFor(url);
        if (file == null) {
            return null;
        }
        if (file.exists() && file.length() > 0) {
            return file;
        }
        fetch(url, file);
        return null;
    }

    private File fileFor(String url) {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "image_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            return new File(dir, Md5Util.md5(url));
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    private void fetch(final String url, final File file) {
        if (!fetching.add(url)) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    if (connection.getResponseCode() / 100 != 2) {
                        return;
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        FileUtil2.copy(in, out);
                    }
                    part.renameTo(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    part.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    fetching.remove(url);
                }
            }
        });
    }

    /** Glide keeps its pictures in the cache dir's image_manager_disk_cache (Glide's default folder), the one the settings screen sizes and clears. */
    public void applyGlideOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR,
                DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
    }
}
