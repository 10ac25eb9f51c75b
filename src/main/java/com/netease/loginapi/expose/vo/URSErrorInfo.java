package com.netease.loginapi.expose.vo;

import com.netease.loginapi.library.URSJsonResponse;

import org.json.JSONObject;

/**
 * Extra text the server sends with some errors: a Chinese message, a button title and the url the
 * button opens.
 */
public class URSErrorInfo {

    private String url;
    private String cnMsg;
    private String btn;

    public URSErrorInfo() {
    }

    public URSErrorInfo(String url, String cnMsg, String btn) {
        this.url = url;
        this.cnMsg = cnMsg;
        this.btn = btn;
    }

    /**
     * Reads {"url":..,"cnMsg":..,"btn":..}; null when json is null.
     */
    public static URSErrorInfo from(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new URSErrorInfo(json.optString("url", null), json.optString("cnMsg", null), json.optString("btn", null));
    }

    /**
     * Takes the server's extra error text of a response.
     */
    public void copyFrom(URSJsonResponse response) {
        URSErrorInfo info = response == null ? null : response.getErrorInfo();
        if (info != null) {
            this.url = info.url;
            this.cnMsg = info.cnMsg;
            this.btn = info.btn;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getCnMsg() {
        return cnMsg;
    }

    public String getBtn() {
        return btn;
    }

    @Override
    public String toString() {
        return "URSErrorInfo{url=" + url + ", cnMsg=" + cnMsg + ", btn=" + btn + "}";
    }
}
