package com.netease.epay.sdk.core;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** A pay business to start: the order and the options of the pay screen. */
class PayRequest {
    private final String orderId;
    private final String payParams;
    private final boolean manageMode;
    private final boolean bindAccount;
    private final boolean switchPayMethod;
    private final String h5cScene;

    private PayRequest(Builder b) {
        this.orderId = b.orderId;
        this.payParams = b.payParams;
        this.manageMode = b.manageMode;
        this.bindAccount = b.bindAccount;
        this.switchPayMethod = b.switchPayMethod;
        this.h5cScene = b.h5cScene;
    }

    /** A scanned pay address carries the order id as its "orderId" query parameter. */
    static PayRequest fromScanUrl(String url) {
        Builder b = new Builder();
        Uri uri = Uri.parse(url.trim());
        b.orderId = uri.getQueryParameter("orderId");
        b.setH5cScene("pay.scan");
        return b.build();
    }

    String getOrderId() {
        return orderId;
    }

    JSONObject toPayJson() {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(payParams)) {
            try {
                json = new JSONObject(payParams);
            } catch (JSONException e) {
                LogicUtil.jsonPut(json, "payParams", payParams);
            }
        }
        LogicUtil.jsonPut(json, "orderId", orderId);
        LogicUtil.jsonPut(json, "manageMode", manageMode);
        LogicUtil.jsonPut(json, "bindAccount", bindAccount);
        LogicUtil.jsonPut(json, "switchPayMethod", switchPayMethod);
        LogicUtil.jsonPut(json, "h5cScene", TextUtils.isEmpty(h5cScene) ? "pay.common" : h5cScene);
        return json;
    }

    static class Builder {
        private String orderId;
        private String payParams;
        private boolean manageMode;
        private boolean bindAccount;
        private boolean switchPayMethod;
        private String h5cScene;

        Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        Builder setPayParams(String payParams) {
            this.payParams = payParams;
            return this;
        }

        Builder setManageMode(boolean manageMode) {
            this.manageMode = manageMode;
            return this;
        }

        Builder setBindAccount(boolean bindAccount) {
            this.bindAccount = bindAccount;
            return this;
        }

        Builder setSwitchPayMethod(boolean switchPayMethod) {
            this.switchPayMethod = switchPayMethod;
            return this;
        }

        Builder setH5cScene(String h5cScene) {
            this.h5cScene = h5cScene;
            return this;
        }

        PayRequest build() {
            return new PayRequest(this);
        }
    }
}
