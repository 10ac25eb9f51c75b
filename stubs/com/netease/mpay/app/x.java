// Stand-in for the mpay SDK's handler of the "web_links" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.x; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h).
package com.netease.mpay.app;

import android.app.Activity;

public class x extends h {

    public x(Activity activity) {
        super(activity, "网页");
    }
}
