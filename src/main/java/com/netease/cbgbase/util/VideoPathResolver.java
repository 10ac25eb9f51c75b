package com.netease.cbgbase.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file behind a picked media uri: a file uri's path, the media store's path for a content
 * uri, or else a copy of the content in the app's cache directory.
 */
public class VideoPathResolver {

    public static String getVideoPath(Context context, Uri uri) throws IOException {
        return resolve(context, uri, MediaStore.Video.Media.DATA, "video_");
    }

    /** For pictures and documents: the media store's generic path column, else a copy. */
    public static String resolveAny(Context context, Uri uri) throws IOException {
        return resolve(context, uri, MediaStore.MediaColumns.DATA, "file_");
    }

    static String resolve(Context context, Uri uri, String dataColumn, String copyPrefix) throws IOException {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{dataColumn}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(dataColumn);
                String path = index >= 0 ? cursor.getString(index) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // The provider has no such column; the content is copied below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(context.getCacheDir(), copyPrefix + System.currentTimeMillis());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out;
        try {
            out = new FileOutputStream(copy);
        } catch (IOException e) {
            StreamUtil.closeQuietly(in);
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            StreamUtil.closeQuietly(in);
            StreamUtil.closeQuietly(out);
        }
        return copy.getAbsolutePath();
    }
}
