/*
 * Reports that a retain popup was shown. execute sends nothing unless retainType is non-empty and
 * payMethod is non-empty after acquirePayMethodInfo. Otherwise it sends the pay method, bank id,
 * quick-pay id and a stringified retainInfo through startRequest. prepareParams tags the body
 * RETAIN_GUIDE_POP.
 */
package com.netease.epay.sdk.base_pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class RetainGuidePopTrackEventBiz extends TrackEventBiz {

   @Override
   public void execute(FragmentActivity activity, String retainType) {
      if (TextUtils.isEmpty(retainType)) {
         return;
      }
      //按需添加支付方式，若暂无支付方式不发埋点
      acquirePayMethodInfo();
      if (TextUtils.isEmpty(payMethod)) {
         return;
      }

      JSONObject extraInfo = new JSONObject();
      // The two early returns guarantee payMethod is non-empty here. bankId and quickPayId are put
      // as they are, with no check of their own.
      LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);
      LogicUtil.jsonPut(extraInfo, "bankId", bankId);
      LogicUtil.jsonPut(extraInfo, "quickPayId", quickPayId);
      JSONObject retainInfo = new JSONObject();
      LogicUtil.jsonPut(retainInfo, "retainType", retainType);
      // retainInfo is stored as a string rather than a nested object.
      LogicUtil.jsonPut(extraInfo, "retainInfo", retainInfo.toString());
      startRequest(activity, extraInfo);
   }

    @Override
    protected JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "event", "RETAIN_GUIDE_POP");
        return postBody;
    }
}
