package com.netease.cbg.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.cbg.models.Order;
import com.netease.xyqcbg.pay.PayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app's pay flows start from a screen: orders (or an epay order the server handed out)
 * are paid through the order pay flow (xyqcbg.pay.PayLauncher) or straight through the epay SDK
 * (cbg.pay.PayLauncher).
 */
public final class PayRefundNavigator {

    /** The request code the cart pays under (as the cart's own pay path uses). */
    private static final int REQUEST_CODE_CART_PAY = 6;

    private PayRefundNavigator() {
    }

    /**
     * Pays payItem; the result comes back to the activity's onActivityResult under requestCode. A
     * direct item (an epay order the server made, e.g. for a paid description change) goes
     * straight to the epay SDK with its pay scene as the pay type; any other item goes through the
     * order pay flow with its orders.
     */
    public static void startPay(Activity activity, PayItem payItem, int requestCode) {
        payItem.requestCode = requestCode;
        if (payItem.directPay) {
            PayLauncher.startPayWithAmount(activity, payItem.epayOrderId, requestCode, payItem.payScene, payItem.product);
            return;
        }
        // The order pay flow finds the product under serverId.
        if (TextUtils.isEmpty(payItem.serverId)) {
            payItem.serverId = payItem.product;
        }
        com.netease.xyqcbg.pay.PayLauncher.startPay(activity, payItem);
    }

    /** Pays the epay orders (ids joined by ",") of one product through the order pay flow. */
    public static void startPay(Activity activity, String orderIdsToEpay, int requestCode, int storageType, String product) {
        PayItem payItem = new PayItem(orderIdsToEpay, product);
        payItem.storageTypes = new ArrayList<>();
        payItem.storageTypes.add(storageType);
        startPay(activity, payItem, requestCode);
    }

    /** Pays the chosen cart orders (all of one product) through the order pay flow. */
    public static void startCartPay(Activity activity, List<Order> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        String product = orders.get(0).product;
        PayItem payItem = PayItem.createPayItemForServer(orders, product);
        payItem.product = product;
        startPay(activity, payItem, REQUEST_CODE_CART_PAY);
    }
}
