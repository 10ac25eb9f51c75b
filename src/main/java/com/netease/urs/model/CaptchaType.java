package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

/**
 * Base of results that may ask for a captcha: captchaType names the kind the server wants
 * (empty when none).
 */
@SDKExport
public class CaptchaType {

    protected String captchaType;

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public boolean needCaptcha() {
        return captchaType != null && captchaType.length() > 0;
    }

    @Override
    public String toString() {
        return "CaptchaType{captchaType='" + captchaType + "'}";
    }
}
