/*
 * AboutThunder takes over two AboutActivity methods, matched by name, and runs its own bodies in
 * their place. canDrop reports whether drop will act on a call, and both test the same two
 * matchers. initView fills in the version labels, a package-info label shown only after repeated
 * taps, and an underlined home-page link. The setupToolbar path runs the base toolbar setup, then
 * gives the toolbar and the activity the same title.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.MutablePair;
import com.netease.cbgbase.common.ToolbarActivity;
import com.netease.cbgbase.utils.AppUtils;
import com.netease.nis.bugrpt.CrashHandler;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.xyqcbg.config.AppConfig;
import com.netease.xyqcbg.common.EquipNavigator;

public class AboutThunder implements Thunder {
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);

    public static final NameMatcher mToolbar = new NameMatcher(ToolbarActivity.class, "mToolbar", 1);

    @Override
    public Object drop(MethodInfo methodInfo) {
        // Only these two branches act. Any other method falls through to a null result with no
        // effect.
        if (initView.matcher(methodInfo)) {
            initView((Activity) methodInfo.target);
        } else if (setupToolbar.matcher(methodInfo)) {
            // Any failure, such as a null toolbar or a failed base call, is printed and reported
            // rather than thrown, so the screen can keep its earlier title.
            try {
                AboutActivity activity = (AboutActivity) methodInfo.target;
                // call the original implementation rather than the hooked one
                AboutSuper.kylinSuper_setupToolbar(activity);
                // The field is read through the matcher after the base setup, so this title is
                // applied last.
                Toolbar toolbar = (Toolbar) mToolbar.getFieldObject(activity);
                toolbar.setTitle("关于");
                activity.setTitle("关于");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashHandler.uploadCatchedException(throwable);
            }
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        return initView.matcher(methodInfo) || setupToolbar.matcher(methodInfo);
    }

    /**
     * Assumes the layout holds all three views. A missing one throws a NullPointerException here.
     */
    private void initView(final Activity activity) {
        TextView tvCurVersion = (TextView) activity.findViewById(R.id.tv_cur_version);
        tvCurVersion.setText("当前版本：v" + AppUtils.getVersionName(activity));
        final TextView tvPackageInfo = (TextView) activity.findViewById(R.id.tv_package_info);
        tvPackageInfo.setText("版本号 ：" + AppUtils.getVersionCode(activity) + "\n渠道号 ：huawei");

        // package info is revealed after the version text is tapped five times
        final MutablePair<Integer, Integer> count = new MutablePair<>(0, 0);
        tvCurVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps one to four only raise the count. On the fifth tap the count reaches 5,
                // which makes the label visible, and later taps leave it shown.
                count.second++;
                if (count.second >= 5) {
                    tvPackageInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView tvWeb = (TextView) activity.findViewById(R.id.tv_web);
        // The URL is read once at setup. Each click opens this captured value.
        final String homePage = AppConfig.getInstance().getHomePageUrl();
        tvWeb.setText(homePage);
        tvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipNavigator.openUrl(activity, homePage);
            }
        });
        // OR-ing the flags keeps the existing paint flags while adding the underline.
        tvWeb.getPaint().setFlags(tvWeb.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvWeb.getPaint().setAntiAlias(true);//抗锯齿
    }
}
