package com.netease.epay.sdk.base.qconfig;

import android.text.TextUtils;

import org.json.JSONObject;

/** The SDK's fixed pages by name ("epaysdk_static_urls", e.g. "qykfUrl": the online service). */
public class StaticUrlsConfig implements IConfigFromJson {
    private JSONObject json;

    @Override
    public IConfigFromJson json(JSONObject json) {
        this.json = json;
        return this;
    }

    /** The page's url, or the given one when the config has none. */
    public String queryUrl(String name, String defaultUrl) {
        String url = json == null ? null : json.optString(name, null);
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }
}
