// Stand-in for the mpay SDK's handler of the "login_kept" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.ar; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h).
package com.netease.mpay.app;

import android.app.Activity;

public class ar extends h {

    public ar(Activity activity) {
        super(activity, "登录");
    }
}
