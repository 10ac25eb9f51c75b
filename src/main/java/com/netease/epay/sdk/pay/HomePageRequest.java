package com.netease.epay.sdk.pay;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;

/** Asks the server for the cashier's data of the current order: the account's cards, balance and offers. */
public class HomePageRequest {
    protected final PayingActivity activity;

    public HomePageRequest(PayingActivity activity) {
        this.activity = activity;
    }

    @NonNull
    protected String getHomePageUrl() {
        return "pay_home_page.htm";
    }

    public void refreshHomeData(NetCallback<HomeData> callback) {
        JSONObject json = new JsonBuilder().addBizType().build();
        PayController.addPasswordFreePayInfo(json);
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null && controller.quickPayId != null) {
            LogicUtil.jsonPut(json, "quickPayId", controller.quickPayId);
        }
        HttpClient.startRequest(getHomePageUrl(), json, false, activity, callback, true);
    }
}
