/*
 * Plain data holder for opening password-free payment: signed agreements, a default payment order,
 * an image string, the title beside the switch and a quota code.
 */
package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base.model.SignAgreementInfo;

import java.util.List;

public class OpenPasswordFreeInfo {

    public List<SignAgreementInfo> passFreePayAgreements;
    public List<String>            defaultPaySequence;
    public String                  canFastRefundImg;
    public String                  openTitle; //免密开关旁标题
    public String                  quotaCode;
}
