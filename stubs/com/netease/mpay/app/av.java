// Stand-in for the mpay SDK's handler of the "mobile_login" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.av; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h).
package com.netease.mpay.app;

import android.app.Activity;

public class av extends h {

    public av(Activity activity) {
        super(activity, "手机登录");
    }
}
