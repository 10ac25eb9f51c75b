package com.netease.cbg.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Order;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.xyqcbg.net.ProgressNetCallback;
import org.json.JSONObject;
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

    /**
     * Opens the epay page that sets the order in which password-free pay takes the account's pay
     * methods (the pay setting page's "deduction order" row); callback hears true when the page
     * saved a new order, false otherwise.
     */
    public static void openPaymentOrderSetting(ProductFactory productFactory, Context context, String passwdFreePayId,
                                               Callback2<Object> callback) {
        openPasswdFreeSetting(productFactory, context, passwdFreePayId, callback, false);
    }

    /**
     * Opens the epay page that sets the amount password-free pay may take without a password (the
     * pay setting page's "limit" row); callback hears true when the page saved it, false otherwise.
     */
    public static void openPaymentLimitSetting(ProductFactory productFactory, Context context, String passwdFreePayId,
                                               Callback2<Object> callback) {
        openPasswdFreeSetting(productFactory, context, passwdFreePayId, callback, true);
    }

    /** As the wallet's account page opens: signed SDK args without an order first, then the epay page. */
    private static void openPasswdFreeSetting(ProductFactory productFactory, Context context, final String passwdFreePayId,
                                              final Callback2<Object> callback, final boolean limit) {
        final Activity activity = (Activity) context;
        PayLauncher.requestEpayPayInfo(activity, new PayInfo("", productFactory.getProduct()), new ProgressNetCallback(activity) {
            @Override
            protected void onSuccess(JSONObject ret) {
                EpayHelper.initParams(new EpayInitParams(null, ret.optString("epay_sdk_pay_args"), ret.optString("epay_sdk_pay_sign")));
                EpayHelper helper = PayLauncher.createEpayHelper(activity, event -> callback.onResult(event.isSucc));
                if (limit) {
                    helper.setPasswdFreePayLimit(activity, passwdFreePayId);
                } else {
                    helper.setPasswdFreePaySequence(activity, passwdFreePayId);
                }
            }
        }, null);
    }
}
