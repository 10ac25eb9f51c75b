/*
 * Reports a free-pay open selection. execute records the free-pay type and the isShortNameList
 * flag in extra info and sends it through startRequest. prepareParams tags the body
 * FREE_PAY_OPEN_SELECT.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class FreePayOpenSelectTrackEventBiz extends TrackEventBiz {

    public void execute(FragmentActivity activity, String freePayType, boolean isShortNameList){
        // No empty check is made, so freePayType is put exactly as given.
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "freePayType", freePayType);
        LogicUtil.jsonPut(extraInfo, "isShortNameList", isShortNameList);
        startRequest(activity, extraInfo);
    }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "FREE_PAY_OPEN_SELECT");
        return postBody;
    }
}
