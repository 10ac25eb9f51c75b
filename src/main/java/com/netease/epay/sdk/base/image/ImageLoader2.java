/*
 * Downloads images over HTTP with one OkHttp client shared by all instances, decodes them to a
 * requested Size2, and stores them in BitmapMemoryCache2 before handing them to callbacks. A
 * static map keyed by URL merges concurrent loads of one URL: the first caller starts the request,
 * later callers add their callback to its list, and the request's OkHttp callback removes the list
 * and notifies every entry. Each instance keeps a cancelled flag and its last callback, so
 * cancel() silences only that callback for requests the instance started. Results are delivered on
 * OkHttp's background threads.
 */
package com.netease.epay.sdk.base.image;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader2 {
    private static OkHttpClient client;
    /**
     * Lists of callers waiting on one in-flight request per URL; Hashtable methods lock the map
     * object itself, the same monitor load synchronizes on.
     */
    private static Map<String, List<LoadCallback>> pendingCallbacks = new Hashtable();
    /**
     * Per instance, set by cancel() and cleared by resume(); only read when results of this
     * instance's requests are delivered.
     */
    private boolean cancelled = false;
    private LoadCallback lastCallback;
    private Call call;

    /**
     * Create new ImageLoader to load photos <br />
     * You should save the object and call cancel() method when you need to cleanup, like Activity or Fragment onDestroyed.(except in static inner class)
     */
    public ImageLoader2(Context context) {
        // Double-checked locking builds the client once, using the first instance's context and
        // permission state; later instances reuse it unchanged.
        if (client == null) {
            synchronized (ImageLoader2.class) {
                if (client == null) {
                    Cache cache = null;
                    //if we have write permission,then use disk cache
                    if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        File outdir = null;
                        // A custom cache directory that neither exists nor can be created falls
                        // back to the default directory.
                        if (SdkConfig.customerCachePath != null) {
                            outdir = new File(SdkConfig.customerCachePath);
                            if (!(outdir.exists() || outdir.mkdirs())) {
                                outdir = getDiskCacheDir(context);
                            }
                        } else {
                            outdir = getDiskCacheDir(context);
                        }
                        long diskCacheSize = computeCacheSize(outdir);
                        cache = new Cache(outdir, diskCacheSize);
                    }
                    // Failed connections are retried and connecting times out after 10 seconds;
                    // the disk cache is attached only when storage permission was granted.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true).connectTimeout(10, TimeUnit.SECONDS);
                    if (cache != null) builder.cache(cache);
                    client = builder.build();
                }
            }
        }

    }

    /**
     * Receives the result of a load.
     */
    public interface LoadCallback {

        void onSuccess(String fileUrl, Bitmap bitmap);

        void onFailed(String reason);
    }

    /**
     * Load photo from fileUrl <br />
     *
     * @param fileUrl  Photo file url, should start with http colon
     * @param callback Load result callback object, see LoadCallback.
     * @param size     Size the photo is decoded to
     */
    public void load(final String fileUrl, LoadCallback callback, final Size2 size) {


        // Any URL starting with "http", https included, passes; others fail at once without
        // touching lastCallback or the pending map.
        if (!fileUrl.startsWith("http")) {
            callback.onFailed("FileUrl is not a http url:" + fileUrl);
            return;
        }

        // Recorded even when the call joins an existing request, so cancel() targets the most
        // recent callback passed to this instance.
        lastCallback = callback;

        //if callback for fileUrl exist,then add the second callback, let it wait...
        synchronized (pendingCallbacks) {
            List<LoadCallback> callbacks = pendingCallbacks.get(fileUrl);
            if (callbacks != null) {
                // The same callback waiting twice on one URL is added only once.
                if (!callbacks.contains(callback))
                    callbacks.add(callback);
                return;
            }

            // Callbacks are only added under the map lock, so none reach a list the network thread
            // has already removed.
            callbacks = Collections.synchronizedList(new ArrayList<LoadCallback>());
            callbacks.add(callback);
            pendingCallbacks.put(fileUrl, callbacks);
        }

        // Only the first caller for a URL gets here, so one request serves every callback in the
        // list.
        Request request = new Request.Builder().url(fileUrl).build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Removing the list ends the merge window: a later load of the same URL starts a
                // new request.
                List<LoadCallback> callbacks = pendingCallbacks.remove(fileUrl);
                if (callbacks != null) {
                    for (LoadCallback callback : callbacks) {
                        // Only this instance's last callback is skipped after cancel(); other
                        // callbacks in the list still get the result.
                        if (cancelled && callback == lastCallback) {

                        } else {
                            callback.onFailed(e.getMessage());
                        }
                    }
                    callbacks.clear();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    byte[] bytes = response.body().bytes();
                    // Decoding happens on the OkHttp thread, using the same size that keys the
                    // memory cache.
                    Bitmap decode = BitmapUtils2.decodeSampledBytes(bytes, size.width, size.height);
                    if (decode != null) {
                        //cache it to memory
                        BitmapMemoryCache2.getInstance().put(BitmapUtils2.cacheKey(fileUrl, size.width, size.height), decode);
                        List<LoadCallback> callbacks = pendingCallbacks.remove(fileUrl);
                        if (callbacks != null) {
                            for (LoadCallback callback : callbacks) {
                                if (cancelled && callback == lastCallback) {

                                } else {
                                    callback.onSuccess(fileUrl, decode);
                                }

                            }
                            callbacks.clear();
                        }

                    } else {
                        // A body that cannot be decoded is reported to every waiting callback as a
                        // failure.
                        onFailure(call, new IOException("Failed to decode bitmap."));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a missing body, is reported as a failure; if it
                    // happens after the list was removed, remove returns null and nothing is
                    // notified twice.
                    onFailure(call, new IOException(e.getMessage()));
                }


            }
        });
    }

    /**
     * called when the activity has finished,just ignore the lastCallback, other still work
     */
    public void cancel() {
        cancelled = true;
    }

    public void resume() {
        cancelled = false;
    }


    /**
     * Disk cache size: 1/50 of the volume, kept between 5 MB and 50 MB.
     */
    private long computeCacheSize(File path) {
        long diskCache;
        try {
            StatFs statFs = new StatFs(path.getAbsolutePath());
            long blockCount = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    (long) statFs.getBlockCount() : statFs.getBlockCountLong();
            long blockSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    (long) statFs.getBlockSize() : statFs.getBlockSizeLong();
            // One fiftieth of the volume, e.g. 32 GB gives about 655 MB, which the clamp below
            // cuts to 50 MB.
            diskCache = blockCount * blockSize / 50;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            diskCache = 5 * 1024 * 1024;//use 5mb default
        }
        // Clamped to 5–50 MB, so a 128 MB volume (about 2.5 MB) is raised to 5 MB.
        return Math.max(Math.min(diskCache, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }


    private File getDiskCacheDir(Context context) {
        File cacheDir = null;
        // Mounted external storage is preferred; otherwise the app's internal cache directory
        // holds the images.
        boolean externalStorageAvailable = Environment
                .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (externalStorageAvailable) {
            File extrnalDir = Environment.getExternalStorageDirectory();
            cacheDir = new File(extrnalDir, "/epaysdk/caches/img/");
        }
        if (cacheDir == null) {
            cacheDir = new File(context.getApplicationContext().getCacheDir(), "/epaysdk/caches/img/");
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }


}
