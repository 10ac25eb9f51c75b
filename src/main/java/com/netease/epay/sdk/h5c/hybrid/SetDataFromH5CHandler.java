/*
 * Stores data sent by the page in the process-wide static BaseData.dataFromH5c, replacing any
 * earlier value. Success is confirmed before the store, and also for a null message, which leaves
 * the old value in place.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.h5c.msg.DataFromH5cMsg;

import org.json.JSONObject;

public class SetDataFromH5CHandler extends FinanceHandler<DataFromH5cMsg> {

    @Override
    protected DataFromH5cMsg buildMsgFromJson(JSONObject rawJson) {
        return new DataFromH5cMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, DataFromH5cMsg request, JsCallback callback) {
        callback.confirm(createRep(0, null));
        if (request != null) {
            BaseData.dataFromH5c = request.dataFromH5c;
        }
    }
}
