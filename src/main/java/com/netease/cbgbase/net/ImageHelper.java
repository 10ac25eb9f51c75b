package com.netease.cbgbase.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The image calls of the older screens (display, loadRoundImage, downloadBitmap with a
 * RequestListener); they load through the one Glide loader, ImageLoader2.
 */
public class ImageHelper {

    private static final ImageHelper sInstance = new ImageHelper();

    public interface RequestListener {
        void onSuccess(Bitmap bitmap);

        void onError(Object error);
    }

    public static ImageHelper getInstance() {
        return sInstance;
    }

    public void display(ImageView imageView, String url) {
        ImageLoader2.getInstance().loadImage(imageView, url);
    }

    public void loadImage(ImageView imageView, String url, int cornerRadius) {
        ImageLoader2.getInstance().loadImage(imageView, url, cornerRadius);
    }

    public void loadRoundImage(ImageView imageView, String url, int cornerRadius, boolean centerCrop) {
        ImageLoader2.getInstance().loadImage(imageView, url, cornerRadius, centerCrop);
    }

    public void downloadBitmap(String url, final RequestListener listener) {
        ImageLoader2.getInstance().downloadBitmap(url, new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                listener.onSuccess(bitmap);
            }

            @Override
            public void onError(Object obj) {
                listener.onError(obj);
            }
        });
    }
}
