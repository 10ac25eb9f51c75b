/*
 * Holds the verify policies and a risk data record for payment. The record can write its seven
 * string fields into a caller's JSONObject as one nested object under the key
 * riskVerifyDataCollectInfo, with each field stored under its own name.
 */
package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class VerifyPolicys {
    public ArrayList<BaseVerifyPolicy> baseVerifyPolicy;
    public RiskVerifyDataCollectInfo riskVerifyDataCollectInfo;

    /**
     * Flat set of strings that are only carried and serialized here; Y and N are documented for
     * payOpenVerify, and nothing in this class checks any of the values.
     */
    public static class RiskVerifyDataCollectInfo{
        /**
         * 校验策略
         */
        public String verifyStrategy;
        /**
         * 校验类型
         */
        public String verifyType;
        /**
         * 校验值
         */
        public String needVerifyNumber;
        /**
         * 当前用户值
         */
        public String nowVerifyNumber;
        /**
         * 返回码名称
         */
        public String systemReturnVerifyName;
        /**
         * 支付方式
         */
        public String payMethod;
        /**
         * 支付是否开通 Y支持，N不支持三要素四要素进行支付
         */
        public String payOpenVerify;

        /**
         * Builds a fresh object on every call, so repeated calls write the current field values
         * again under the same key of dst.
         */
        public void jsonPutObj(JSONObject dst) {
            // A null target makes the call a no-op instead of failing.
            if (dst == null) {
                return;
            }

            // Fields go into a separate object first so that dst receives them nested under one
            // key, not flattened among its own keys.
            JSONObject src = new JSONObject();

            LogicUtil.jsonPut(src, "verifyStrategy", this.verifyStrategy);
            LogicUtil.jsonPut(src, "verifyType", this.verifyType);
            LogicUtil.jsonPut(src, "needVerifyNumber", this.needVerifyNumber);
            LogicUtil.jsonPut(src, "nowVerifyNumber", this.nowVerifyNumber);
            LogicUtil.jsonPut(src, "systemReturnVerifyName", this.systemReturnVerifyName);
            LogicUtil.jsonPut(src, "payMethod", this.payMethod);
            LogicUtil.jsonPut(src, "payOpenVerify", this.payOpenVerify);

            LogicUtil.jsonPut(dst, "riskVerifyDataCollectInfo", src);
        }
    }
}
