package com.netease.ccgroomsdk.activity.comboeffect.model;

import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

/**
 * One combo gift broadcast worth showing: who sent which gift how often. tierType is the total
 * value (price × count), which picks the combo tier (ComboTierUtil).
 */
public class ComboEffectModel {
    public final GiftModel gift;
    public final int uid;
    public final String nickname;
    public final String avatarUrl;
    public final int avatarType;
    public int comboNum;
    public final int giftNum;
    public final int tierType;
    public final boolean stealth;

    public ComboEffectModel(GiftModel gift, int uid, String nickname, String avatarUrl, int avatarType,
                            int comboNum, int giftNum, int totalValue, boolean stealth) {
        this.gift = gift;
        this.uid = uid;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.avatarType = avatarType;
        this.comboNum = comboNum;
        this.giftNum = giftNum;
        this.tierType = totalValue;
        this.stealth = stealth;
    }
}
