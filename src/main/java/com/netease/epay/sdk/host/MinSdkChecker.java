/*
 * Warns when the host app's minSdkVersion is below the lowest level this SDK supports, reading the
 * ApplicationInfo captured at construction.
 */
package com.netease.epay.sdk.host;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class MinSdkChecker implements HostCheckRule {
    private ApplicationInfo appInfo;
    private int expectedVersion;

    public MinSdkChecker(Context context, int expectedVersion) {
        appInfo = context.getApplicationInfo();
        this.expectedVersion = expectedVersion;
    }

    @Override
    public void check(WarningSink sink) {
        // ApplicationInfo.minSdkVersion exists only from API 24, so on older devices this check
        // adds nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int minSdkVersion = appInfo.minSdkVersion;
            // Equal passes: with expected 14, a minSdkVersion of 9 warns, while 14 or 21 do not.
            if (minSdkVersion < expectedVersion) {
                HostWarning warning = new HostWarning();
                warning.type = "minSdkVersion";
                warning.current = String.valueOf(minSdkVersion);
                warning.expected = String.valueOf(expectedVersion);
                warning.suggestion = "支付SDK支持的minSdkVersion为" + expectedVersion + ", 当前minSdkVersion为" + minSdkVersion;
                sink.addWarning(warning);
            }
        }
    }
}
