/*
 * Reads the carrier and network type reported by the AuthnHelper SDK and maps its string codes to
 * enums. When READ_PHONE_STATE is not granted, both lookups return NO_PERMISSION instead, using
 * checkSelfPermissions for the check.
 */
package com.netease.urs.android.sfl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cmic.sso.sdk.auth.AuthnHelper;

public class SdkHelper {
    /**
     * Maps "1", "2" and "3" of the "operatortype" value to three distinct carrier constants. A
     * missing key reads as an empty string and, like any other value, gives UNKNOWN.
     */
    public static OperatorType getOperatorType(final Context context) {
        if (!checkSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return OperatorType.NO_PERMISSION;
        }
        final String operator = AuthnHelper.getInstance(context).getNetworkType(context).optString("operatortype", "");
        if (operator.equals("1")) {
            return OperatorType.CM;
        } else if (operator.equals("2")) {
            return OperatorType.CU;
        } else if (operator.equals("3")) {
            return OperatorType.CT;
        } else {
            return OperatorType.UNKNOWN;
        }
    }

    /**
     * Uses the same scheme on "networktype": "1" gives mobile, "2" gives wifi, "3" gives
     * wifiAndMobile, and anything else gives UNKNOWN.
     */
    public static NetWorkType getNetWorkType(final Context context) {
        if (!checkSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return NetWorkType.NO_PERMISSION;
        }
        final String operator = AuthnHelper.getInstance(context).getNetworkType(context).optString("networktype", "");
        if (operator.equals("1")) {
            return NetWorkType.mobile;
        } else if (operator.equals("2")) {
            return NetWorkType.wifi;
        } else if (operator.equals("3")) {
            return NetWorkType.wifiAndMobile;
        } else {
            return NetWorkType.UNKNOWN;
        }
    }

    /**
     * Returns true only if every listed permission is granted to this package, stopping at the
     * first one that is not. A null or empty list returns true.
     */
    public static boolean checkSelfPermissions(Context context, String... permissions) {
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (pm.checkPermission(permissions[i], packageName) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public enum OperatorType {
        CM,
        CT,
        CU,
        UNKNOWN,
        NO_PERMISSION,
    }

    public enum NetWorkType {
        UNKNOWN,
        mobile,
        wifi,
        wifiAndMobile,
        mobile4G,
        NO_PERMISSION,
    }
}
