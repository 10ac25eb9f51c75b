package com.netease.nepaggregate.sdk.unionpay;

import android.content.Context;
import android.content.Intent;

/**
 * A UnionPay channel run from UnionPayActivity: it starts the payment there and gets the
 * activity's result back.
 */
public interface UnionPayHandler {
    void start(Context context);

    void handleResult(Intent data);
}
