// Stand-in for the Yidun SDK's China Telecom helper (com.netease.nis.quicklogin.helper): see AuthHelper.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UiAuthHelper extends AuthHelper {

    private final Context context;
    private final String appId;
    private final String appKey;
    private final UnifyUiConfig uiConfig;

    public UiAuthHelper(Context context, String appId, String appKey, UnifyUiConfig uiConfig) {
        super("China Telecom");
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.uiConfig = uiConfig;
    }
}
