/*
 * Click handler that re-signs a card whose status blocks payment. It routes to the "card"
 * controller with a re-sign JSON built from the card. On success it copies the returned quickPayId
 * onto the "pay" controller and restarts PayingActivity. The click is tracked with the card's bank
 * id, quick-pay id and description.
 */
package com.netease.epay.sdk.pay.listener;

import android.app.Activity;
import android.view.View;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 黏连卡重新签约触发器
 */
class CardResignListener implements View.OnClickListener {
    private Card card;

    CardResignListener(Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = LogicUtil.getActivityFromView(v);
        ControllerRouter.route("card", activity, ControllerJsonBuilder.getReSignCardJson(card), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                // A failed result changes nothing, and the user stays on the current screen.
                if (controllerResult.isSuccess) {
                    JSONObject otherParams = controllerResult.otherParams;
                    // optString gives an empty string when the key is absent. The id is null only
                    // when no otherParams came back.
                    String quickPayId = otherParams != null ? otherParams.optString("quickPayId") : null;
                    PayController payController = (PayController) ControllerRouter.getController("pay");
                    if (payController != null) {
                        payController.quickPayId = quickPayId;
                    }
                    // The current activity is finished and then used to start a new
                    // PayingActivity, so the paying screen is replaced.
                    activity.finish();
                    PayingActivity.startActivity(activity);
                }
            }
        });

        // Tracked as soon as routing starts, not after the result. A null card gives empty fields.
        Map<String, String> data = new HashMap<>();
        data.put("bankid", card != null ? card.bankId : "");
        data.put("quickpayid", card != null ? card.getBankQuickPayId() : "");
        data.put("resultdesc", card != null ? card.getDesp() : "");
        DATrackUtil.trackEvent("cardResolveClick", "pay", "payMethod", data);
    }
}
