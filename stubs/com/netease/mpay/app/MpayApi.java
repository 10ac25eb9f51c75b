// Stand-in for the mpay SDK's entry (com.netease.mpay.app.MpayApi; the mpay SDK is not in the tree and no
// registry serves it): the game's activity, product name and key and the options it was made with. The
// mpay servers are not rebuilt.
package com.netease.mpay.app;

import android.app.Activity;

public class MpayApi {

    protected final Activity activity;
    protected final String productName;
    protected final String productKey;
    protected final d options;

    public MpayApi(Activity activity, String productName, String productKey, d options) {
        this.activity = activity;
        this.productName = productName;
        this.productKey = productKey;
        this.options = options;
    }
}
