// Stand-in for the mpay SDK's handler of the "urs_login" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.u; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h).
package com.netease.mpay.app;

import android.app.Activity;

public class u extends h {

    public u(Activity activity) {
        super(activity, "网易帐号登录");
    }
}
