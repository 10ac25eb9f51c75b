/*
 * Static helpers that compress a JPEG under a size limit, read app ids from manifest meta-data
 * with string-resource fallbacks, and build a file Uri that suits the platform version.
 */
package com.netease.ps.unisharer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareUtils {

    public static byte[] compressJpeg(Bitmap source, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // quality runs from 0 to 100; the whole image is encoded in memory.
        source.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    /**
     * Tries qualities from 85 down to 5, encoding the full bitmap again each time, and returns the
     * first result strictly smaller than byteSize. With a 100000-byte limit, where 85 gives 140000
     * bytes and 70 gives 95000, the quality 70 result is returned. If even quality 5 is too large
     * it returns null; the bitmap is never scaled.
     */
    public static byte[] compressToSize(Bitmap source, int byteSize) {
        int[] qualities = { 85, 70, 60, 50, 40, 30, 20, 10, 5 };
        byte[] data;
        for (int i = 0; i < qualities.length; i++) {
            int quality = qualities[i];
            data = compressJpeg(source, quality);
            if (data.length < byteSize) {
                return data;
            }
        }
        return null;
    }

    /**
     * Reads a string from this app's application meta-data in the manifest; null when there is no
     * meta-data block or no such key.
     */
    public static String getMetaDataString(Context context, String name)
    {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        }catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null or empty meta-data value falls back to the given string resource.
     */
    public static String getMetaDataString(Context context, String name, int defaultIdRes)
    {
        String value = getMetaDataString(context, name);
        if (TextUtils.isEmpty(value))
            return context.getResources().getString(defaultIdRes);
        else
            return value;
    }

    /**
     * Each app-id getter lets a manifest meta-data entry override the string resource of the same
     * name.
     */
    public static String getWeixinAppId(Context context) {
        return getMetaDataString(context, "ntes_ps_unisharer__weixin_appId", R.string.ntes_ps_unisharer__weixin_appId);
    }

    public static String getYixinAppId(Context context) {
        return getMetaDataString(context, "ntes_ps_unisharer__yixin_appId", R.string.ntes_ps_unisharer__yixin_appId);
    }

    public static String getWeiboAppKey(Context context) {
        return getMetaDataString(context, "ntes_ps_unisharer__weibo_appKey", R.string.ntes_ps_unisharer__weibo_appKey);
    }

    public static String getQqAppId(Context context) {
        return getMetaDataString(context, "ntes_ps_unisharer__qq_appId", R.string.ntes_ps_unisharer__qq_appId);
    }

    public static String getGodlikeAppId(Context context) {
        return getMetaDataString(context, "ntes_ps_unisharer__godlike_appId", R.string.ntes_ps_unisharer__godlike_appId);
    }

    /**
     * From API 24 on, returns a content Uri from FileProviderCompat with the authority package
     * name plus .fileprovider; below that, a plain file Uri.
     */
    public static Uri getFileUri(Context context, String file) {
        if (Build.VERSION.SDK_INT >= 24)
            return FileProviderCompat.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file));
        else
            return Uri.fromFile(new File(file));
    }
}
