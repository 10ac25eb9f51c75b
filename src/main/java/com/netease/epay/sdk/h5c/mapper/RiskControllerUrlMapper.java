/*
 * Maps a risk interception onto the internal.risk H5c page. convert hands the page the intercepted
 * request parameters and the server response. getH5cUrl builds the URL only when the caller opts
 * in with useH5cScene.
 */
package com.netease.epay.sdk.h5c.mapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;
import com.netease.epay.sdk.h5c.H5cRouteUtil;

import org.json.JSONObject;

public class RiskControllerUrlMapper extends ControllerUrlMapping {

    public RiskControllerUrlMapper(String preController) {
        super(preController);
    }

    @Override
    public String getUrlMappingKey() {
        return "internal.risk";
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {
        JSONObject param = new JSONObject();
        // interceptedParams is stored as-is, whatever type it holds.
        LogicUtil.jsonPut(param, "risk_requestParam", scene.opt("interceptedParams"));
        JSONObject response;
        try {
            // The response object is turned into JSON through a Gson round trip. Any failure is
            // reported and leaves risk_response as an empty object.
            String json = SdkGson.getGson().toJson(scene.opt("response"));
            response = new JSONObject(json);
        } catch (Exception e) {
            response = new JSONObject();
            ExceptionUtil.handleException(e, "EP5C81");
        }
        LogicUtil.jsonPut(param, "risk_response", response);

        LogicUtil.jsonPut(param, "h5cScene", getUrlMappingKey());
        LogicUtil.jsonPut(scene, "callingParam", param);
        LogicUtil.jsonPut(scene, "h5cScene", getUrlMappingKey());
        return scene;
    }

    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject scene) {
        if (!scene.optBoolean("useH5cScene"))
            return null;
        // The route is resolved against the current foreground activity. Then the orderId from the
        // shared bus and the caller's h5cScene are appended.
        String url = H5cRouteUtil.getH5cUrl(FrameworkActivityManager.getInstance().currentActivity(), "internal.risk");
        url = LogicUtil.addUrlParam(url, "orderId", BaseData.getBus().orderId);
        url = LogicUtil.addUrlParam(url, "h5cScene", scene.optString("h5cScene"));
        return url;
    }

}
