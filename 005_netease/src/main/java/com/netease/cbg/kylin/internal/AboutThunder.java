/*
 * Supplies replacement behaviour for two AboutActivity methods: canDrop accepts calls to initView
 * or setupToolbar, and drop runs the matching branch and always returns null. The initView branch
 * fills the about screen's labels from app info, channel and home-page config, and attaches click
 * handlers for the home page link, cache clearing and a hidden build-details panel. The
 * setupToolbar branch runs the base class toolbar setup through AboutSuper, then sets the title on
 * the toolbar read from the inherited mToolbar field. Failures in either branch are printed and
 * sent to ErrorReporter instead of propagating.
 */
package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.CbgApp;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.common.ChannelManager;
import com.netease.cbg.data.HomePageConfig;
import com.netease.cbg.data.SyncState;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ErrorReporter;
import com.netease.cbgbase.cache.CacheManager;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.common.ThreadPool;
import com.netease.cbgbase.util.AppInfo;
import com.netease.cbgbase.util.FileUtil;
import com.netease.xyqcbg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

public class AboutThunder implements Thunder {

    /**
     * The first two matchers identify AboutActivity methods; mToolbar is used only to read the
     * toolbar field declared on BaseActivity.
     */
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);
    public static final NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);

    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            try {
                initView((Activity) methodInfo.target);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
        } else if (setupToolbar.matcher(methodInfo)) {
            try {
                AboutActivity mActivity = (AboutActivity) methodInfo.target;
                AboutSuper.kylinSuper_setupToolbar(mActivity);
                // The field is read after the base setup has run; if it is null, setTitle throws
                // and the Throwable handler below reports it.
                Toolbar toolbar = (Toolbar) mToolbar.getFieldObject(mActivity);
                toolbar.setTitle("关于");
                mActivity.setTitle("关于");
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorReporter.report(th);
            }
        }
        return null;
    }

    /**
     * Accepts exactly the two calls that drop has branches for, so an accepted call never reaches
     * drop's bare null path.
     */
    public boolean canDrop(MethodInfo methodInfo) {
        return initView.matcher(methodInfo) || setupToolbar.matcher(methodInfo);
    }

    private void initView(final Activity activity) {
        ((TextView) activity.findViewById(R.id.tv_version)).setText("当前版本：v" + AppInfo.getVersionName(activity));
        TextView mTvCopyRight = (TextView) activity.findViewById(R.id.tv_copyright);
        String channel = ChannelManager.getInstance().getChannel();
        if (channel != null && (channel.equals("tx2") || channel.equals("xy2"))) {
            mTvCopyRight.setText("Copyright ©2013-2018 Examplesoft,inc. All Rights Reserved");
        }
        final String homePage = HomePageConfig.getInstance().getHomePage();
        // With no configured home page the label keeps its layout text and gets no click handler;
        // otherwise a value H opens WebActivity at H?from=android.
        if (homePage != null) {
            TextView tvHomePage = (TextView) activity.findViewById(R.id.tv_home_page);
            tvHomePage.setText(homePage);
            tvHomePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(activity, homePage + "?from=android");
                }
            });
            // OR-ing in the underline flag keeps the paint's existing flags.
            tvHomePage.getPaint().setFlags(tvHomePage.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvHomePage.getPaint().setAntiAlias(true);
        }

        activity.findViewById(R.id.tv_clearcache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs on the thread pool rather than the UI thread, and SyncState
                // reports syncing only while the clear runs.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        SyncState.getInstance().setSyncing(true);
                        CacheManager.getInstance().clear();
                        SyncState.getInstance().setSyncing(false);
                    }
                });
            }
        });


        // Tapping the version label five times reveals build details
        final AtomicInteger count = new AtomicInteger();
        // The counter is local to this initView call, so each new screen starts from zero; the 5th
        // tap and every later tap recompute the md5 and rewrite the details text.
        activity.findViewById(R.id.tv_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count.incrementAndGet() >= 5) {
                    activity.findViewById(R.id.tv_uuid).setVisibility(View.VISIBLE);
                    String md5;
                    try {
                        // Hashes the installed package file; if it cannot be opened, the md5 field
                        // shows the literal "empty".
                        md5 = FileUtil.md5(new File(activity.getApplicationContext().getPackageResourcePath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        md5 = "empty";
                    }
                    ((TextView) activity.findViewById(R.id.tv_uuid)).setText(String.format("版本名 ：%s\n版本号 ：%s\n渠道号 ：%s\n安装包md5 : %s",
                            AppInfo.getVersionName(activity), AppInfo.getVersionCode(activity), CbgApp.getChannelId(), md5));
                }
            }
        });
    }
}
