/*
 * Shows a network image at the view's current size, with a placeholder drawable until the bitmap
 * arrives. setImageUrl either loads at once or sets a flag that onLayout clears once the view has
 * a size. Loading first checks a shared memory cache keyed by URL and size, then falls back to an
 * ImageLoader2 request whose callback applies the bitmap on the view's handler. Detaching cancels
 * the request, and reattaching reloads if no image was applied yet.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.image.BitmapMemoryCache2;
import com.netease.epay.sdk.base.image.BitmapUtils2;
import com.netease.epay.sdk.base.image.ImageLoader2;
import com.netease.epay.sdk.base.image.Size2;
import com.netease.epay.sdk.base.util.LogUtil;

public class NetLoadImageView extends RoundCornerImage {

    private ImageLoader2 bitmapDownloader;
    private String imageUrl;
    private int defaultRes;
    /**
     * Set when a URL arrived before the view had a width and height; onLayout consumes it.
     */
    private boolean isNeedLoadAfterSized;
    /**
     * Tracks whether a real bitmap, not the placeholder, is showing for the current URL.
     */
    private boolean hasLoadedImage = false;

    public NetLoadImageView(Context context) {
        super(context);
    }

    public NetLoadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NetLoadImageView setImageUrl(String imageUrl) {
        // Repeating the current URL does nothing, so rebinding the same view doesn't restart a
        // load.
        if (this.imageUrl != null && this.imageUrl.equals(imageUrl)) {
            return this;
        }
        this.imageUrl = imageUrl;
        hasLoadedImage = false;
        if (getWidth() > 0 && getHeight() > 0) {
            loadingImage();
        } else {
            isNeedLoadAfterSized = true;
        }
        return this;
    }

    public NetLoadImageView defaultRes(@DrawableRes int defaultRes) {
        this.defaultRes = defaultRes;
        return this;
    }

    private void loadingImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            loadDefault();
            return;
        }
        // Width and height are part of the key, so the same URL at another size is a separate
        // cache entry.
        String key = BitmapUtils2.cacheKey(imageUrl, getWidth(), getHeight());
        Bitmap bitmap = BitmapMemoryCache2.getInstance().get(key);
        if (bitmap != null) {
            hasLoadedImage = true;
            setImageBitmap(bitmap);
        } else {
            loadDefault();
            if (bitmapDownloader == null) {
                bitmapDownloader = new ImageLoader2(getContext());
            } else {
                // Reusing the loader resumes it, since onDetachedFromWindow may have cancelled it.
                bitmapDownloader.resume();
            }
            bitmapDownloader.load(imageUrl, bitmapDownloadListener, new Size2(getWidth(), getHeight()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isNeedLoadAfterSized && isSized()) {
            isNeedLoadAfterSized = false;
            loadingImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmapDownloader != null) {
            bitmapDownloader.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers a load that detaching cancelled or a result dropped while the view had no
        // handler.
        if (!hasLoadedImage && !TextUtils.isEmpty(imageUrl) && isSized()) {
            loadingImage();
        }
    }

    private boolean isSized() {
        return getWidth() > 0 && getHeight() > 0;
    }

    private void loadDefault() {
        if (defaultRes != 0) {
            setImageResource(defaultRes);
        } else {
            setImageResource(R.drawable.epaysdk_image_defualt_gary);
        }
    }

    ImageLoader2.LoadCallback bitmapDownloadListener = new ImageLoader2.LoadCallback() {
        @Override
        public void onSuccess(final String url, final Bitmap bitmap) {
            // Without a handler the bitmap is dropped; hasLoadedImage stays false so
            // onAttachedToWindow can retry.
            if (getHandler() == null) {
                return;
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Ignores a result for a URL that setImageUrl has since replaced.
                    if (bitmap != null && TextUtils.equals(url, imageUrl)) {
                        hasLoadedImage = true;
                        setImageBitmap(bitmap);
                    }
                }
            });
        }

        @Override
        public void onFailed(String msg) {
            LogUtil.e("image load failed:" + msg);
        }
    };
}
