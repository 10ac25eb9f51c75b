/*
 * Extends the login result with mobile, ticket and two up-message values, each a plain string with
 * its own getter and setter. Its toString reads the inherited protected fields and the captchaType
 * from CaptchaType alongside its own.
 */
package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

/**
 * 邮箱账号
 */

@SDKExport
public class MailAccount extends LoginResult {
    private String mobile;
    private String ticket;
    private String upMsg;
    private String upNum;

    public String getMobile() {
        return mobile;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUpMsg() {
        return upMsg;
    }

    public String getUpNum() {
        return upNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUpMsg(String upMsg) {
        this.upMsg = upMsg;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }


    /**
     * Prints upMsg under the label upMessage and upNum under upCode, so log output uses different
     * names from the fields and getters.
     */
    @Override
    public String toString() {
        return "MailAccount{" +
                "token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", aliasuser='" + aliasuser + '\'' +
                ", hasPassword=" + hasPassword +
                ", captchaType='" + captchaType + '\'' +
                ", mobile='" + mobile + '\'' +
                ", ticket='" + ticket + '\'' +
                ", upMessage='" + upMsg + '\'' +
                ", upCode='" + upNum + '\'' +
                '}';
    }
}
