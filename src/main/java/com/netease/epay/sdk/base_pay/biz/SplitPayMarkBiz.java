package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.BaseSplitInfo;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Marks the order (BaseData.getBus().orderId) to be paid in parts, with the chosen split way
 * (its title and the page it leads to), at split_pay_mark.htm.
 */
public class SplitPayMarkBiz {

    private JSONObject prepareParams(BaseSplitInfo splitInfo) {
        JSONObject postBody = new JsonBuilder().build();
        LogicUtil.jsonPut(postBody, "orderId", BaseData.getBus().orderId);
        if (splitInfo != null) {
            LogicUtil.jsonPut(postBody, "splitType", splitInfo.getTitle());
            LogicUtil.jsonPut(postBody, "redirectUrl", splitInfo.redirectUrl);
        }
        return postBody;
    }

    public void execute(FragmentActivity activity, BaseSplitInfo splitInfo, NetCallback callback) {
        HttpClient.startRequest("split_pay_mark.htm", prepareParams(splitInfo), false, activity, callback);
    }
}
