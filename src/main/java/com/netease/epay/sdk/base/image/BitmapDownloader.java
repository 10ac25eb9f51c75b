/*
 * Downloads images over HTTP through one shared OkHttp client, decodes them at a requested size,
 * stores them in the memory cache and hands them to listeners. A static map keyed by URL gathers
 * every listener waiting on the same URL, so concurrent start calls for one URL share a single
 * request. The callback removes that entry and then notifies each listener in it. cancel and
 * active only toggle a flag that mutes this instance's latest listener when the result arrives;
 * the request keeps running.
 */
package com.netease.epay.sdk.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.StatFs;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.util.ExceptionUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BitmapDownloader {
    /**
     * Created lazily by the first constructor under a class lock and reused by every later
     * instance.
     */
    private static OkHttpClient client;
    private BitmapDownloadListener bitmapDownloadListener;


    private static final String CACHE_DIR = "/epaysdk/caches/img/";
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50M
    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; // 5M
    /**
     * An entry exists only while a request for that URL is in flight; the callbacks remove it
     * before notifying.
     */
    private static Map<String, List<BitmapDownloadListener>> downloadingImages = new Hashtable<>();

    private Call nowCall;
    /**
     * When true, the callbacks skip only the listener stored by this instance's last start call;
     * other listeners sharing the URL are still notified.
     */
    private boolean isCanceled = false;

    @Keep
    public interface BitmapDownloadListener {
        void onSuccess(String fileUrl, Bitmap bitmap);

        void onFailed(String reason);
    }

    /**
     * Builds the shared client once, with retry on connection failure and a 10 second connect
     * timeout.
     */
    public BitmapDownloader(Context activity) {
        if (client == null) {
            synchronized (BitmapDownloader.class) {
                if (client == null)
                    client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                            .connectTimeout(10L, TimeUnit.SECONDS).build();
            }
        }
    }

    private static final String HTTP = "http";

    /**
     * Takes one fiftieth of the volume's total bytes and clamps it to 5–50 MiB. For example, a 32
     * GiB volume gives about 655 MiB, which is cut to 50 MiB, and a 128 MiB volume gives about 2.6
     * MiB, which is raised to 5 MiB.
     */
    private long calculateDiskCacheSize(File dir) {
        long size = 0;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long blockCount = statFs.getBlockCountLong();
            long blockSize = statFs.getBlockSizeLong();
            // calculate size according to target disk total size
            size = blockCount * blockSize / 50;
        } catch (IllegalArgumentException e) {
            // StatFs rejects a path it cannot stat with this exception, and the minimum size is
            // used then.
            ExceptionUtil.handleException(e, "EP0127");
            size = MIN_DISK_CACHE_SIZE;
        }// obtain dynamic cache size according to device's disk, Guaranteed in 5M-50M
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    private File getPicDiskDir(Context activity) {
        File file = new File(activity.getApplicationContext().getCacheDir(), CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * url must be non-null, and any URL not starting with "http" (https included) fails at once
     * without being registered. If the URL is already downloading, the listener joins that request
     * (once only) and no new call is made.
     */
    public void start(final String url, BitmapDownloadListener bitmapDownloadListener, final Size2 imageSize) {
        if (!url.startsWith(HTTP)) {
            bitmapDownloadListener.onFailed("FileUrl is not a http url:" + url);
            return;
        }
        // Stored before the join check, so cancel always targets the listener from the most recent
        // start call.
        this.bitmapDownloadListener = bitmapDownloadListener;
        List<BitmapDownloadListener> listenerList = downloadingImages.get(url);
        if (listenerList != null) {
            if (!listenerList.contains(bitmapDownloadListener)) {
                listenerList.add(bitmapDownloadListener);
            }
            return;
        }

        // start can add listeners to this list from the caller's thread while OkHttp's callback
        // thread reads it.
        listenerList = Collections.synchronizedList(new ArrayList<BitmapDownloadListener>());
        listenerList.add(bitmapDownloadListener);
        downloadingImages.put(url, listenerList);
        Request request = new Request.Builder()
                .url(url)
                .build();

        nowCall = client.newCall(request);


        nowCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Removing the entry first means a later start for the same URL makes a new
                // request instead of joining one that has finished.
                List<BitmapDownloadListener> listeners = downloadingImages.remove(url);
                if (listeners != null) {
                    for (BitmapDownloadListener listener : listeners) {
                        if (isCanceled && listener == BitmapDownloader.this.bitmapDownloadListener)
                            continue;
                        listener.onFailed(e.getMessage());
                    }
                    listeners.clear();
                }
            }


            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] data = response.body().bytes();
                    // imageSize must be non-null; getNetImage uses its width and height to pick a
                    // sample size.
                    final Bitmap bitmap = EpayBitmapUtil.getNetImage(data, imageSize.width, imageSize.height);
                    if (bitmap != null) {
                        // 1.缓存下来
                        BitmapMemoryCache2.getInstance().put(EpayBitmapUtil.createImageKey(url, imageSize.width, imageSize.height), bitmap);

                        // 2.返回
                        List<BitmapDownloadListener> listeners = downloadingImages.remove(url);
                        if (listeners != null) {
                            for (BitmapDownloadListener listener : listeners) {
                                if (isCanceled && listener == BitmapDownloader.this.bitmapDownloadListener)
                                    continue;
                                listener.onSuccess(url, bitmap);
                            }
                            listeners.clear();
                        }

                    } else {
                        // An undecodable body goes down the failure path, so waiting listeners get
                        // "Failed to decode bitmap.".
                        onFailure(call, new IOException("Failed to decode bitmap."));
                    }
                } catch (Exception e) {
                    ExceptionUtil.handleException(e, "EP0126");
                    // Any exception while reading or decoding the body is logged and then reported
                    // to listeners as a failure.
                    onFailure(call, new IOException(e.getMessage()));
                }
            }

        });
    }

    /**
     * Clears the cancel flag so later results reach this instance's listener again.
     */
    public void active() {
        isCanceled = false;
    }

    /**
     * Does not abort nowCall; the download still completes and still fills the cache.
     */
    public void cancel() {
        isCanceled = true;
    }
}
