/*
 * Holds the banks allowed for adding a card together with the sign agreements and help address
 * that getCombinedSupportBanks copies onto each bank.
 */
package com.netease.epay.sdk.base_card.model;

import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SignAgreementInfo;

import java.util.ArrayList;

public class QuerySupportAddBanksInfo {
    public ArrayList<SignAgreementInfo> signAgreementInfos;
    public ArrayList<SupportAddBank> supportBanks;
    public String helpAddress;

    public ArrayList<SupportAddBank> getCombinedSupportBanks() {
        // With no agreements nothing is copied, and helpAddress is not set either; otherwise every
        // bank gets the same agreement list object.
        if (signAgreementInfos != null && !signAgreementInfos.isEmpty()) {
            for (int i = 0; supportBanks != null && i < supportBanks.size(); i++) {
                supportBanks.get(i).agreementInfos = signAgreementInfos;
                supportBanks.get(i).helpAddress = helpAddress;
            }
        }
        return supportBanks;
    }

    public boolean hasSupportBanks() {
        return supportBanks != null && !supportBanks.isEmpty();
    }
}
