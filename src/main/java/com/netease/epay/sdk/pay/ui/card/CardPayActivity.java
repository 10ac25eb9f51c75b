package com.netease.epay.sdk.pay.ui.card;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;

/**
 * Pays the order with a new card: runs the add-card flow ("card", for the bank the chooser picked)
 * and then goes back to the cashier, which pays with the card just added (or shows the chooser
 * again when adding failed or was left).
 */
public class CardPayActivity extends SdkActivity {

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        JSONObject json = ControllerJsonBuilder.getCardJson(false, 1, null);
        if (controller != null) {
            LogicUtil.jsonPut(json, "bankStyleId", controller.bankStyleId);
            LogicUtil.jsonPut(json, "supportGateSign", controller.supportGateSign);
        }
        ControllerRouter.route("card", this, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (!result.isSuccess) {
                    PayData.nowPayChooser = null;
                }
                PayingActivity.startActivity(CardPayActivity.this);
                finish();
            }
        });
    }
}
