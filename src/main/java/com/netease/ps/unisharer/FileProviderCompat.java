package com.netease.ps.unisharer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URI for a file to hand to another app: through the given FileProvider authority from
 * API 24 on, where plain file URIs may not leave the app, and as a file URI before that.
 */
public class FileProviderCompat {

    public static Uri getUriForFile(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
