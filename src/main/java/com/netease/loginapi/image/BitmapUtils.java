/*
 * Decodes images from bytes, files or existing bitmaps and shrinks them under an ImageCompressArgs
 * policy. Decoding runs in two passes. A bounds-only pass reads the size, and limitBitmapSize
 * turns an over-budget size into a power-of-two sample size measured against MAX_BITMAP_SIZE. The
 * real decode then goes through scaleBitmap, which asks the args for a finer factor and applies it
 * only when it shrinks the image.
 */
package com.netease.loginapi.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import com.netease.loginapi.image.ImageCompressArgs.CompressMode;
import com.netease.loginapi.util.Trace;

public class BitmapUtils {

    public static final long MAX_BITMAP_SIZE = BitmapConstant.MAX_BITMAP_SIZE;
    // 以字节为单位

    static final String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap compress(byte[] data, ImageCompressArgs args) {
        Options op = new Options();
        op.inPreferredConfig = args.getPerferedConfig();
        if (args.getMode() == CompressMode.NO_COMPRESS.modeCode) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, op);
        } else {
            // The first decode only fills outWidth and outHeight without allocating pixels; a
            // non-positive size makes limitBitmapSize return -1, and the method then returns null.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, op);
            int scale = limitBitmapSize(op.outWidth, op.outHeight, op.inPreferredConfig);
            if (scale > 1)
                op.inSampleSize = scale;
            else if (scale < 0)
                return null;
            // Must be reset before the real decode, otherwise this call would again return only
            // bounds and no bitmap.
            op.inJustDecodeBounds = false;
            Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length, op);
            return scaleBitmap(result, args);
        }
    }


    public static Bitmap compress(String uri, ImageCompressArgs args) {
        Options op = new Options();
        op.inPreferredConfig = args.getPerferedConfig();
        if (args.getMode() == CompressMode.NO_COMPRESS.modeCode) {
            return BitmapFactory.decodeFile(uri, op);
        } else {
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, op);
            int scale = limitBitmapSize(op.outWidth, op.outHeight, op.inPreferredConfig);
            if (scale > 1)
                op.inSampleSize = scale;
            else if (scale < 0)
                return null;
            op.inJustDecodeBounds = false;
            Bitmap result = BitmapFactory.decodeFile(uri, op);
            return scaleBitmap(result, args);
        }
    }


    public static Bitmap compress(Bitmap bitmap, ImageCompressArgs args) {
        if (args.getMode() == CompressMode.NO_COMPRESS.modeCode)
            return bitmap;
        else
            return scaleBitmap(bitmap, args);
    }

    /**
     * The factor is computed on the decoded size, and only a factor strictly between 0 and 1 is
     * applied, so a factor of 1 or an enlargement returns the input untouched. When a scaled copy
     * is made the input is recycled, so callers of compress(Bitmap, ...) must not use their
     * original bitmap afterwards.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, ImageCompressArgs args) {
        if (bitmap == null || (bitmap != null && bitmap.isRecycled())) return null;
        float scale = args.getScale(args.getMode(), args.getValue(), bitmap.getWidth(), bitmap.getHeight(), args.mPerferedConfig);
        if (scale < 1 && scale > 0) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);

            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return scaled;
        } else {
            Trace.p(BitmapUtils.class, "#图片无需压缩");
            return bitmap;
        }
    }

    static void print(Object o) {
        System.out.println(o.toString());
    }

    /**
     * Example: if w*h*bytes is four times the limit, sqrt(4)=2 gives sample size 2; sixteen times
     * gives sqrt 4 and sample size 4. Returns 1 when the image fits and -1 when either side is not
     * positive.
     */
    private static int limitBitmapSize(int w, int h, Config config) {
        Trace.p(BitmapUtils.class, "#图片原始宽高为:" + w + "x" + h);
        if (w > 0 && h > 0) {
            int per = getBytesPerPixelTake(config);
            // w * h * per is computed in long, so very large images do not
            // overflow here.
            long requestSize = (long) w * h * per;
            if (requestSize > MAX_BITMAP_SIZE) {
                float ratio = (float) requestSize / MAX_BITMAP_SIZE;
                return getOptimizedSampleSize((float) Math.sqrt(ratio));
            }
            return 1;
        }
        return -1;
    }

    /**
     * 获取内部Bitmap所占内存字节数
     */
    public static int bitmapSize(int w, int h, Config config) {
        int per = getBytesPerPixelTake(config);
        return w * h * per;
    }

    /**
     * 保存着进行解码的图像中每一个像素所需要的字节数。使用这个方法可能需要配合BitmapFactory.
     * Options.outConfig
     */
    public static int getBytesPerPixelTake(Config config) {
        // Any config not matched below keeps this default of 4 bytes per pixel.
        int size = 4;
        switch (config) {
            case ALPHA_8:
                size = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                size = 2;
                break;
            case ARGB_8888:
                size = 4;
                break;
        }
        return size;
    }

    /**
     * Maps the linear reduction factor to a sample size: (1,3] gives 2, (3,5] gives 4, (5,10]
     * gives 8, anything larger gives 16, and 1 or less gives 1.
     */
    private static int getOptimizedSampleSize(float scale) {
        if (scale > 1) {
            if (scale > 1 && scale <= 3) {
                scale = 2;
            } else if (scale > 3 && scale <= 5) {
                scale = 4;
            } else if (scale > 5 && scale <= 10) {
                scale = 8;
            } else {
                scale = 16;
            }
        } else {
            scale = 1;
        }
        return (int) scale;
    }
}
