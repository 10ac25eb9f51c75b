package com.netease.epay.sdk.base.datacoll;

import java.io.Serializable;

import org.json.JSONObject;

/** One tracked event as it is sent (and cached on disk while the upload waits). */
public abstract class DataPoint implements Serializable {
    public abstract JSONObject toJson();
}
