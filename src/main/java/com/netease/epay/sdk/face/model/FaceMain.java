/*
 * Plain data holder for face-detection settings, with three string constants ST, WEBANK and
 * WEBANK_SDK.
 */
package com.netease.epay.sdk.face.model;

public class FaceMain {

    public static final String ST = "ST";
    public static final String WEBANK_H5 = "WEBANK";
    public static final String WEBANK_SDK = "WEBANK_SDK";

    public String detectTimeout;

    public String suggestChannel;
    public String livenessLevel;
    public String hackThreshold;
    public String livenessSeq;
    //是否需要设置短密码
    public boolean isNeedSetShortPwd;
    public String checkType;
}
