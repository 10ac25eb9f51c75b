package com.netease.cbgbase.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts a border of cropValue pixels off every edge of the source (icons drawn with a margin), then
 * scales the rest to fill the target, keeping its centre.
 */
public class ImageCropTransformation extends BitmapTransformation {

    private static final String ID = "com.netease.cbgbase.image.ImageCropTransformation";

    private final int cropValue;

    public ImageCropTransformation(int cropValue) {
        this.cropValue = Math.max(cropValue, 0);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int maxBorder = (Math.min(toTransform.getWidth(), toTransform.getHeight()) - 1) / 2;
        int border = Math.min(cropValue, maxBorder);
        int srcWidth = toTransform.getWidth() - 2 * border;
        int srcHeight = toTransform.getHeight() - 2 * border;
        // Keep the centre of the remaining area at the target's proportions.
        float scale = Math.max(outWidth / (float) srcWidth, outHeight / (float) srcHeight);
        int cutWidth = Math.round(outWidth / scale);
        int cutHeight = Math.round(outHeight / scale);
        int left = border + (srcWidth - cutWidth) / 2;
        int top = border + (srcHeight - cutHeight) / 2;
        Rect src = new Rect(left, top, left + cutWidth, top + cutHeight);

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        new Canvas(result).drawBitmap(toTransform, src, new Rect(0, 0, outWidth, outHeight), null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + cropValue).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageCropTransformation && ((ImageCropTransformation) o).cropValue == cropValue;
    }

    @Override
    public int hashCode() {
        return (ID + cropValue).hashCode();
    }
}
