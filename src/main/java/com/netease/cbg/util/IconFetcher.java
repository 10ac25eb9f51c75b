package com.netease.cbg.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.netease.cbg.common.Callback2;
import com.netease.cbgbase.net.ImageLoader;

/** Loads an image as a bitmap within a time limit: the callback hears once, with null after a failure or the timeout. */
public class IconFetcher {
    public static final IconFetcher instance = new IconFetcher();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private IconFetcher() {
    }

    public void fetchIcon(String url, final Callback2<Bitmap> callback, long timeoutMs) {
        final boolean[] answered = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    callback.onResult(null);
                }
            }
        };
        handler.postDelayed(timeout, timeoutMs);
        ImageLoader.getInstance().loadBitmap(url, new ImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                handler.removeCallbacks(timeout);
                if (!answered[0]) {
                    answered[0] = true;
                    callback.onResult(bitmap);
                }
            }
        });
    }
}
