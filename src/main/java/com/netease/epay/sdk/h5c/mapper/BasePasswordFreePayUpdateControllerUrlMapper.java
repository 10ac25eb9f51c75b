/*
 * Routes a password-free-pay update request to an H5c page, using the mapping key inherited from
 * ControllerUrlMapping since none is overridden here. convert copies passwdFreePayId into a
 * callingParam object on the scene, and getH5cUrl carries the same id and the scene key as URL
 * query parameters.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;

import org.json.JSONObject;

public class BasePasswordFreePayUpdateControllerUrlMapper extends ControllerUrlMapping {

    @Keep
    public BasePasswordFreePayUpdateControllerUrlMapper(String preController) {
        super(preController);
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {
        JSONObject param = new JSONObject();
        LogicUtil.jsonPut(param, "passwdFree_passwdFreePayId", scene.optString("passwdFreePayId"));
        LogicUtil.jsonPut(param, "h5cScene", getUrlMappingKey());
        LogicUtil.jsonPut(scene, "h5cScene", getUrlMappingKey());
        LogicUtil.jsonPut(scene, "callingParam", param);
        return scene;
    }

    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject scene) {
        // Parameters are appended only when the base lookup yields a non-empty URL. A missing
        // passwdFreePayId becomes an empty value, so the page gains passwdFreePayId= with nothing
        // after it, followed by h5cScene set to the mapping key.
        String url = super.getH5cUrl(scene);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("passwdFreePayId", scene.optString("passwdFreePayId"))
                    .appendQueryParameter("h5cScene", getUrlMappingKey()).build();
            url = uri.toString();
        }
        return url;
    }
}
