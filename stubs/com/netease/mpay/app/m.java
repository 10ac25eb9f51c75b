// Stand-in for the mpay SDK's handler of the "urs_register" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.m; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h).
package com.netease.mpay.app;

import android.app.Activity;

public class m extends h {

    public m(Activity activity) {
        super(activity, "注册");
    }
}
