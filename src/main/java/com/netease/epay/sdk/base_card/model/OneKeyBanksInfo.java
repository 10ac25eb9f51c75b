/*
 * Holds the banks offered for one-key adding; hasSupportBanks is false for a null or empty list.
 */
package com.netease.epay.sdk.base_card.model;

import com.netease.epay.sdk.base.model.SupportAddBank;
import java.util.ArrayList;

public class OneKeyBanksInfo {
    public ArrayList<SupportAddBank> banks;

    public boolean hasSupportBanks() {
        return banks != null && !banks.isEmpty();
    }
}
