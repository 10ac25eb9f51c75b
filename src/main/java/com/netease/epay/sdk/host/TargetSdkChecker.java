/*
 * Warns when the host app targets a higher SDK level than this SDK supports; unlike the minimum
 * check, it needs no device-level guard.
 */
package com.netease.epay.sdk.host;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class TargetSdkChecker implements HostCheckRule {
    private ApplicationInfo appInfo;
    private int expectedVersion;

    public TargetSdkChecker(Context context, int expectedVersion) {
        appInfo = context.getApplicationInfo();
        this.expectedVersion = expectedVersion;
    }

    @Override
    public void check(WarningSink sink) {
        int targetSdkVersion = appInfo.targetSdkVersion;
        // Strictly greater: with expected 30, a targetSdkVersion of 31 warns and 30 does not.
        if (targetSdkVersion > expectedVersion) {
            HostWarning warning = new HostWarning();
            warning.type = "targetSdkVersion";
            warning.current = String.valueOf(targetSdkVersion);
            warning.expected = String.valueOf(expectedVersion);
            // The suggestion names only the app's current target, not the supported one.
            warning.suggestion = "支付SDK暂未兼容targetSdkVersion到" + targetSdkVersion;
            sink.addWarning(warning);
        }
    }
}
