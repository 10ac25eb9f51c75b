/*
 * Sends a tracking event whose name the caller chooses at construction. prepareParams tags the
 * body with that stored name. execute sends the pay method plus a cashierName chosen by which page
 * interface the hosting activity implements.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.IPayPage;
import com.netease.epay.sdk.base.ui.IUniversalPayPage;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class OtherTrackEventBiz extends TrackEventBiz {

    /**
     * Set once in the constructor and read by prepareParams on each request.
     */
    private String event;

    public OtherTrackEventBiz(String event) {
        this.event = event;
    }

    @Override
    public void execute(FragmentActivity activity, String payMethod) {

        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);

        // IUniversalPayPage is tested before IPayPage, so an activity that implements both is
        // reported as epaySdkAggregateCashier. An activity that implements neither sends no
        // cashierName.
        if (activity instanceof IUniversalPayPage) {
            LogicUtil.jsonPut(extraInfo, "cashierName", "epaySdkAggregateCashier");
        } else if (activity instanceof IPayPage) {
            LogicUtil.jsonPut(extraInfo, "cashierName", "epaySdkCashier");
        }

        startRequest(activity, extraInfo);
    }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", event);
        return postBody;
    }
}
