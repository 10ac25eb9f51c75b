/*
 * Converts hybrid message data into forms the H5c layer uses. One method builds a page
 * configuration field by field from an open-webview message; the other produces a JSONObject view
 * of a Card through Gson.
 */
package com.netease.epay.sdk.h5c.mapper;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.h5c.msg.OpenH5cWebViewMsg;
import com.netease.epay.sdk.h5c.ui.H5cPageConfig;

import org.json.JSONObject;

public class HybridMsgDataMapper {

    /**
     * Each call returns a new H5cPageConfig. The page init data comes from msg.getData() rather
     * than from a field.
     */
    public static H5cPageConfig from(OpenH5cWebViewMsg msg) {
        H5cPageConfig config = new H5cPageConfig();
        config.titleVisible = msg.visible;
        config.showBack = msg.showBack;
        config.showClose = msg.showClose;
        config.title = msg.title;
        config.jsCallbackId = msg.callback;
        config.pageInitDta = msg.getData();
        config.html = msg.html;
        return config;
    }

    public static JSONObject toJson(Card reTimesCard) {
        JSONObject data;
        try {
            // Serialising to a string and reparsing yields org.json types. Any failure in either
            // step is reported and returns an empty JSONObject, so callers always get a non-null
            // object.
            String json = SdkGson.getGson().toJson(reTimesCard);
            data = new JSONObject(json);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C03");
            data = new JSONObject();
        }
        return data;
    }
}
