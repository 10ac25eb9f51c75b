/*
 * Handles a tap on a bank card that has to be re-signed. It routes to the card controller with the
 * re-sign JSON for that card. On success it copies the returned quickPayId into the pay
 * controller, finishes the current activity and launches PayingActivity. The tracking event is
 * sent right after routing starts, without waiting for the result.
 */
package com.netease.epay.sdk.pay.action;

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

import org.json.JSONObject;

class CardResignClickListener implements View.OnClickListener {

    private Card card;

    CardResignClickListener(Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = LogicUtil.getActivityFromView(v);
        /**
         * 调到 card 跑重制卡流程，重签后讲绑卡界面finish，并重新调起 pay 来重组绑卡串
         */
        ControllerRouter.route("card", activity,
                ControllerJsonBuilder.getReSignCardJson(card), new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        // A failed result leaves the current screen as it is, with nothing stored.
                        if (result.isSuccess) {
                            String quickPayId = null;
                            // If the result object is not a JSONObject, quickPayId stays null, and
                            // that null is still written to the controller, replacing any earlier
                            // id.
                            if (result.obj instanceof JSONObject) {
                                quickPayId = ((JSONObject) result.obj).optString("quickPayId");
                            }
                            PayController payController = (PayController)ControllerRouter.getController("pay");
                            // When no pay controller is registered the id is dropped, but the
                            // activity is still finished and PayingActivity relaunched.
                            if (payController != null) {
                                payController.quickPayId = quickPayId;
                            }
                            activity.finish();
                            PayingActivity.launch(activity);
                        }

                    }
                });
        HashMap<String, String> map = new HashMap<>();
        // Each card field falls back to an empty string when card is null.
        map.put("bankid", card != null ? card.bankId : "");
        map.put("quickpayid", card != null ? card.getBankQuickPayId() : "");
        map.put("resultdesc", card != null ? card.getDesp() : "");
        DATrackUtil.trackEvent("cardResolveClick", "pay", "payMethod", map);
    }
}
