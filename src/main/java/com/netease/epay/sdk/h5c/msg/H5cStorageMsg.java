/*
 * Describes a key-value storage request from the page. The key is scoped per account unless the
 * request is marked visible to all users.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class H5cStorageMsg extends BaseMsg {
    public boolean isPersistence;
    public boolean isVisibleToAllUser;
    private String key;
    public String value;

    public H5cStorageMsg(JSONObject msg) {
        super(msg);
        this.isPersistence = msg.optBoolean("isPersistence");
        this.isVisibleToAllUser = msg.optBoolean("isVisibleToAllUser", false);
        this.key = msg.optString("key");
        this.value = msg.optString("value");
    }

    public String getKey() {
        // Per-user keys get the core account id and an underscore as a prefix, so account A and
        // key k give A_k.
        return isVisibleToAllUser ? key : String.format("%s_%s", BaseData.getBus().coreAccountId, key);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // The value is returned under cacheValue.
        LogicUtil.jsonPut(object, "cacheValue", value);
        return object;
    }

}
