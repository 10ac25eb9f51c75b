/*
 * Bitmap and image-file helpers: drawable-to-bitmap conversion, saving, decoding, copying and
 * rotating, center-crop resizing, pressed-state drawables and opening a zoom dialog. Type
 * detection reads the first 8 bytes of a file or stream and matches them in getImageType against
 * JPEG, GIF, PNG and BMP signatures. copyFileAndNotify copies a file and, only on success, asks
 * the media scanner to index the copy. Failures are mostly swallowed and reported as null or
 * false.
 */
package com.netease.cc.utils.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.IoUtils;
import com.netease.ccgroomsdk.activity.chat.fragment.ImageZoomDialogFragment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 主要的功能是：获取某个图片的扩展类型和将本地图片保存到系统相册中
 *
 */

public class ImageUtils {

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without intrinsic size return -1, so a size of 1 pixel is used for them.
        int width = Math.max(drawable.getIntrinsicWidth(), 1); // 取drawable的长宽
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // Non-opaque drawables need ARGB_8888 to keep their alpha; opaque ones use RGB_565 at half
        // the memory.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布

        // Drawable bounds default to an empty rectangle, so they are set to the full bitmap before
        // drawing, otherwise nothing would be drawn.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把drawable内容画到画布中
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String dst) {
        saveBitmapToFile(bitmap, dst, Bitmap.CompressFormat.PNG, 75);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String dst,
                                        Bitmap.CompressFormat format, int quality) {
        BufferedOutputStream bos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            File file = new File(dst);
            try {
                file.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(file));

                // The whole image is compressed into memory first and then written in one call. A
                // failure such as a missing directory or a null bitmap is printed, not rethrown.
                bitmap.compress(format, quality, baos);
                bos.write(baos.toByteArray());
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Closes the file stream on every path, including after a failed write.
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(baos);
        }
    }

    public static Bitmap decodeBitmapFile(String realPath) {
        Bitmap bitmap = null;
        try {
            File file = new File(realPath);
            // A missing file, a decode failure and an OutOfMemoryError all give null, because the
            // error is caught here instead of reaching the caller.
            if (!file.exists()) {
                return null;
            }
            bitmap = BitmapFactory.decodeFile(realPath);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * 拷贝图片并扫描到系统媒体库中
     *
     * @param context
     * @param srcFilePath
     * @param distFilePath
     */
    public static boolean copyFileAndNotify(Context context, String srcFilePath, String distFilePath) {
        // The scan is requested only after a successful copy, so a missing source triggers no
        // broadcast.
        boolean success = copyFile(srcFilePath, distFilePath);
        if (success) {
            scanMediaFile(context, distFilePath);
        }

        return success;
    }

    /**
     * 文件拷贝
     * <p/>
     *
     * @param srcFilePath
     * @param distFilePath
     * @return
     */
    private static boolean copyFile(String srcFilePath, String distFilePath) {
        boolean success = false;
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            // A missing source returns false; streams are closed on every path.
            if (new File(srcFilePath).exists()) {
                is = new FileInputStream(srcFilePath);
                fs = new FileOutputStream(distFilePath);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, len);
                }
                fs.flush();
                fs.close();
                is.close();
                return true;
            }
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(fs);
            IoUtils.closeQuietly(is);
        }


        return success;
    }

    /**
     * 扫描系统媒体库中指定文件
     *
     * @param context
     * @param dstFilePath
     */
    private static void scanMediaFile(Context context, String dstFilePath) {
        // This broadcast asks the system media store to index the new file so that gallery apps
        // can list it.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(dstFilePath));
        scannerIntent.setData(contentUri);
        context.sendBroadcast(scannerIntent);
    }

    /**
     * 根据文件判断其所属的类型
     *
     * @param file
     * @return
     */
    public static String getImageTypeFromFile(File file) {

        String type = null;

        // A null or missing file returns null without opening a stream.
        if (null == file || !file.exists()) {
            return type;
        }

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            type = getImageTypeFromStream(is);
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(is);
        }
        return type;
    }

    public static String getImageTypeFromStream(InputStream is) {
        String type = null;
        if (null == is) {
            return type;
        }

        try {
            byte[] buffer = new byte[8];
            // Eight bytes cover the longest signature checked, PNG's. A short read leaves the
            // trailing bytes at zero, so the longer signatures then fail to match.
            is.read(buffer);
            type = getImageType(buffer);
        } catch (IOException e) {
        }

        return type;
    }

    /**
     * 旋转图片
     *
     * @param degrees
     * @param bitmap
     * @return
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap applies the matrix, so for 90 or 270 degrees the result has width and
        // height swapped; the final true enables filtering for smoother edges.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return newBitmap;
    }


    /*
     *获取文件类型
     */
    public static String getImageType(byte[] data) {
        // Returns the first format whose signature matches, or null if none does.
        if (isJpeg(data)) {
            return "jpg";
        }
        if (isGif(data)) {
            return "gif";
        }
        if (isPng(data)) {
            return "png";
        }
        if (isBmp(data)) {
            return "bmp";
        }
        return null;
    }


    private static boolean isJpeg(byte[] data) {
        boolean isJpeg = false;
        // Each check first requires the array to be long enough for its signature, so a short
        // array returns false instead of throwing.
        if (data.length < 2) return isJpeg;

        if (data[0] == (byte) 0xFF && data[1] == (byte) 0xD8) {
            isJpeg = true;
        }
        return isJpeg;
    }

    private static boolean isGif(byte[] data) {
        boolean isGif = false;
        if (data.length < 6) return isGif;

        if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8'
                && (data[4] == '7' || data[4] == '9') && data[5] == 'a') {
            isGif = true;
        }
        return isGif;
    }


    private static boolean isPng(byte[] data) {
        boolean isPng = false;
        if (data.length < 8) return isPng;

        if (data[0] == (byte) 0x89 && data[1] == (byte) 0x50 && data[2] == (byte) 0x4E
                && data[3] == (byte) 0x47 && data[4] == (byte) 0x0D && data[5] == (byte) 0x0A
                && data[6] == (byte) 0x1A && data[7] == (byte) 0x0A) {
            isPng = true;
        }
        return isPng;

    }

    private static boolean isBmp(byte[] data) {
        boolean isBmp = false;
        if (data.length < 2) return isBmp;

        isBmp = data[0] == 'B' && data[1] == 'M';
        return isBmp;
    }

    public static void showZoomableImageDialog(FragmentActivity activity, String url,
                                               int thumbX, int thumbY, int thumbWidth, int thumbHeight) {
        // Opens the dialog with isShare set to false.
        showZoomableImageDialogWithFlag(activity, url, thumbX, thumbY, thumbWidth, thumbHeight, false);
    }

    public static void showZoomableImageDialogWithFlag(FragmentActivity activity, String url,
                                                       int thumbX, int thumbY, int thumbWidth, int thumbHeight, boolean isShare) {
        // The last argument is always true here; only isShare differs between the two entry
        // points.
        ImageZoomDialogFragment dialogFragment = ImageZoomDialogFragment.newInstance(url,
                thumbX, thumbY, thumbWidth, thumbHeight, isShare, true);
        FragmentUtil.showDialogIfAbsent(activity.getSupportFragmentManager(), dialogFragment);
    }

    public static Bitmap resizeBitmap2(Bitmap bm, int newWidth, int newHeight) {
        // Resizes into an ARGB_8888 bitmap, drawing with a new anti-aliased Paint.
        return resizeBitmapWithConfig(bm, newWidth, newHeight, null, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap resizeBitmapWithConfig(Bitmap bm, int newWidth, int newHeight, Paint paint, Bitmap.Config config) {
        // The input is returned unchanged for a null or empty bitmap, a non-positive target, or a
        // size that already matches, so callers cannot assume a new bitmap was made.
        if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0 || newWidth <= 0 || newHeight <= 0
                || (bm.getWidth() == newWidth && bm.getHeight() == newHeight)) {
            return bm;
        }

        int width = bm.getWidth();
        int height = bm.getHeight();
        float resizePrecent = newWidth / (float) newHeight;
        float srcPrecent = width / (float) height;
        Matrix matrix = new Matrix();
        int offsetX = 0;
        int offsetY = 0;
        float scale = 0;

        // Center crop: the source is scaled until it fills the target in both directions, and the
        // overflow is split evenly. E.g. 200x100 into 100x100: the target ratio 1.0 is below the
        // source ratio 2.0, so scale = 100/100 = 1.0, overflow = 200 - 100 = 100, offsetX = 50,
        // and the middle 100 columns are kept.
        if (resizePrecent > srcPrecent) {
            scale = (float) newWidth / (float) width;
            float slideY = height * scale - newHeight;
            offsetY = (int) (slideY / 2);

        } else if (resizePrecent < srcPrecent) {
            scale = (float) newHeight / (float) height;
            float slideX = width * scale - newWidth;
            offsetX = (int) (slideX / 2);

        } else {
            scale = (float) newWidth / (float) width;
            offsetX = 0;
            offsetY = 0;
        }

        matrix.postScale(scale, scale);
        // Translating after scaling works in destination pixels, which matches offsets computed on
        // the scaled size.
        matrix.postTranslate(-offsetX, -offsetY);
        Log.info("ImageUtil", "#resizeBitmap() " + width + "x" + height + "==>" + newWidth + "x" + newHeight + ", scale:" + scale + ", x:" + offsetX + ", y:" + offsetY);

        try {
            // An exception while allocating or drawing is logged, and the method returns null.
            Bitmap resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, config);
            Canvas canvas = new Canvas(resizedBitmap);
            paint = paint == null ? new Paint() : paint;
            paint.setAntiAlias(true);
            canvas.drawBitmap(bm, matrix, paint);

            return resizedBitmap;
        } catch (Exception e) {
            Log.error("ImageUtil", e, true);
            return null;
        }
    }

    public static StateListDrawable createStateDrawableFromBitmaps(Bitmap defaultBitmap, Bitmap pressedBitmap) {
        return createStateDrawable(new BitmapDrawable(defaultBitmap), new BitmapDrawable(pressedBitmap));
    }

    /**
     * 创建按下状态效果，默认状态图片和按下状态图片
     *
     * @param defaultDrawable
     * @param pressedDrawables
     * @return
     */
    public static StateListDrawable createStateDrawable(Drawable defaultDrawable, Drawable pressedDrawables) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. With this order the default
        // image shows only when the view is neither pressed nor focused, and the pressed image
        // shows when it is focused or pressed.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused}, defaultDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_focused}, pressedDrawables);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawables);
        return stateListDrawable;
    }

}
