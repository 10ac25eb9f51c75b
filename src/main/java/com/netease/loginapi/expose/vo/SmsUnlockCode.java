/*
 * Pairs an SMS unlock code with the phone number it belongs to. Because it extends URSErrorInfo,
 * it can be passed wherever error info is expected, and toString prints both values.
 */
package com.netease.loginapi.expose.vo;

/**
 * 短信解锁码及对应的号码
 */
public class SmsUnlockCode extends URSErrorInfo {

    private String unlockCode;
    private String number;

    public SmsUnlockCode(String number, String unlockCode) {
        this.number = number;
        this.unlockCode = unlockCode;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "unlockCode:" + unlockCode + " number:" + number;
    }
}
