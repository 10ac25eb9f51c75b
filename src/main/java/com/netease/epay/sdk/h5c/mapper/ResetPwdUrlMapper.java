/*
 * Chooses between the find-password page and the internal password-set page, and records the
 * chosen key in currentUrlMappingKey. Because getUrlMappingKey returns that field, getH5cUrl must
 * run before convert for the h5cScene written there to be set; until then it is null.
 */
package com.netease.epay.sdk.h5c.mapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;
import com.netease.epay.sdk.h5c.H5cRouteUtil;

import org.json.JSONObject;

public class ResetPwdUrlMapper extends ControllerUrlMapping {
    private String currentUrlMappingKey;

    public ResetPwdUrlMapper(String preController) {
        super(preController);
    }

    @Override
    public String getUrlMappingKey() {
        return currentUrlMappingKey;
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {
        JSONObject param = new JSONObject();
        LogicUtil.jsonPut(param, "businessType", scene.optString("businessType"));
        LogicUtil.jsonPut(param, "h5cScene", getUrlMappingKey());
        LogicUtil.jsonPut(scene, "callingParam", param);
        LogicUtil.jsonPut(scene, "h5cScene", getUrlMappingKey());
        return scene;
    }

    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject scene) {
        //找回密码
        if (scene != null && scene.optInt("type") == 1) {
            currentUrlMappingKey = "wallet.findPassword";
            return super.getH5cUrl(scene);
        }

        // Without useH5cScene, no page is used and currentUrlMappingKey keeps its earlier value.
        if (!scene.optBoolean("useH5cScene"))
            return null;

        currentUrlMappingKey = "internal.passwd.set";
        String url = H5cRouteUtil.getH5cUrl(FrameworkActivityManager.getInstance().currentActivity(), getUrlMappingKey());
        url = LogicUtil.addUrlParam(url, "orderId", BaseData.getBus().orderId);
        // The h5cScene parameter is the caller's scene value, not the internal.passwd.set key.
        url = LogicUtil.addUrlParam(url, "h5cScene", scene.optString("h5cScene"));
        return url;
    }
}
