// Stand-in for the mpay SDK's handler of the "urs_register_loader" action of MpayApiActivity (obfuscated
// com.netease.mpay.app.as; the mpay SDK is not in the tree): the mpay servers are not rebuilt, so the flow
// says its service is not available (see h). type is the registration kind the action asks for.
package com.netease.mpay.app;

import android.app.Activity;

public class as extends h {

    final String type;

    public as(Activity activity, String type) {
        super(activity, "注册");
        this.type = type;
    }
}
