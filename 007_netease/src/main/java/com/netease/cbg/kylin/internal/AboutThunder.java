/*
 * Handles two AboutActivity calls described by MethodInfo (target object, method, arguments).
 * canDrop accepts info matching initView or setupToolbar, and drop sends it to the matching branch
 * and returns null. For initView it fills the version, device-info and home-page views and wires
 * the click handlers; for setupToolbar it runs AboutSuper.kylinSuper_setupToolbar first and then
 * sets a fixed title on both the toolbar and the activity. Errors in either branch are printed and
 * passed to ErrorReporter, not rethrown.
 */
package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.CbgApp;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.config.AppConfig;
import com.netease.cbg.config.ConfigSwitch;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.SettingManager;
import com.netease.cbg.util.DeviceInfo;
import com.netease.cbg.util.ErrorReporter;
import com.netease.cbg.util.LinkRouter;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.common.TaskExecutor;
import com.netease.cbgbase.remote.RemoteConfigLoader;
import com.netease.cbgbase.utils.AppUtils;
import com.netease.cbgbase.utils.Md5Utils;
import com.netease.cbgbase.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

public class AboutThunder implements Thunder {
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);

    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);

    /**
     * Matches the mToolbar field declared on BaseActivity; the setupToolbar branch reads the
     * activity's toolbar through getFieldObject.
     */
    public static final NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);

    @Override
    public Object drop(MethodInfo info) {
        if (initView.matcher(info)) {
            try {
                // The cast assumes the target is an Activity; a ClassCastException here is caught
                // by the Exception handler below like any other failure.
                initView((Activity) info.target);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
        } else if (setupToolbar.matcher(info)) {
            try {
                AboutActivity activity = (AboutActivity) info.target;
                // The title is set only after this call returns, so the fixed title replaces
                // whatever this setup applied.
                AboutSuper.kylinSuper_setupToolbar(activity);
                ((Toolbar) mToolbar.getFieldObject(activity)).setTitle("关于");
                activity.setTitle("关于");
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
        }
        // Null is returned in every case, matched or not.
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo info) {
        return initView.matcher(info) || setupToolbar.matcher(info);
    }

    private void initView(final Activity activity) {
        ((TextView) activity.findViewById(R.id.tv_setting_version)).setText(String.format("当前版本：v%s", AppUtils.getVersionName(activity)));

        ((TextView) activity.findViewById(R.id.tv_about_info_content)).setText(DeviceInfo.getInfo(activity));

        final String homePage = AppConfig.getInstance().getHomePage();

        // With no home page the link view keeps its layout text and gets no click handler or
        // underline.
        if (homePage != null) {
            TextView contact = activity.findViewById(R.id.contact_us_site);
            contact.setText(homePage);
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query suffix is appended to the stored home page as a literal string
                    // when the click happens.
                    LinkRouter.instance.openUrl(activity, homePage + "?from=android");
                }
            });

            // ORing into the current flags adds the underline and keeps the flags already set.
            contact.getPaint().setFlags(contact.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            contact.getPaint().setAntiAlias(true);
        }

        activity.findViewById(2131297758).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The switch is on only for the load call and turned off again once it
                        // returns, all on the executor thread rather than the click handler.
                        ConfigSwitch.getInstance().setEnabled(true);
                        RemoteConfigLoader.getInstance().load();
                        ConfigSwitch.getInstance().setEnabled(false);
                    }
                });
            }
        });
        // Toggles debug mode when the debug marker file is present
        activity.findViewById(2131297758).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                File file = new File(activity.getApplication().getExternalFilesDir(null), "http_debug.bat");
                // Without the marker file a long press does nothing; with it, each press flips
                // debug mode by clearing debugTime or stamping the current time.
                if (file.exists()) {
                    if (SettingManager.getInstance().isDebugMode()) {
                        SettingManager.getInstance().debugTime.set(0L);
                    } else {
                        SettingManager.getInstance().debugTime.set(System.currentTimeMillis());
                        ToastUtils.show(activity, "~~小机灵鬼😁~~");
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Tapping the version five times reveals build details
        final AtomicInteger atomicInteger = new AtomicInteger();
        // The counter is shared by all taps and never reset: taps one to four do nothing, and from
        // the fifth on every tap recomputes the MD5 and rewrites the details.
        activity.findViewById(R.id.tv_setting_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atomicInteger.incrementAndGet() >= 5) {
                    activity.findViewById(R.id.tv_setting_channel).setVisibility(View.VISIBLE);
                    String packageMd5;
                    try {
                        // Hashes the installed package file at getPackageResourcePath; if it can't
                        // be opened the details show the literal empty instead.
                        packageMd5 = Md5Utils.getFileMd5(new File(activity.getApplicationContext().getPackageResourcePath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        packageMd5 = "empty";
                    }
                    ((TextView) activity.findViewById(R.id.tv_setting_channel)).setText(
                            String.format("版本名 ：%s\n版本号 ：%s\n渠道号 ：%s\n安装包md5 : %s",
                                    AppUtils.getVersionName(activity),
                                    AppUtils.getVersionCode(activity),
                                    CbgApp.getChannel(),
                                    packageMd5
                            )
                    );
                }
            }
        });
    }
}
