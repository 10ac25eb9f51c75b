package com.netease.epay.sdk.base.network;

import org.json.JSONObject;

/** Builds a request's body just before it is sent (so it carries the freshest data). */
public interface IParamsCallback {
    JSONObject getJsonObject();
}
