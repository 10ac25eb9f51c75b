/*
 * Tracking event for a free-pay click. Only prepareParams is overridden, so the JsonBuilder body
 * is tagged CLICK_FREE_PAY and everything else is left to TrackEventBiz.
 */
package com.netease.epay.sdk.base_pay.biz;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class ClickFreePayTrackEventBiz extends TrackEventBiz {

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "CLICK_FREE_PAY");
        return postBody;
    }
}
