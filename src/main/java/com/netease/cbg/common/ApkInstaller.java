/*
 * Launches the system package installer for an APK at a file path from an Activity. On Android 8.0
 * and later, if the app may not request package installs, it opens this package's unknown-sources
 * settings page and returns, so install must be called again once permission is granted.
 * buildInstallIntent picks a file Uri or a content Uri by API level.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.util.StorageUtil;
import com.netease.cbgbase.util.ToastUtils;

import java.io.File;

public class ApkInstaller {

    private Activity activity;

    public ApkInstaller(Activity activity) {
        this.activity = activity;
    }

    public void install(String path) {
        // android 8.0需要打开应用安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                openUnknownSourcesSettings();
                return;
            }
        }
        // If startActivity fails, for instance with no installer activity, the error is caught and
        // a toast is shown.
        try {
            activity.startActivity(buildInstallIntent(path));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "安装失败");
        }
    }

    public Intent buildInstallIntent(String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = StorageUtil.getUriForFile(AppContext.getContext(), new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        // If the settings screen cannot be opened, a toast tells the user to grant the permission
        // instead.
        try {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(activity, "需要开启应用安装权限");
        }
    }

}
