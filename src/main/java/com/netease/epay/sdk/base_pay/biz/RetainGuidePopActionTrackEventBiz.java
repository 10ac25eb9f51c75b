/*
 * Reports a user action on a retain popup. execute needs a non-empty retainType and a non-empty
 * payMethod after acquirePayMethodInfo. It then sends the retain type inside a stringified
 * retainInfo object together with the action info. prepareParams tags the body
 * RETAIN_GUIDE_POP_ACTION.
 */
package com.netease.epay.sdk.base_pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class RetainGuidePopActionTrackEventBiz extends TrackEventBiz {

    public void execute(FragmentActivity activity, String retainType, String retainGuidePopActionInfo) {
        if (TextUtils.isEmpty(retainType)) {
            return;
        }
        //按需添加支付方式，若暂无支付方式不发埋点
        acquirePayMethodInfo();
        if (TextUtils.isEmpty(payMethod)) {
            return;
        }

        // Here payMethod only decides whether the event is sent. Unlike
        // RetainGuidePopTrackEventBiz, neither it nor bankId or quickPayId is added to extraInfo.
        JSONObject extraInfo = new JSONObject();
        JSONObject retainInfo = new JSONObject();
        LogicUtil.jsonPut(retainInfo, "retainType", retainType);
        // retainInfo goes in as a JSON string, the same encoding guideInfo uses in
        // FailGuidePopTrackEventBiz.
        LogicUtil.jsonPut(extraInfo, "retainInfo", retainInfo.toString());
        LogicUtil.jsonPut(extraInfo, "retainGuidePopActionInfo", retainGuidePopActionInfo);
        startRequest(activity, extraInfo);
    }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "RETAIN_GUIDE_POP_ACTION");
        return postBody;
    }
}
