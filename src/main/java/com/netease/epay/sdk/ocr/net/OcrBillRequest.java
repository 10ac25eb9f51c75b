/*
 * Acts as the callback class handed to the OCR kit. call posts the kit's parameters to the given
 * URL with a callChannel field and ignores the response. dataCollect forwards the kit's tracking
 * events into the SDK's data collection, adding a bizType attribute.
 */
package com.netease.epay.sdk.ocr.net;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.datacoll.DataPointWrapper;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.datac.SdkDataPointWrapper;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.Map;

import org.json.JSONObject;

import com.netease.epay.brick.ocrkit.callback.BillCollector;

@Keep
public class OcrBillRequest implements BillCollector {

    @Override
    public void call(FragmentActivity activity, String requestURL, Map param) {
        // An empty or null param map leaves jsonObject empty before jsonPut.
        JSONObject jsonObject = new JSONObject();
        if (param != null && param.size() > 0) {
            // Each map entry becomes a top-level field of the request JSON.
            jsonObject = new JSONObject(param);
        }
        // callChannel is added after the caller's entries have been copied in.
        LogicUtil.jsonPut(jsonObject, "callChannel", "EPAYSDK");
        JSONObject dataJson = new JsonBuilder().build(jsonObject);
        HttpClient.startRequest(requestURL, dataJson, false, activity, new NetCallback<Object>() {
            // The success handler is empty, so any response body is discarded and nothing is
            // reported back to the kit.
            @Override
            public void success(FragmentActivity activity, Object obj) {
            }
        }, false);
    }

    @Override
    public void dataCollect(String category, String event_id, String label, Map<String, String> param) {
        DataPointWrapper builder = new SdkDataPointWrapper();
        // bizType is appended after the kit-supplied attrs, so it is sent alongside them.
        builder.category(category).eventId(event_id).label(label).attrs(param).appendAttrs("bizType", "内嵌epaysdk");
        DataCollect.append(builder.build());
    }
}
