/*
 * Base for account-related h5c messages. It reads accountId once in the constructor, empty when
 * absent, for subclasses to share.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/**
 * h5c涉及账户操作时，都带上accountId
 */

public class H5CBaseMsg extends BaseMsg {
    public String accountId;

    public H5CBaseMsg(JSONObject msg) {
        super(msg);
        accountId = msg.optString("accountId");
    }
}
