// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

/** The Weibo app's answer: 0 done, 1 cancelled, 2 failed. */
public abstract class BaseResponse {
    public static final String KEY_ERRCODE = "_weibo_resp_errcode";
    public static final String KEY_ERRMSG = "_weibo_resp_errstr";
    public static final String KEY_TRANSACTION = "_weibo_transaction";

    public int errCode;
    public String errMsg;
    public String transaction;

    public BaseResponse() {
    }

    public BaseResponse(Bundle bundle) {
        fromBundle(bundle);
    }

    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("no response");
        }
        errCode = bundle.getInt(KEY_ERRCODE, 2);
        errMsg = bundle.getString(KEY_ERRMSG);
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
