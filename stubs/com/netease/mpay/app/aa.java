// Stand-in for the mpay SDK's handler of the "weibo_sso_login" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.aa; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h).
package com.netease.mpay.app;

import android.app.Activity;

public class aa extends h {

    public aa(Activity activity) {
        super(activity, "微博登录");
    }
}
