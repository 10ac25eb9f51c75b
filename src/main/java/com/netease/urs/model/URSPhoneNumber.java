/*
 * Wraps the phone numbers obtained by one-tap login and by quick sharing; the first comes in
 * through the constructor and the second through a setter.
 */
package com.netease.urs.model;

import android.text.TextUtils;

import com.netease.urs.annotation.SDKExport;

@SDKExport
public class URSPhoneNumber {

    /**
     * 一键登录获取的手机号
     */
    String ydOnePassPhone;

    /**
     * 快速分享时获取的用户手机号
     */
    String quickSharePhone;


    public URSPhoneNumber(final String ydOnePassPhone) {
        this.ydOnePassPhone = ydOnePassPhone;
    }

    public String getQuickSharePhone() {
        return quickSharePhone;
    }

    public String getYdOnePassPhone() {
        return ydOnePassPhone;
    }

    /**
     * Checks only ydOnePassPhone: null or "" gives false, and quickSharePhone has no effect on the
     * result.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(ydOnePassPhone);
    }

    public void setQuickSharePhone(String quickSharePhone) {
        this.quickSharePhone = quickSharePhone;
    }
}
