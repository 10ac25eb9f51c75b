package com.netease.cbg.common;

import android.content.Context;

import com.netease.cbgbase.util.PermissionUtil;

import java.io.File;

/**
 * Chooses where the app keeps its files on storage (cbgbase's StorageUtil base dir): the shared
 * "netease/cbg" folder once the storage permissions are granted, the app's own external folder
 * before that.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static void init(Context context) {
        if (PermissionUtil.hasStoragePermissions(context)) {
            useSharedDir();
        } else {
            File own = context.getExternalFilesDir(null);
            com.netease.cbgbase.util.StorageUtil.setBaseDir((own != null ? own : context.getFilesDir()).getAbsolutePath());
        }
    }

    /** The storage permissions were just granted: files go to the shared folder from now on. */
    public static void onPermissionGranted(Context context) {
        useSharedDir();
        com.netease.cbgbase.util.StorageUtil.getFile("").mkdirs();
    }

    private static void useSharedDir() {
        com.netease.cbgbase.util.StorageUtil.setBaseDir(new File(android.os.Environment.getExternalStorageDirectory(),
                "netease" + File.separator + "cbg").getAbsolutePath());
    }
}
