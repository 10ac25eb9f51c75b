/*
 * Sends the CLICK_BIOMETRICS_OPEN tracking event. execute builds an extra-info object from the
 * entrance type and, when a pay method is known, adds that method's bank and quick-pay ids, then
 * passes it to the inherited startRequest. prepareParams supplies the base body that carries the
 * event name.
 */
package com.netease.epay.sdk.base_pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class ClickBiometricsOpenTrackEventBiz extends TrackEventBiz {

    @Override
    public void execute(FragmentActivity activity, String biometricsOpenEntranceType) {
        // A null or empty entrance type sends nothing.
        if (TextUtils.isEmpty(biometricsOpenEntranceType)) {
            return;
        }
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "entranceType", biometricsOpenEntranceType);
        //按需添加支付方式
        acquirePayMethodInfo();
        // The three pay-method keys are added together, and only when payMethod is non-empty after
        // acquirePayMethodInfo. Otherwise the event carries entranceType alone.
        if (!TextUtils.isEmpty(payMethod)) {
            LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);
            LogicUtil.jsonPut(extraInfo, "bankId", bankId);
            LogicUtil.jsonPut(extraInfo, "quickPayId", quickPayId);
        }
        startRequest(activity, extraInfo);
    }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "CLICK_BIOMETRICS_OPEN");
        return postBody;
    }
}
