/*
 * Glide bitmap transformation that scales a bitmap uniformly until it covers the requested output
 * size, centers it horizontally and places it vertically by the chosen crop type, so whatever
 * overflows above or below is cut off. transform stores the output size in fields before
 * computeOffsetY reads them, and the disk cache key, equals and hashCode all depend on the crop
 * type alone.
 */
package com.netease.cbgbase.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 垂直裁剪
 */
public class VerticalCropTransformation extends BitmapTransformation {

    /**
     * Taken from the Glide instance at construction; transform draws into a bitmap from this pool,
     * not from the pool Glide passes in.
     */
    private BitmapPool bitmapPool;
    private CropType cropType = CropType.KEEP_CENTER;
    /**
     * Written at the start of each transform call and read by computeOffsetY, so they hold the
     * last requested output size.
     */
    private int targetWidth;
    private int targetHeight;

    public VerticalCropTransformation(Context context, CropType type) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.cropType = type == null ? CropType.KEEP_CENTER : type;
    }

    /**
     * Returns the top edge of the scaled image in target coordinates, zero or negative here, so
     * excess height is cut from the bottom, both ends or the top; target height 100 and scaled
     * height 200 give 0, -50 or -100.
     */
    private float computeOffsetY(float newHeight) {
        switch (cropType) {
            case KEEP_TOP:
                return 0;
            case KEEP_CENTER:
                return (targetHeight - newHeight) / 2f;
            case KEEP_BOTTOM:
                return targetHeight - newHeight;
        }
        return 0;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        targetWidth = outWidth;
        targetHeight = outHeight;
        Bitmap.Config finalConfig = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = bitmapPool.get(targetWidth, targetHeight, finalConfig);
        if (toReuse == null) {
            toReuse = Bitmap.createBitmap(targetWidth, targetHeight, finalConfig);
        }

        float widthPercentage = targetWidth / (float) toTransform.getWidth();
        float heightPercentage = targetHeight / (float) toTransform.getHeight();

        // The larger ratio makes the image cover both dimensions: a 100x200 source into 100x100
        // gives ratios 1 and 0.5, so scale 1 and a 100x200 image that overflows vertically.
        float scaleFactor = Math.max(widthPercentage, heightPercentage);
        float scaledWidth = scaleFactor * (float) toTransform.getWidth();
        float scaledHeight = scaleFactor * toTransform.getHeight();

        float left = (targetWidth - scaledWidth) / 2.0F;
        float top = computeOffsetY(scaledHeight);
        RectF destination = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Canvas canvas = new Canvas(toReuse);
        // Drawing outside the canvas bounds is clipped, which is what performs the crop.
        canvas.drawBitmap(toTransform, null, destination, null);
        return toReuse;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            // The crop type is part of the key, so results for different types are cached
            // separately.
            messageDigest.update(("com.bumptech.glide.transformations.VerticalCropTransformation" + cropType).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VerticalCropTransformation
                && ((VerticalCropTransformation) obj).cropType == cropType;
    }

    @Override
    public int hashCode() {
        // Combines a fixed string hash with the ordinal, matching equals, which compares only the
        // crop type.
        return "com.bumptech.glide.transformations.VerticalCropTransformation".hashCode() * 31 + cropType.ordinal();
    }
}
