package com.netease.epay.sdk.tconfig;

/**
 * How an add-card screen behaves: its type (what the card is added for, e.g. 4 bind, 8 pay,
 * 12 choose a bank, 13 verify), the texts of its first page and whether steps are shown.
 */
public class AddCardConfig {
    public int type;
    public String titleFirstPage;
    public String tipsFirstPage;
    public String tipsFirstVerifyHomeAddCard;
    public boolean isShowNameFirstPage;
    public boolean isShowStepView = true;

    public AddCardConfig(int type) {
        this.type = type;
    }

    /** The label that tells data collection which add-card flow a point is from. */
    public String getDCExtLabel() {
        return "addCard_" + type;
    }
}
