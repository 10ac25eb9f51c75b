package com.netease.epay.sdk.base.model;

import org.json.JSONObject;

/**
 * One SDK business: its numeric type, the bizType value the server expects (may be null) and a
 * readable description.
 */
public class EpayBiz {
    /** No business runs (the state after an invalid start). */
    public static final EpayBiz ORIGINAL_BIZ = new EpayBiz(-2, null, "original");
    private final int type;
    private final String epayNetReqVal;
    private final String bizDesc;
    private JSONObject extraParams;
    private String apiScene;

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

    /** The scene the app asked for (H5 scenes), null for fixed businesses. */
    public String getApiScene() {
        return apiScene;
    }

    public void setApiScene(String apiScene) {
        this.apiScene = apiScene;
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
