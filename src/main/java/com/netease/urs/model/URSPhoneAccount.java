/*
 * Extends the login result with mobile, product and verifyTime. toString lists these three first,
 * then the inherited token, user, password and captchaType values.
 */
package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

@SDKExport
public class URSPhoneAccount extends LoginResult {
    /**
     * This class declares a getter for mobile but no setter, unlike product and verifyTime.
     */
    private String mobile;
    private String product;
    /**
     * A long that stays 0 until setVerifyTime is called.
     */
    private long verifyTime;

    public String getMobile() {
        return mobile;
    }

    public String getProduct() {
        return product;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    @Override
    public String toString() {
        return "URSPhoneAccount{" +
                "verifyTime=" + verifyTime +
                ", product='" + product + '\'' +
                ", mobile='" + mobile + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", aliasuser='" + aliasuser + '\'' +
                ", hasPassword=" + hasPassword +
                ", captchaType='" + captchaType + '\'' +
                '}';
    }
}
