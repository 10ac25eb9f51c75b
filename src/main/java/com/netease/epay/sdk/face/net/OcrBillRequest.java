/*
 * Provides the OCR component with its network and data-point hooks through the BillCollector
 * interface. call forwards the given params as a request to the given uri. dataCollect tags each
 * data point with a biz type before appending it.
 */
package com.netease.epay.sdk.face.net;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.ocrkit.callback.BillCollector;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.datacoll.DataPointWrapper;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.datac.SdkDataPointWrapper;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.Map;

import org.json.JSONObject;

@Keep
public class OcrBillRequest implements BillCollector {

    @Override
    public void call(FragmentActivity activity, String uri, Map params) {
        // Stays empty for null or empty params.
        JSONObject jsonObject = new JSONObject();
        // Non-empty params are copied into JSON; callChannel is then added and replaces any key of
        // the same name.
        if (params != null && params.size() > 0) {
            jsonObject = new JSONObject(params);
        }
        LogicUtil.jsonPut(jsonObject, "callChannel", "EPAYSDK");
        // The success handler is empty, so the response is dropped and the OCR side gets no result
        // from this call.
        HttpClient.startRequest(uri, new JsonBuilder().build(jsonObject), false, activity, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {

            }
        }, false);

    }

    /**
     * OCR 组件的埋点，由业务侧上报
     */
    @Override
    public void dataCollect(String category, String eventId, String label, Map<String, String> attrs) {
        DataPointWrapper wrapper = new SdkDataPointWrapper();
        // Every point gets bizType appended after the caller's attrs.
        wrapper.category(category).eventId(eventId).label(label).attrs(attrs).appendAttrs("bizType", "内嵌epaysdk");
        DataCollect.append(wrapper.build());
    }

}
