package com.netease.cbg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.util.HandlerUtil;

/**
 * The debug page's manual update of the static (config) files: downloads them at once, shows the
 * downloader's progress and messages, applies what came down and tells whether it was applied.
 */
public class UpdateStaticDialog extends Dialog implements StaticFileManager.ProgressListener {
    private final Activity mActivity;
    private TextView mMessageView;
    private ProgressBar mProgressBar;

    public UpdateStaticDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更新静态文件");
        int padding = DensityUtil.dpToPx(mActivity, 16);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mMessageView = new TextView(mActivity);
        mMessageView.setGravity(Gravity.CENTER_HORIZONTAL);
        mMessageView.setText("正在检查更新…");
        layout.addView(mMessageView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StaticFileManager.getInstance().addListener(this);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StaticFileManager manager = StaticFileManager.getInstance();
                manager.downloadStaticFiles();
                final boolean pending = manager.isDownloadPending();
                final boolean applied = pending && manager.applyDownloadFiles();
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!pending) {
                            showMessage("已是最新版本：" + StaticFileManager.getInstance().getLastVersion());
                        } else if (applied) {
                            showMessage("更新完成：" + StaticFileManager.getInstance().getLastVersion());
                        } else {
                            showMessage("更新失败，请重试");
                        }
                        setCanceledOnTouchOutside(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        StaticFileManager.getInstance().removeListener(this);
        super.onStop();
    }

    private void showMessage(final String message) {
        if (HandlerUtil.isMainThread()) {
            if (mMessageView != null) {
                mMessageView.setText(message);
            }
        } else {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showMessage(message);
                }
            });
        }
    }

    @Override
    public void onStarted() {
        showMessage("正在下载…");
    }

    @Override
    public void onProgress(final int finished, final int total) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null && total > 0) {
                    mProgressBar.setMax(total);
                    mProgressBar.setProgress(finished);
                }
            }
        });
    }

    @Override
    public void onMessage(String message) {
        showMessage(message);
    }
}
