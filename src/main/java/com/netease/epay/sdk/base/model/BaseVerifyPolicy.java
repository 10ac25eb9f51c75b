package com.netease.epay.sdk.base.model;

/**
 * How the server wants a payment confirmed: the default verify item and the one the user may
 * switch to, with the data the item needs.
 */
public class BaseVerifyPolicy {
    public String baseVerifyItem;
    public String switchVerifyItem;
    public String switchVerifyItemType;
    public BaseItemRelateInfo baseItemRelateInfo;

    public static class BaseItemRelateInfo {
        public String maskMobile;
        public String riskNoticeToken;
        public String riskNoticeMsg;
    }

    /** The name shown on the switch entry for a verify item; null for items that cannot be offered. */
    public static String getVerifyItemName(String verifyItem) {
        if (verifyItem == null) {
            return null;
        }
        switch (verifyItem) {
            case "PAY_PASSWORD":
            case "SHORT_PAY_PASSWORD":
                return "支付密码";
            case "BIOMETRICS":
                return "指纹";
            case "FACE_RECOGNITION":
                return "刷脸";
            case "QUICK_PAY_SMS":
            case "MOBILE_SMS":
                return "短信验证码";
            default:
                return null;
        }
    }
}
