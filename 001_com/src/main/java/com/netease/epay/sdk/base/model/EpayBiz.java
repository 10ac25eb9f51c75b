package com.netease.epay.sdk.base.model;

import org.json.JSONObject;

/**
 * One SDK business: its numeric type, the bizType value the server expects (may be null) and a
 * readable description.
 */
public class EpayBiz {
    private final int type;
    private final String epayNetReqVal;
    private final String bizDesc;
    private JSONObject extraParams;

    public EpayBiz(int type, String epayNetReqVal, String bizDesc) {
        this.type = type;
        this.epayNetReqVal = epayNetReqVal;
        this.bizDesc = bizDesc;
    }

    public int type() {
        return type;
    }

    /**
     * The server's bizType for this business; without one, the description stands in when
     * {@code descIfNull} is set.
     */
    public String getEpayNetReqVal(boolean descIfNull) {
        if (epayNetReqVal == null && descIfNull) {
            return bizDesc;
        }
        return epayNetReqVal;
    }

    /** Adding a card inside a business reports that business; a plain add-card reports "quickPaySign". */
    public String getBindCardEpayBizType() {
        return epayNetReqVal != null ? epayNetReqVal : "quickPaySign";
    }

    public String getBizDesc() {
        return bizDesc;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public EpayBiz setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    @Override
    public String toString() {
        return bizDesc + "(" + type + ")";
    }
}
