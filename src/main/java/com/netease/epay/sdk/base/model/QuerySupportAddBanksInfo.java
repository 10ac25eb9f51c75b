/*
 * Spreads the response-level agreement list and help address onto each bank in the list.
 */
package com.netease.epay.sdk.base.model;

import java.util.ArrayList;

public class QuerySupportAddBanksInfo {

    public String helpAddress;
    public ArrayList<SignAgreementInfo> signAgreementInfos;
    public ArrayList<SupportAddBank> supportBanks;

    //把公共的signAgreementInfos和helpAddress放入supportBanks里
    public ArrayList<SupportAddBank> getCombinedSupportBanks() {
        // Changes the banks in place and returns the same list. When signAgreementInfos is null or
        // empty, helpAddress is not copied either, and a null supportBanks is returned as null.
        if (signAgreementInfos != null && !signAgreementInfos.isEmpty()) {
            for (int i = 0; supportBanks != null && i < supportBanks.size(); i++) {
                supportBanks.get(i).agreementInfos = signAgreementInfos;
                supportBanks.get(i).helpAddress = helpAddress;
            }
        }
        return supportBanks;
    }
}
