/*
 * Maps universal-pay h5c calls: it picks the scene key from the current business type and wraps
 * the incoming message's fields into a nested callingParam object. convert stamps the scene into
 * msg first, so the later copy of msg into callingParam carries it too.
 */
package com.netease.epay.sdk.h5c.mapper;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;
import com.netease.epay.sdk.model.BizType;

import org.json.JSONObject;

public class UniversalPayControllerUrlMapper extends ControllerUrlMapping {
    public UniversalPayControllerUrlMapper(String controllerName) {
        super(controllerName);
        this.action = new PayPreAction(this);
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject msg) {
        LogicUtil.jsonPut(msg, "h5cScene", getUrlMappingKey());

        JSONObject callingParam = new JSONObject();
        LogicUtil.jsonPut(callingParam, "h5cScene", getUrlMappingKey());
        // quickPayId and orderId are stored again under keys with a pay_ prefix. A missing key
        // gives an empty string from optString.
        LogicUtil.jsonPut(callingParam, "pay_quickPayId", msg.optString("quickPayId"));
        LogicUtil.jsonPut(callingParam, "pay_orderId", msg.optString("orderId"));
        // This runs before callingParam is attached to msg, so only msg's own entries are copied
        // and the nested object never contains itself.
        LogicUtil.jsonPutAll(callingParam, msg);
        LogicUtil.jsonPut(msg, "callingParam", callingParam);
        return msg;
    }

    @Override
    public String getUrlMappingKey() {
        // The check reads the shared CoreData.biz on every call, so the key follows the active
        // business. Pre-auth pay gives pay.preAuth; any other business gives pay.ue.
        if (CoreData.biz == BizType.BIZ_PREAUTHPAY) {
            return "pay.preAuth";
        }
        return "pay.ue";
    }
}
