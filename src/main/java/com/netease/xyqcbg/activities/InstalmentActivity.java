package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * The instalment page of an XYQ order: the order's detail page (its instalment part is paid from
 * there), opened with the order's epay id. A bargain prepay order is marked with
 * "key_bargain_prepay".
 */
public class InstalmentActivity extends OrderDetailActivity {

    public static void start(Activity activity, String orderIdToEpay) {
        forward(activity, orderIdToEpay, false);
    }

    public static void forward(Activity activity, String orderIdToEpay) {
        forward(activity, orderIdToEpay, false);
    }

    public static void forward(Activity activity, String orderIdToEpay, boolean bargainPrepay) {
        Intent intent = new Intent(activity, InstalmentActivity.class);
        intent.putExtra("key_orderid_to_epay", orderIdToEpay);
        intent.putExtra("key_bargain_prepay", bargainPrepay);
        activity.startActivity(intent);
    }
}
