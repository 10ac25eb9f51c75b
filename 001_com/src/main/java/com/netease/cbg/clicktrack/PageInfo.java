package com.netease.cbg.clicktrack;

import java.util.HashMap;
import java.util.Map;

/** The tracking parameters of one shown page (page_id, page_session_id, referer_page_id ...). */
public class PageInfo {
    private final Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void removeParam(String key) {
        params.remove(key);
    }
}
