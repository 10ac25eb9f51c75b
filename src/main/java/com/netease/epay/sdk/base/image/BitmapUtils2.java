/*
 * Decodes image files and byte arrays at a reduced sample size, re-encodes Bitmaps as JPEG at
 * falling quality until they fit a KB limit, turns Bitmaps into Base64, and writes EXIF-rotated
 * images back to disk. decodeSampledFile and decodeSampledBytes share one sample-size rule.
 * compressImageFile chains readExifRotation, loadScaledForScreen, rotateBitmap and saveBitmap,
 * each passing its Bitmap to the next. Several methods recycle a Bitmap they are given, so an
 * input passed to compressToSize, to rotateBitmap when a new bitmap is made, or to saveBitmap must
 * not be used again. No state is kept between calls.
 */
package com.netease.epay.sdk.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.netease.epay.sdk.base.io.BufferOutputStream;
import com.netease.epay.sdk.base.io.MeasureOutputStream;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.UiUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils2 {

    /**
     * Decodes the file sampled down to about the requested size.
     */
    public static Bitmap decodeSampledFile(String path, float reqWidth, float reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inJustDecodeBounds = false;

        int inSampleSize = 1;

        // A landscape image wider than requested is sampled by width, e.g. 4000x3000 with reqWidth
        // 1080 gives (int) 3.7 = 3.
        if (options.outWidth > options.outHeight && options.outWidth > reqWidth) {
            inSampleSize = (int) (options.outWidth / reqWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > reqHeight) {
            inSampleSize = (int) (options.outHeight / reqHeight);
        } else {
            // Reached for square images and for images not larger than requested on their long
            // side; the output height is divided by the smaller requested side, e.g. 1000x1000
            // against 1080x2160 gives 1000 / 1080 = 0.
            float side = reqWidth > reqHeight ? reqHeight : reqWidth;
            inSampleSize = (int) (options.outHeight / side);
        }
        // Truncation can give 0, which is raised to 1, meaning full size.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        // BitmapFactory rounds a sample size that is not a power of two down, so 3 decodes at half
        // size.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Compresses the image as JPEG until it is at most maxSize KB, then decodes it again.
     * The source image is recycled.
     */
    public static Bitmap compressToSize(Bitmap image, int maxSize) {
        if (image == null) return null;
        // Compress image to lower quality scale 1 - 100
        MeasureOutputStream baos = new MeasureOutputStream();
        // Quality steps down by 10 from 100 to 0, so there are at most 11 compress passes; sizes
        // are whole KB by integer division, so 100.9 KB counts as 100.
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Example with maxSize 100: 350 KB at quality 100 and 180 KB at 90 keep the loop going, 95
        // KB at 80 stops it.
        while (baos.size() / 1024 > maxSize && quality > 0) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The chosen quality is encoded once more into a buffer; only the first bos.size() bytes
        // of getBuffer() are passed to the decoder.
        BufferOutputStream bos = new BufferOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        byte[] data = bos.getBuffer();
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data, 0, bos.size()), null, null);
        // The input is recycled even if decoding failed, and the returned Bitmap, possibly null,
        // is a new one decoded from the JPEG bytes.
        if (!image.isRecycled()) {
            image.recycle();
        }
        return bitmap;
    }

    /**
     * Compresses the bitmap as JPEG until it is at most size KB and returns it as Base64.
     */
    public static String toBase64Compressed(Bitmap bitmap, int size) {
        if (bitmap == null) return null;
        // Compress image to lower quality scale 1 - 100
        MeasureOutputStream baos = new MeasureOutputStream();
        // Same quality loop as compressToSize, but here the input Bitmap is left unrecycled.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > size && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        BufferOutputStream bos = new BufferOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        byte[] data = bos.getBuffer();
        return SdkBase64.encode(data, bos.size());

    }

    /**
     * Encodes the bitmap as PNG and returns it as Base64.
     */
    public static String toBase64Png(Bitmap bitmap) {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        BufferOutputStream bos = new BufferOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] data = bos.getBuffer();
        return SdkBase64.encode(data, bos.size());
    }

    public static String cacheKey(String fileUrl, int width, int height) {
        // Combines the URL's hash with the size, e.g. hash 12345 at 200x100 gives
        // "12345size:200*100"; ImageLoader2 stores decoded images under this key.
        return new StringBuffer().append(fileUrl.hashCode()).append("size:").append(width).append("*").append(height).toString();
    }

    /**
     * Uses the same sample-size rule as decodeSampledFile, applied to an in-memory image.
     */
    public static Bitmap decodeSampledBytes(byte[] bytes, float reqWidth, float reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        int inSampleSize = 1;

        if (options.outWidth > options.outHeight && options.outWidth > reqWidth) {
            inSampleSize = (int) (options.outWidth / reqWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > reqHeight) {
            inSampleSize = (int) (options.outHeight / reqHeight);
        } else {
            float side = reqWidth > reqHeight ? reqHeight : reqWidth;
            inSampleSize = (int) (options.outHeight / side);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * The path comes back unchanged when it is empty, when no rotation is recorded, or when
     * decoding fails; otherwise the result is saveBitmap's: csppath, the overwritten path, or null
     * if writing fails.
     */
    public static String compressImageFile(String path, Context contxt, String csppath) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        Bitmap sourceBitmap;

        // An unreadable EXIF block also gives 0, so such files are never rewritten.
        int degree = readExifRotation(path);
        if (degree == 0) {
            return path;
        }
        sourceBitmap = loadScaledForScreen(contxt, path);
        if (sourceBitmap != null) {
            sourceBitmap = rotateBitmap(degree, sourceBitmap);
            return saveBitmap(sourceBitmap, path, csppath);
        }
        return path;
    }

    public static Bitmap loadScaledForScreen(Context context, String path) {
        // When the screen width is unknown, 1080 is used; the height bound is twice the width,
        // e.g. 720 gives a 720x1440 request.
        int defalutPix = 1080;
        int screenWidth = UiUtil.getScreenWidthInPixels(context);
        if (screenWidth == 0) {
            screenWidth = defalutPix;
        }
        return decodeSampledFile(path, screenWidth, screenWidth * 2);
    }

    public static int readExifRotation(String path) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int rotation;

        // Only the three pure rotation tags are mapped; mirrored or transposed orientations fall
        // to the default and count as no rotation.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;

        }
        return rotation;
    }

    // Rotates the bitmap; keeps the original if rotating runs out of memory
    public static Bitmap rotateBitmap(int rotateCw, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateCw);
        Bitmap newBM = null;
        try {
            // Filtering is on for smoother rotated pixels; an OutOfMemoryError here leaves newBM
            // null.
            newBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }

        // When no new bitmap was made, the original is returned unrecycled.
        if (newBM == null) {
            newBM = bitmap;
        }
        // Recycle the original once a new bitmap was made
        if ((bitmap != newBM) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBM;
    }

    public static String saveBitmap(Bitmap bitmap, String path, String csppath) {
        if (bitmap == null) {
            return path;
        }
        String fname;
        // With no csppath the source path is the target, and the old file is deleted before the
        // new one is written.
        if (TextUtils.isEmpty(csppath)) {
            if (TextUtils.isEmpty(path)) {
                return path;
            }
            fname = path;
            // No target path given: the source file is replaced
            try {
                File rejpeg = new File(path);
                rejpeg.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            fname = csppath;
        }
        //Save
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fname);
            // Always written as JPEG at quality 100, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtil.closeStream(fos);
            // The finally block recycles the Bitmap after every write attempt, including failed
            // ones.
            if ((bitmap != null) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return fname;
    }
}
