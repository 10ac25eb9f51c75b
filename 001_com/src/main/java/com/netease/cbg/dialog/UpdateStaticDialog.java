package com.netease.cbg.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.netease.cbgbase.resource.ResourceManager;
import com.netease.cbgbase.util.ToastUtil;

/**
 * 更新静态文件 (debug page): downloads the static resource config through ResourceManager and shows
 * its progress; a finished download is put in use at once.
 */
public class UpdateStaticDialog implements ResourceManager.Listener {
    private final Activity activity;
    private final ProgressDialog dialog;

    public UpdateStaticDialog(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setTitle("更新静态文件");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
        ResourceManager manager = ResourceManager.getInstance();
        manager.addListener(this);
        manager.startDownload();
    }

    @Override
    public void onDownloadProgress(final int current, final int total) {
        activity.runOnUiThread(() -> {
            dialog.setMax(total);
            dialog.setProgress(current);
        });
    }

    @Override
    public void onDownloadComplete() {
        ResourceManager.getInstance().loadResources();
        finish("静态文件已更新");
    }

    @Override
    public void onDownloadError(String errorMessage) {
        finish("更新失败：" + errorMessage);
    }

    private void finish(final String message) {
        ResourceManager.getInstance().removeListener(this);
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.show(activity, message);
        });
    }
}
