/*
 * Static bitmap helpers used by the image code: cache keys, sampled decoding from bytes or files,
 * EXIF rotation fixes, JPEG quality stepping to fit a kilobyte budget, and Base64 encoding.
 * amendRotatePhoto chains readPictureDegree, getCompressPhoto, rotaingImageView and savePhotoToSD.
 * Each step recycles the bitmap it has replaced, so callers must not reuse a bitmap after handing
 * it to the rotate, compress or save helpers. Both decoders read the image bounds first and derive
 * an integer sample size from the target before decoding the pixels.
 */
package com.netease.epay.sdk.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.netease.epay.sdk.base.io.BufferOutputStream;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.UiUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;


public class EpayBitmapUtil {


    /**
     * 图片生成key
     */
    public static String createImageKey(String url, int width, int height) {
        // For width 100 and height 200 the key is the hash followed by "size:100*200", with no
        // separator after the hash; a negative hash starts with "-".
        return new StringBuffer()
                .append(url.hashCode())// URL的hashCode()存在重复概率
                .append("size:").append(width).append("*").append(height).toString();
    }


    /**
     * Returns filePath unchanged when it is empty, when no rotation is recorded, or when decoding
     * fails. Otherwise it returns savePhotoToSD's result: saveFilePath if given, else filePath
     * overwritten, or null if writing fails.
     */
    public static String amendRotatePhoto(String filePath, Context activity, String saveFilePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int degree = readPictureDegree(filePath); // 获取角度
        if (degree == 0) {
            return filePath;
        }

        Bitmap bitmap = getCompressPhoto(activity, filePath);

        if (bitmap != null)
            return savePhotoToSD(rotaingImageView(degree, bitmap), filePath, saveFilePath);
        else
            return filePath;
    }

    public static Bitmap getCompressPhoto(Context activity, String url) { //成比例获取缩小到不大于屏幕大小的bitmap
        final float MAX_WIDTH = UiUtil.getScreenWidthInPixels(activity);
        // A screen width of 0 falls back to 1080, and the height bound is always twice the width,
        // so 1080 gives a 1080 by 2160 box.
        int ori_w = MAX_WIDTH != 0 ? (int) MAX_WIDTH : 1080;
        int ori_h = ori_w << 1;
        return getimage(url, ori_w, ori_h);
    }

    public static Bitmap getNetImage(byte[] data, float ori_w, float ori_h) {
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;


        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and produces no
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;


        // Example with a 1080 by 2160 target: 4000×3000 is landscape and wider than 1080, so
        // 4000/1080 gives 3; 3000×5000 is portrait and taller than 2160, so 5000/2160 gives 2.
        // BitmapFactory rounds these down to a power of two, so both decode at half size.
        int inSampleSize;
        if (w > h && w > ori_w) {
            inSampleSize = (int) (w / ori_w);
        } else if (w < h && h > ori_h) {
            inSampleSize = (int) (h / ori_h);
        } else {
            // Square or small images divide the height by the smaller bound; for example, 500×500
            // against 1080 gives 0, which is then raised to 1.
            inSampleSize = (int) (h / (ori_w > ori_h ? ori_h : ori_w));
        }
        // A sample size of 1 decodes at full resolution.
        newOpts.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);

        return bitmap;

    }


    /**
     * Same sampling rules as getNetImage, reading from a file path instead of a byte array.
     */
    public static Bitmap getimage(String filePath, float ori_w, float ori_h) { //成比例获取缩小到不大于屏幕大小的bitmap
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;


        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;


        int inSampleSize;
        if (w > h && w > ori_w) {
            inSampleSize = (int) (w / ori_w);
        } else if (w < h && h > ori_h) {
            inSampleSize = (int) (h / ori_h);
        } else {
            inSampleSize = (int) (h / (ori_w > ori_h ? ori_h : ori_w));
        }
        newOpts.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        bitmap = BitmapFactory.decodeFile(filePath, newOpts);

        return bitmap;

    }

    /**
     * Integer division rounds the size down, so with size 100 a 103,000-byte JPEG counts as 100 KB
     * and is accepted. The bitmap returned is decoded from the final JPEG, and the input image is
     * recycled.
     */
    public static Bitmap compressImage2(Bitmap image, int size) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality drops by 10 per pass until the output is at most size KB; a very small size can
        // push quality down to zero.
        while (baos.size() / 1024 > size && options > 0) {  //循环判断如果压缩后图片是否大于size kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        // Encodes once more at the chosen quality; only the first out.size() bytes of the backing
        // buffer are decoded.
        BufferOutputStream out = new BufferOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, options, out);
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.getBuffer(), 0, out.size()), null, null);
        if (!image.isRecycled()) {
            image.recycle();
        }

        return bitmap;
    }

    /**
     * Runs the same quality search as compressImage2 but returns the final JPEG as Base64 and
     * leaves the input bitmap unrecycled. A null bitmap gives null.
     */
    public static String convertIconToString2(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.size() / 1024 > size && options > 0) {  //循环判断如果压缩后图片是否大于size kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        BufferOutputStream out = new BufferOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        return SdkBase64.encode(out.getBuffer(), out.size());

    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Only the three pure rotation orientations map to a degree; normal, flipped, missing or
        // unknown values give 0. A read failure is logged and also gives 0.
        try {
            int degree = 0;
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0128");
            return 0;
        }
    }

    /**
     * 旋转图片
     *
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            // On OutOfMemoryError the unrotated input is returned, and it is recycled only when a
            // new bitmap was actually created.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
            ExceptionUtil.printException(ex, null);
        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // 原图不再使用时回收
        if (bitmap != resizedBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * 存储策略为：如果有保存名称，保存在指定目标；
     * 如果没有指定保存名称，则删除原文件并覆盖保存到原路径
     *
     * @param oriName  原文件路径
     * @param saveName 保存文件路径
     * @return 保存后的文件路径，保存失败返回null
     */
    public static String savePhotoToSD(Bitmap bitmap, String oriName, String saveName) {
        // A null bitmap writes nothing and returns the original path.
        if (bitmap == null) {
            return oriName;
        } else {
            if (!TextUtils.isEmpty(saveName)) {
                oriName = saveName;
            } else {
                // With both paths empty, there is nowhere to write and the empty path is returned.
                if (TextUtils.isEmpty(oriName)) {
                    return oriName;
                } else {
                    try {
                        File fileTemp = new File(oriName);
                        fileTemp.delete();
                    } catch (Exception e) {
                        ExceptionUtil.handleException(e, "EP0129");
                    }
                }
            }
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(oriName);
                // 把数据写入文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                // The finally block still closes the stream and recycles the bitmap, so the caller
                // must not use the bitmap after this call. An exception falls through to the null
                // return.
                return oriName;
            } catch (Exception e) {
                ExceptionUtil.handleException(e, "EP0130");
            } finally {
                FileUtil.closeStream(outStream);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return null;
    }


    /**
     * PNG is lossless, so the quality argument has no effect and the output is not size-limited.
     * The bitmap must be non-null.
     */
    public static String convertIconToString2(Bitmap bitmap) {
        BufferOutputStream baos = new BufferOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.getBuffer();
        return SdkBase64.encode(appicon, baos.size());
    }
}
