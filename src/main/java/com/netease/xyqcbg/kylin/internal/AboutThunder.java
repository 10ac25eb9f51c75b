/*
 * Replaces two AboutActivity methods at runtime: canDrop says whether an intercepted call is one
 * of them, and drop runs the replacement and always returns null. The initView replacement fills
 * the version labels, links the home page and wires a background cache clear. The setupToolbar
 * replacement first runs the super implementation through AboutSuper, then reads the activity's
 * toolbar field through a matcher and retitles both.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.cache.CacheManager;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.model.MutablePair;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbg.util.WebViewUtil;
import com.netease.xyqcbg.common.ExceptionLogger;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.xyqcbg.config.GlobalState;

public class AboutThunder implements Thunder {

    /**
     * The same matchers drive canDrop and drop, so drop only ever acts on calls canDrop accepted.
     */
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);
    /**
     * This matcher targets BaseActivity rather than AboutActivity and is used only to read the
     * toolbar field.
     */
    public static final NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            initView((Activity) methodInfo.target);
        } else if (setupToolbar.matcher(methodInfo)) {
            try {
                AboutActivity context = (AboutActivity) methodInfo.target;
                // The super implementation runs first so the title overrides are applied on top of
                // the toolbar it prepares.
                AboutSuper.kylinSuper_setupToolbar(context);
                Toolbar toolbar = (Toolbar) mToolbar.getFieldObject(context);
                toolbar.setTitle("关于");
                context.setTitle("关于");
            } catch (Throwable e) {
                e.printStackTrace();
                ExceptionLogger.log(e);
            }
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        return initView.matcher(methodInfo) || setupToolbar.matcher(methodInfo);
    }


    private void initView(final Activity activity) {
        TextView tvVersion = (TextView) activity.findViewById(R.id.tv_version);
        tvVersion.setText("当前版本：v" + SystemInfo.getVersionName(activity));

        final TextView tvPackageInfo = (TextView) activity.findViewById(R.id.tv_package_info);
        tvPackageInfo.setText("版本号 ：" + SystemInfo.getVersionCode(activity) + "\n渠道号 ：lenovo");

        // Tapping the version text five times reveals the package info
        final MutablePair<Integer> count = new MutablePair<Integer>(0, 0);
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count.second++;
                if (count.second >= 5) {
                    tvPackageInfo.setVisibility(View.VISIBLE);
                }
            }
        });


        TextView tvHomePage = (TextView) activity.findViewById(R.id.tv_home_page);
        // The URL is read once here, so the shown text and the opened link are always the same
        // value.
        final String homePage = GlobalManualConfig.getInstance().getHomePageUrl();
        tvHomePage.setText(homePage);
        tvHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtil.INSTANCE.openUrl(activity, homePage);
            }
        });
        // OR-ing keeps the paint's existing flags and only adds underlining.
        tvHomePage.getPaint().setFlags(tvHomePage.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvHomePage.getPaint().setAntiAlias(true);

        activity.findViewById(R.id.tv_delete_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The clear runs off the click thread, with the clearing flag raised
                        // before it and lowered after.
                        GlobalState.getInstance().setClearingCache(true);
                        CacheManager.getInstance().clearCache();
                        GlobalState.getInstance().setClearingCache(false);
                    }
                });
            }
        });
    }
}
