/*
 * Maps SMS verification h5c calls to the pay.ecard scene. It adds the current order id from the
 * shared bus data both to the nested callingParam and to the built URL. No URL is produced unless
 * the message already names an h5cScene, which convert does not set itself.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;

import org.json.JSONObject;

public class VerifySmsControllerMapper extends ControllerUrlMapping {

    @NonNull
    @Override
    public JSONObject convert(JSONObject msg) {
        JSONObject callingParam = new JSONObject();
        // orderId is put before msg's entries are merged in, so whatever msg supplies is applied
        // after it.
        LogicUtil.jsonPut(callingParam, "orderId", BaseData.getBus().orderId);
        LogicUtil.jsonPutAll(callingParam, msg);
        LogicUtil.jsonPut(msg, "callingParam", callingParam);
        return msg;
    }

    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject msg) {
        String h5cScene = msg.optString("h5cScene");
        if (TextUtils.isEmpty(h5cScene)) {
            return null;
        }
        String h5cUrl = super.getH5cUrl(msg);
        if (!TextUtils.isEmpty(h5cUrl)) {
            // Only a non-empty base URL gets the orderId query parameter. A null or empty URL is
            // returned as it came.
            return LogicUtil.addUrlParam(h5cUrl, "orderId", BaseData.getBus().orderId);
        }
        return h5cUrl;
    }

    public VerifySmsControllerMapper(String controllerName) {
        super(controllerName);
    }

    @Override
    public String getUrlMappingKey() {
        return "pay.ecard";
    }

}
