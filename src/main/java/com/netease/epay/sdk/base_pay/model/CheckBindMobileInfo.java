/*
 * Holds the result of a bind-mobile check. getGreyGroup returns the server's greyGroup when it is
 * set. Otherwise it derives a group from the auth, SMS and mobile flags of the static
 * PayData.checkBindMobileInfo and caches it in greyGroup.
 */
package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base_pay.PayData;

import java.util.ArrayList;

public class CheckBindMobileInfo {
    public boolean needAuth;//是否需要实名
    public boolean needSmsVerify;//是否需要短信
    public boolean inputMobileForbidden;//是否禁止输入手机号
    public String mobile;
    public String maskedMobile;//脱敏手机号
    private String greyGroup;//灰度分组
    public ArrayList<SignAgreementInfo> agreementInfos;//协议


    public String getGreyGroup() {
        // Once greyGroup is non-empty, later calls return it without reading any flags again.
        if (!TextUtils.isEmpty(greyGroup)) {
            return greyGroup;
        } else {
            // Example: needAuth and needSmsVerify both true, mobile non-empty and input not
            // forbidden gives auth-mobileMutable. needAuth false gives auth-no whatever the other
            // flags are.
            if (PayData.checkBindMobileInfo.needAuth) {
                if (PayData.checkBindMobileInfo.needSmsVerify) {
                    // Only reached when both auth and SMS are needed; an empty mobile gives
                    // auth-noMobile before the forbidden flag is looked at.
                    if (!TextUtils.isEmpty(PayData.checkBindMobileInfo.mobile)) {
                        if (PayData.checkBindMobileInfo.inputMobileForbidden) {
                            greyGroup = "auth-mobile";
                        } else {
                            greyGroup = "auth-mobileMutable";
                        }
                    } else {
                        greyGroup = "auth-noMobile";
                    }
                } else {
                    greyGroup = "auth-default";
                }

            } else {
                greyGroup = "auth-no";
            }
        }


        return greyGroup;
    }
}
