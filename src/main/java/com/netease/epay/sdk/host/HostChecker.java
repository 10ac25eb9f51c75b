/*
 * Runs a fixed set of checks that compare the host app's SDK levels with the range this SDK
 * supports, and reports any mismatch. init must run first: it resets the shared static rule list
 * and fills it. checkHost then runs every rule against a fresh collector and builds the text
 * report. It passes the report to PacManHelper.eat when the report is non-empty, and returns it.
 */
package com.netease.epay.sdk.host;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.util.ArrayList;
import java.util.List;

public class HostChecker {
    private static final int SDK_TARGET_VERSION = Build.VERSION_CODES.R; //SDK能支持的最高targetSDKv
    private static final int SDK_MIN_SDK_VERSION = Build.VERSION_CODES.ICE_CREAM_SANDWICH;//SDK能支持的最低minSDKv
    private static final String ACTION_HOST_CHECKER = "HostCheckerSummary";

    private static List<HostCheckRule> checkerList = new ArrayList<>();
    public static int targetSdkVersion;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Clearing first keeps repeated init calls from running each rule twice.
        checkerList.clear();
        Context appCtx = context.getApplicationContext();
        targetSdkVersion = appCtx.getApplicationInfo().targetSdkVersion;
        checkerList.add(new TargetSdkChecker(appCtx, SDK_TARGET_VERSION));
        checkerList.add(new MinSdkChecker(appCtx, SDK_MIN_SDK_VERSION));
    }

    /**
     * 执行监测任务
     *
     * @return 告警信息
     */
    public static String checkHost() {
        WarningSink sink = new WarningCollector();
        for (HostCheckRule rule : checkerList) {
            rule.check(sink);
        }

        String report = sink.buildReport();

        sentryIfNeed(report);

        return report;
    }

    private static void sentryIfNeed(String report) {
        // An empty report means no rule added a warning, so nothing is sent.
        if (!TextUtils.isEmpty(report)) {
            Watch.Builder soldierBuilder = new SWBuilder();
            soldierBuilder.action(ACTION_HOST_CHECKER).errorDes(report);
            PacManHelper.eat(soldierBuilder.build());
        }
    }
}
