package com.netease.epay.sdk.face.model;

/**
 * upload_identity.data's answer: the WeBank face check's order for this user (its order number,
 * the face id and the signed login fields the vendor's check is started with), and the server's
 * settings of the vendor's check when it gives any.
 */
public class UploadIndifityResp {
    public String orderNo;
    public String faceId;
    public String appId;
    public String nonce;
    public String userId;
    public String sign;
    public String license;
    public WBFaceSdkConfig sdkConfig;

    /** The server's settings of the WeBank check; an empty text keeps the vendor's default. */
    public static class WBFaceSdkConfig {
        public boolean abroad;
        public boolean videoUpload;
        public boolean playVoice;
        public boolean videoCheck;
        public int uiType;
        public String colorMode;
        public String wbFaceVerifyLanguage;
        public String compareType;
        public String customerTipsInLive;
        public String customerTipsInUpload;
        public String customerLongTip;
        public String dialogTitle;
        public String dialogText;
        public String dialogYes;
        public String dialogNo;
    }
}
