/*
 * Loads images from disk with optional subsampling, shrinks them by re-encoding as JPEG at falling
 * quality until the encoded bytes fit a byte limit, and saves bitmaps as JPEG files that the media
 * scanner is told about. Both loaders end in compressToLimit, so a loaded bitmap is decoded back
 * from JPEG bytes rather than returned as read. saveToCamera picks the DCIM folder and leaves the
 * write and scan broadcast to saveJpeg.
 */
package com.netease.cbgbase.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 提供对bitmap进行压缩功能
 */
public class BitmapUtils2 {

    /**
     * 根据给定的路径，将图片读取成bitmap
     * 不安全，有可能oom
     */
    public static Bitmap loadBitmap(String path) {
        // Decodes at full size before compressing, so memory use grows with the image's pixel
        // count.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return compressDefault(bitmap);
    }

    /**
     * 通过移动端来压缩，从磁盘中读取bitmap
     * @param memoryLimit 内存最大值
     */
    public static Bitmap loadScaledBitmap(String realPath, float width, float height, long memoryLimit) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 从磁盘读取图片到内存，不分配内存，但会读取图片的属性
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(realPath, opts);
        // 内存分配
        opts.inJustDecodeBounds = false;

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;
        int scale = 1;

        // Scaling applies only when both targets are positive, and only on the longer side. Square
        // images are scaled by width.
        if (height > 0 && width > 0) {
            // Example: a 4000×3000 image with width 1000 and height 800 is landscape, giving scale
            // 4000 / 1000 = 4 and a decode near 1000×750; a 3000×4000 image uses height, giving
            // 4000 / 800 = 5. The decoder may round inSampleSize down to a power of two.
            if (imageWidth >= imageHeight && imageWidth > width) {
                scale = (int) (opts.outWidth / width);
            } else if (imageWidth < imageHeight && imageHeight > height) {
                scale = (int) (opts.outHeight / height);
            }
            if (scale <= 0) {
                scale = 1;
            }
        }
        opts.inSampleSize = scale;


        Bitmap bitmap = BitmapFactory.decodeFile(realPath, opts);
        // The limit applies to the encoded JPEG bytes, not to the decoded bitmap's memory size.
        bitmap = compressToLimit(bitmap, memoryLimit);
        return bitmap;
    }

    /**
     * 最多压缩3M
     */
    @Deprecated
    public static Bitmap compressDefault(Bitmap bitmap) {
        return compressToLimit(bitmap, 1024 * 1024 * 3);
    }

    /**
     * 将给定的bitmap压缩到小于给定的内存大小
     */
    public static Bitmap compressToLimit(Bitmap bitmap, long memoryLimit) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: if the first pass gives 5 MB against a 3 MB limit, the loop encodes at 100
        // again, then 90, 80 and so on, checking the size before each step. It ends at the first
        // quality whose output fits or after encoding at 0, so the result can still exceed the
        // limit. A limit of 0 or less keeps the quality-100 output.
        if (memoryLimit > 0) {
            while (out.toByteArray().length > memoryLimit && quality >= 0) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
            }
        }
        // JPEG has no alpha channel, so transparent areas do not survive; the returned bitmap is a
        // new object and the input is left as it was.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
    }

    public static InputStream toInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes the whole image into memory at quality 100 before wrapping the bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }


    /**
     * 通过调用系统的广播接口，通知系统存储设备变化，
     */
    public static boolean saveJpeg(Context context, Bitmap bitmap, String photoPath) {
        File file = new File(photoPath);
        File dir = file.getParentFile();
        // If the folder cannot be created, opening the stream below throws and the method returns
        // false.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Sent only after a successful write, so the media scanner indexes the new file for
        // gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 保存图片的时候同时更新图库
     */
    public static boolean saveToCamera(Context context, Bitmap bitmap, String photoname) {
        File picturePath = null;

        // 配置图片存储路径
        picturePath = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath());
        // Prefers DCIM/Camera when it already exists and otherwise writes straight into DCIM; the
        // Camera folder is not created here.
        File cameraDir = new File(picturePath, "Camera");
        if (cameraDir.exists()) {
            picturePath = cameraDir;
        }


        File photoPath = new File(picturePath, photoname);

        // 保存文件
        boolean saved = saveJpeg(context, bitmap, photoPath.getAbsolutePath());
        // Uses saveJpeg's result and also checks that the file exists.
        return saved && photoPath.exists();
    }
}
