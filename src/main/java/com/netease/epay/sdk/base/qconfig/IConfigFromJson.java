package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

/** A config item that reads itself from its json value. */
public interface IConfigFromJson {
    IConfigFromJson json(JSONObject json);
}
