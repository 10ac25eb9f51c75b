package com.netease.cbgbase.net.request;

import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.monitor.RequestResourceType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * A request to the app's JSON API: a 2xx answer is parsed and passed to onResponse(JSONObject);
 * another code or a body that is no JSON object goes to onException.
 */
public class ApiRequest extends HttpRequest {

    public ApiRequest(String url) {
        super(url);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (!isSuccess()) {
            onException(new BadHttpCodeException(response.code(), getResponseString()));
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(getResponseString());
        } catch (JSONException e) {
            onException(e);
            return;
        }
        onResponse(json);
    }

    public void onResponse(JSONObject response) {
        LogHelper.debug("ApiRequest", getUrl() + " -> " + response);
    }

    @Override
    protected RequestResourceType getRequestResourceType() {
        return RequestResourceType.API;
    }
}
