// Stand-in for the Yidun SDK's China Unicom helper (com.netease.nis.quicklogin.helper): see AuthHelper.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class SdkAuthHelper extends AuthHelper {

    private final Context context;
    private final String appKey;
    private final String appId;
    private final boolean enabled;

    public SdkAuthHelper(Context context, String appKey, String appId, boolean enabled) {
        super("China Unicom");
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.enabled = enabled;
    }
}
