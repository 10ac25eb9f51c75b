package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbg.config.AppConfigManager;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.util.Md5Util;
import com.netease.cbgbase.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

public class AboutThunder implements Thunder {
    public final static NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    public final static NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);
    /**
     * Matches the mToolbar field declared on BaseActivity rather than a method, so drop can read
     * the activity's Toolbar through getFieldObject.
     */
    public final static NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            try {
                initView((Activity) methodInfo.target);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportThrowable(e);
            }
        } else if (setupToolbar.matcher(methodInfo)) {
            try {
                AboutActivity activity = (AboutActivity) methodInfo.target;
                // The setupToolbar work runs through AboutSuper first, and then the same title is
                // set on both the Toolbar and the activity.
                AboutSuper.kylinSuper_setupToolbar(activity);
                ((Toolbar) mToolbar.getFieldObject(activity)).setTitle("关于");
                activity.setTitle("关于");
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportThrowable(e);
            }
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        return initView.matcher(methodInfo);
    }

    private void initView(final Activity activity) {
        ((TextView) activity.findViewById(R.id.tv_version)).setText(String.format("当前版本：v%s", SystemInfo.getVersionName(activity)));
        ((TextView) activity.findViewById(R.id.tv_copyright)).setText(DisplayFormatUtil.getCopyrightText(activity));

        // The home page row is filled and made clickable only when the config returns a URL; with
        // null it keeps its layout defaults. A tap opens that URL with ?from=android appended.
        final String homePage = GlobalManualConfig.getInstance().getHomePageUrl();
        if (homePage != null) {
            TextView tvHomePage = activity.findViewById(R.id.tv_homepage);
            tvHomePage.setText(homePage);
            tvHomePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewUtil.INSTANCE.openUrl(activity, homePage + "?from=android");
                }
            });
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags while adding the
            // underline.
            tvHomePage.getPaint().setFlags(tvHomePage.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvHomePage.getPaint().setAntiAlias(true);
        }
        activity.findViewById(R.id.view_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Sync mode is on only for the length of the download, and all of it runs
                        // on the background executor, off the UI thread.
                        AppConfigManager.getInstance().setSyncMode(true);
                        StaticFileManager.getInstance().downloadStaticFiles();
                        AppConfigManager.getInstance().setSyncMode(false);
                    }
                });
            }
        });

        // 存在 http_debug.bat 时切换 HTTP 调试模式
        activity.findViewById(R.id.view_container).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Without the marker file in the app's external files directory, the long press
                // does nothing. A start time of 0 switches the mode off, and the current time
                // switches it on.
                File file = new File(activity.getApplication().getExternalFilesDir(null), "http_debug.bat");
                if (file.exists()) {
                    if (AppConfigSetting.getInstance().isHttpDebugMode()) {
                        AppConfigSetting.getInstance().httpDebugModeStartTime.set(0L);
                    } else {
                        AppConfigSetting.getInstance().httpDebugModeStartTime.set(System.currentTimeMillis());
                        ToastUtils.showToast(activity, "~~小机灵鬼😁~~");
                    }
                }
                // Returning false leaves the long press unconsumed, so the container's click
                // listener may still fire when the press ends.
                return false;
            }
        });

        // Holds the tap count, because the anonymous listener cannot reassign a captured local
        // variable.
        final AtomicInteger atomicInteger = new AtomicInteger();
        activity.findViewById(R.id.tv_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is >= 5, so the fifth tap and every later one refresh the panel and
                // hash the package file again.
                if (atomicInteger.incrementAndGet() >= 5) {
                    activity.findViewById(R.id.tv_about).setVisibility(View.VISIBLE);
                    String md5 = "empty";
                    try {
                        // If the installed package file cannot be opened, the panel shows "empty"
                        // as its md5.
                        md5 = Md5Util.md5(new File(activity.getApplicationContext().getPackageResourcePath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    ((TextView) activity.findViewById(R.id.tv_about)).setText(String.format("版本名 ：%s\n版本号 ：%s\n渠道号 ：%s\n安装包md5 : %s",
                            SystemInfo.getVersionName(activity), SystemInfo.getVersionCode(activity), CbgApp.getChannel(), md5));
                }
            }
        });
    }
}
