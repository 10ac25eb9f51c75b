package com.netease.epay.sdk.train;

import org.json.JSONObject;

/**
 * One request of the SDK: its api (url), its own fields (buildJson, null for none) and the class its
 * answer is read into; getTargetTrain names the train that carries it (null for a plain one).
 */
public abstract class BaseTicket {
    protected final Class responseClass;

    public BaseTicket(Class responseClass) {
        this.responseClass = responseClass;
    }

    protected abstract JSONObject buildJson();

    protected abstract Train getTargetTrain();

    protected abstract String url();

    public Class getResponseClass() {
        return responseClass;
    }
}
