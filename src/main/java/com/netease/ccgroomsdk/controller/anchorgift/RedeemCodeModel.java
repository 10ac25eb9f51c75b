/*
 * Redeem code reply model holding the code, three integer flags and the gift list. Its helpers
 * turn the flags into booleans, and the nested config fills one dialog gift slot each.
 */
package com.netease.ccgroomsdk.controller.anchorgift;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.List;

public class RedeemCodeModel extends JsonModel {
    @SerializedName("redeem_code")
    public String redeemCode;

    @SerializedName("is_redeemed")
    public int isRedeemed;

    @SerializedName("show_plugin")
    public int showPlugin;

    @SerializedName("show_push")
    public int showPush;

    @SerializedName("gift_config")
    public List<AnchorGiftConfig> anchorGiftConfigList;

    /**
     * Only the value 1 counts as true; 0, 2 or a missing field, which stays 0, all give false. The
     * two helpers below follow the same rule.
     */
    public boolean isRedeemed() {
        return isRedeemed == 1;
    }

    public boolean isShowPlugin() {
        return showPlugin == 1;
    }

    public boolean isAutoShowDialog() {
        return showPush == 1;
    }

    public class AnchorGiftConfig implements Serializable {
        String name;
        String url;
        String label;
    }
}
