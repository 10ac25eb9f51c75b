package com.netease.epay.sdk.universalpay.chooser;

import android.app.Activity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.universalpay.UniversalPayController;

import org.json.JSONObject;

/**
 * A pay method of the cashier (a card, the balance, the wallet balance, password-free pay, an
 * online bank): paying with it opens the cashier ("pay" route) on the order, with the chosen card;
 * the cashier's answer is the universal pay's.
 */
public class CashierChooser extends PayChooser implements OrderedChooser {
    private final int order;

    public CashierChooser(IPayChooser payChooser, int order) {
        super(payChooser);
        this.order = order;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void pay(final Activity activity) {
        BaseController universal = ControllerRouter.getController(UniversalPayController.KEY);
        String orderId = universal instanceof UniversalPayController ? ((UniversalPayController) universal).orderId : PayData.mainOrderId;
        JSONObject args = ControllerJsonBuilder.getPayJson(orderId);
        if (payChooser instanceof Card) {
            LogicUtil.jsonPut(args, "quickPayId", ((Card) payChooser).getBankQuickPayId());
            LogicUtil.jsonPut(args, "bankId", ((Card) payChooser).bankId);
        }
        ControllerRouter.route("pay", activity, args, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                UniversalPayController.handlePayResult(activity, result);
            }
        });
    }
}
