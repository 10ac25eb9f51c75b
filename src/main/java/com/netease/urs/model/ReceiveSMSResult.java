/*
 * Holds an SMS result as a result flag, a needUpMessage flag and the upMessage text and upCode, on
 * top of captchaType from CaptchaType. The class does not tie the two strings to either flag.
 */
package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

@SDKExport
public class ReceiveSMSResult extends CaptchaType {
    private boolean result;
    /**
     * Set independently of upMessage and upCode; nothing here clears or checks those strings when
     * this flag is false.
     */
    private boolean needUpMessage;
    private String upMessage;
    private String upCode;

    public String getUpCode() {
        return upCode;
    }

    public String getUpMessage() {
        return upMessage;
    }

    public boolean isNeedUpMessage() {
        return needUpMessage;
    }

    public boolean isResult() {
        return result;
    }

    public void setNeedUpMessage(boolean needUpMessage) {
        this.needUpMessage = needUpMessage;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setUpCode(String upCode) {
        this.upCode = upCode;
    }

    public void setUpMessage(String upMessage) {
        this.upMessage = upMessage;
    }

    @Override
    public String toString() {
        return "ReceiveSMSResult{" +
                "result=" + result +
                ", needUpMessage=" + needUpMessage +
                ", upMessage='" + upMessage + '\'' +
                ", upCode='" + upCode + '\'' +
                ", captchaType='" + captchaType + '\'' +
                '}';
    }
}
