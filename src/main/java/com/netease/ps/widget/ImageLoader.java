package com.netease.ps.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images of urls into ImageViews: from the memory cache, a local icon registered for the
 * url (a file path or a Bitmap), the disk cache (files under cacheDir, up to diskCacheSize bytes),
 * or the network; the bitmap is scaled down to about the asked size. An ImageLoadCallback shows
 * the placeholder and puts the bitmap (or the failure) into the view.
 */
public class ImageLoader {

    /** Bitmaps by key, bounded by their bytes. */
    public static class MemoryCache extends LruCache<String, Bitmap> {
        public MemoryCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        public void clear() {
            evictAll();
        }
    }

    /** What a load does with its view; the other names (onLoading, onSuccess, onError) are called by default. */
    public abstract class ImageLoadCallback {
        public void showPlaceholder(ImageView v, Object args) {
            onLoading(v, args);
        }

        public void onLoading(ImageView v, Object args) {
        }

        public void onLoaded(ImageView v, Bitmap img, Object args) {
            onSuccess(v, img, args);
        }

        /** Puts the bitmap into the view unless overridden. */
        public void onSuccess(ImageView v, Bitmap img, Object args) {
            v.setImageBitmap(img);
        }

        /** A later load took the view over before this one ended. */
        public void onCancelled(ImageView v, Object args) {
        }

        public void onLoadFailed(ImageView v, int errCode, Object args) {
            onError(v, errCode, args);
        }

        public void onError(ImageView v, int errCode, Object args) {
        }
    }

    public static final int ERROR_LOAD_FAILED = 0;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final File cacheDir;
    private final long diskCacheSize;
    private final MemoryCache memoryCache;
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private Map<?, ?> localIcons;

    public ImageLoader(Context context, String cacheDir, int memoryCacheSize, long diskCacheSize, MemoryCache cache) {
        this.context = context.getApplicationContext();
        this.cacheDir = new File(this.context.getCacheDir(), cacheDir);
        this.diskCacheSize = diskCacheSize;
        this.memoryCache = cache != null ? cache : new MemoryCache(memoryCacheSize);
    }

    public ImageLoader(Context context, int memoryCacheSize, long diskCacheSize, String cacheDir, MemoryCache cache) {
        this(context, cacheDir, memoryCacheSize, diskCacheSize, cache);
    }

    /** Local icons by url: a file path or a Bitmap each. */
    public ImageLoader setLocalIcons(Map<?, ?> icons) {
        this.localIcons = icons;
        return this;
    }

    public void load(ImageView view, String url, int width, int height, ImageLoadCallback callback) {
        loadWithArgs(view, url, width, height, callback, true, null);
    }

    public void load(ImageView view, String url, int width, int height, ImageLoadCallback callback, boolean useDiskCache, Object args) {
        loadWithArgs(view, url, width, height, callback, useDiskCache, args);
    }

    /** Scaled so its shorter side is at least minSize and its longer side at most about maxSize. */
    public void loadImage(ImageView view, String url, int minSize, int maxSize, ImageLoadCallback callback) {
        loadWithArgs(view, url, -minSize, -maxSize, callback, true, null);
    }

    public void loadWithArgs(final ImageView view, final String url, final int width, final int height,
                             final ImageLoadCallback callback, final boolean useDiskCache, final Object args) {
        final String key = url + "@" + width + "x" + height;
        Bitmap cached = url == null ? null : memoryCache.get(key);
        if (cached != null) {
            synchronized (pending) {
                pending.remove(view);
            }
            callback.onLoaded(view, cached, args);
            return;
        }
        callback.showPlaceholder(view, args);
        if (url == null) {
            callback.onLoadFailed(view, ERROR_LOAD_FAILED, args);
            return;
        }
        synchronized (pending) {
            pending.put(view, key);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, width, height, useDiskCache);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            if (!key.equals(pending.get(view))) {
                                callback.onCancelled(view, args);
                                return;
                            }
                            pending.remove(view);
                        }
                        if (bitmap != null) {
                            callback.onLoaded(view, bitmap, args);
                        } else {
                            callback.onLoadFailed(view, ERROR_LOAD_FAILED, args);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url, int width, int height, boolean useDiskCache) {
        Object local = localIcons == null ? null : localIcons.get(url);
        if (local instanceof Bitmap) {
            return (Bitmap) local;
        }
        if (local instanceof String && new File((String) local).exists()) {
            return decode(new File((String) local), width, height);
        }
        File file = new File(cacheDir, md5(url));
        if (!useDiskCache || !file.exists()) {
            try {
                byte[] data = FetchUrl.request(FetchUrl.METHOD_GET, url, null, null, 10000, 15000, false);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                trimDiskCache();
            } catch (FetchUrl.FetchUrlException | IOException e) {
                Logger.logException(e);
                return null;
            }
        }
        return decode(file, width, height);
    }

    private static Bitmap decode(File file, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        } else if (width <= 0 && height < 0) {
            // Negated sizes from loadImage: -width is the shorter side's minimum, -height the longer side's maximum.
            int shorter = Math.min(bounds.outWidth, bounds.outHeight);
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            while (longer / sample > -height && shorter / (sample * 2) >= -width) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** Drops the oldest files while the disk cache is over its size. */
    private void trimDiskCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > diskCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
