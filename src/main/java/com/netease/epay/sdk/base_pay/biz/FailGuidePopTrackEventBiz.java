/*
 * Reports that a failure guide popup was shown. execute packs the popup detail, guide method,
 * guide quick-pay id and guide bank id into a guideInfo object, then places it in extra info for
 * startRequest. prepareParams tags the body FAIL_GUIDE_POP.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class FailGuidePopTrackEventBiz extends TrackEventBiz {

    @Override
    public void execute(FragmentActivity activity, String guidePopDetail, String guideMethod, String guideQuickPayId, String guideBankId) {
        JSONObject extraInfo = new JSONObject();
        JSONObject guideInfo = new JSONObject();
        LogicUtil.jsonPut(guideInfo, "guidePopDetail", guidePopDetail);
        LogicUtil.jsonPut(guideInfo, "guideMethod", guideMethod);
        LogicUtil.jsonPut(guideInfo, "guideQuickPayId", guideQuickPayId);
        LogicUtil.jsonPut(guideInfo, "guideBankId", guideBankId);
        // guideInfo is stored as its string form, not as a nested object, so the receiver gets a
        // single JSON-encoded string field.
        LogicUtil.jsonPut(extraInfo, "guideInfo", guideInfo.toString());
        startRequest(activity, extraInfo);
    }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "FAIL_GUIDE_POP");
        return postBody;
    }
}
