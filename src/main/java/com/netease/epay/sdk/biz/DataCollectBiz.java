/*
 * Builds and sends one monitoring event to "data_collect.htm". execute pulls an optional JSON
 * payload from the DataProvider and hands it to startRequest. startRequest adds the subclass's
 * bizType to the payload and nests it under "monitorData" in the request params, which
 * prepareParams tags with the event name. Both network callbacks are empty, so the outcome of the
 * request is ignored. Subclasses customise the request only through getBizType and prepareParams.
 */
package com.netease.epay.sdk.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public abstract class DataCollectBiz {
    /**
     * Optional; when null, the event is sent with an empty payload apart from bizType.
     */
    private final DataProvider dataProvider;
    private final String event;

    public DataCollectBiz(String event) {
        this(event, null);
    }

    public DataCollectBiz(String event, DataProvider dataProvider) {
        this.event = event;
        this.dataProvider = dataProvider;
    }

    public void execute(FragmentActivity activity) {
        // provideData runs at execute time, so the payload reflects the state when the event
        // fires, not when this object was built.
        final JSONObject data = dataProvider != null ? dataProvider.provideData() : null;
        startRequest(activity, data);
    }

    /**
     * Called after the payload is finished; overrides can add top-level params but should keep the
     * "event" entry.
     */
    protected JSONObject prepareParams() {
        JSONObject params = new JsonBuilder().build();
        LogicUtil.jsonPut(params, "event", event);
        return params;
    }

    protected void startRequest(FragmentActivity activity, JSONObject data) {
        // A null payload is replaced so that bizType and "monitorData" are still sent.
        if (data == null) {
            data = new JSONObject();
        }
        LogicUtil.jsonPut(data, "bizType", getBizType());
        JSONObject params = prepareParams();
        LogicUtil.jsonPut(params, "monitorData", data);
        HttpClient.startRequest("data_collect.htm", params, false, activity, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object data) {

            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {

            }
        }, false);
    }


    /**
     * Default of null; subclasses override to label the payload's "bizType".
     */
    protected String getBizType() {
        return null;
    }

    public interface DataProvider {
        JSONObject provideData();
    }
}
