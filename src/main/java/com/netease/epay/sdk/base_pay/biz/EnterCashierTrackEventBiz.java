/*
 * Reports entry into a cashier. execute puts the cashier name into extra info, lets the inherited
 * addPayExtraInfo add to it, and passes it to startRequest. prepareParams tags the base body
 * ENTER_CASHIER.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class EnterCashierTrackEventBiz extends TrackEventBiz {

    @Override
    public void execute(FragmentActivity activity, String cashierName) {
        JSONObject extraInfo = new JSONObject();
        // cashierName is not checked for empty here, unlike the entrance type in the biometrics
        // event.
        LogicUtil.jsonPut(extraInfo, "cashierName", cashierName);
        addPayExtraInfo(extraInfo);
        startRequest(activity, extraInfo);
    }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "ENTER_CASHIER");
        return postBody;
    }
}
