/*
 * Describes one gift on sale: its price, display and effect settings, and the topcid, subcid and
 * game-type rules for where it may be sent. Every list-valued setting is stored as a single string
 * through GiftOptionParser and parsed back into an array each time a getter runs. Only the limited
 * game types keep a parsed cache, giftLimits, which isLimit fills lazily and which
 * setLimitGameTypes and copy clear. Identity is the saleId alone, so hash-based collections and
 * list lookups treat two models with the same sale id as the same gift.
 */
package com.netease.ccgroomsdk.activity.gift.model;

import android.text.TextUtils;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.gift.effect.GiftOptionParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class GiftModel implements Serializable {
    public int saleId;
    public String name;
    public String picUrl;
    public String gifUrl;
    public int price;
    public int type;
    /**
     * Starts at -1 rather than 0, and copy carries it over as-is.
     */
    public int cn = -1;
    public int paidOnly;
    public int max = 0;
    public ArrayList<GiftExpireTime> expireTimeArray;
    public int giftCategory;
    public String tips;
    public int timeLimit = 0; //默认为0
    public int onlyOne = 0; //是否只能送一个，默认0为可以送多个
    public int isShow = 1;
    public int tag = 1;
    public int mweight = 0;
    public int mall = 0;
    public int mallGiftType = 0;
    public int priceUnit = 1;
    public int bigEffectNum; //礼物大特效数量
    public String gameGiftId; //礼物对应的游戏id
    public String mEffect; //礼物的大特效
    public String svgaEffect; //礼物的SVGA大特效配置
    public String optionsDesc; //描述

    public String topcidAllow;
    public String subcidAllow;
    public String topcidDisallow;
    public String subcidDisallow;
    public String gameTypesAllow;
    public String options;

    public String giftDisableGameType;  //礼物限制的游戏
    /**
     * Parsed form of giftDisableGameType, built on demand by isLimit; it must be reset to null
     * whenever that string changes, or isLimit would keep answering from the old list.
     */
    private int[] giftLimits;


    /**
     * Copies fields one by one. expireTimeArray and giftLimits are not copied, and the cached
     * giftLimits on this object is cleared.
     */
    public void copy(GiftModel model) {
        if (model != null) {
            this.saleId = model.saleId;
            this.name = model.name;
            this.picUrl = model.picUrl;
            this.gifUrl = model.gifUrl;
            this.price = model.price;
            this.type = model.type;
            this.cn = model.cn;
            this.paidOnly = model.paidOnly;
            this.max = model.max;
            this.giftCategory = model.giftCategory;
            this.timeLimit = model.timeLimit;
            this.onlyOne = model.onlyOne;
            this.isShow = model.isShow;
            this.tag = model.tag;
            this.mweight = model.mweight;
            this.mall = model.mall;
            this.mallGiftType = model.mallGiftType;
            this.priceUnit = model.priceUnit;
            this.bigEffectNum = model.bigEffectNum;
            this.gameGiftId = model.gameGiftId;
            this.mEffect = model.mEffect;
            this.svgaEffect = model.svgaEffect;
            this.tips = model.tips;

            this.topcidAllow = model.topcidAllow;
            this.subcidAllow = model.subcidAllow;
            this.topcidDisallow = model.topcidDisallow;
            this.subcidDisallow = model.subcidDisallow;
            this.gameTypesAllow = model.gameTypesAllow;
            this.options = model.options;
            this.optionsDesc = model.optionsDesc;

            this.giftDisableGameType = model.giftDisableGameType;
            // giftDisableGameType was just replaced, so the cache is dropped and the next isLimit
            // call reparses the new string.
            this.giftLimits = null;

        }
    }

    public void setOptions(int[] options) {
        this.options = GiftOptionParser.joinInts(options);
    }

    /**
     * Parses the stored string on every call; callers that loop should keep the returned array
     * rather than call this repeatedly.
     */
    public int[] getOptions() {
        return GiftOptionParser.parseInts(this.options);
    }

    public void setOptionsDesc(String[] optionsDesc) {
        // A null or empty array is stored as an empty string, not null.
        if (optionsDesc == null || optionsDesc.length <= 0) {
            this.optionsDesc = "";
        } else {
            this.optionsDesc = GiftOptionParser.joinStrings(optionsDesc);
        }
    }

    public String[] getOptionsDesc() {
        if (StringUtil.isBlankOrNull(this.optionsDesc)) {
            return null;
        }
        // Split on commas, so entry i is meant to pair with entry i of getOptions.
        return this.optionsDesc.split(",");
    }

    /**
     * Returns the description for the highest option amount that amount reaches, taking options in
     * ascending order. Example: options 1,10,66 with descriptions a,b,c and amount 20: i=2 fails
     * (20<66), i=1 passes (20>=10), so "b" is returned. An amount below every option, or a
     * matching index with no description, gives null.
     */
    public String getOptionDesc(int amount) {
        int[] options = getOptions();
        if (options != null && options.length > 0) {
            // Scanning from the end stops at the largest qualifying threshold instead of the
            // first.
            for (int i = options.length - 1; i >= 0; i--) {
                if (amount >= options[i] || amount == options[i]) {
                    String[] optionsDesc = getOptionsDesc();
                    if (optionsDesc != null && i < optionsDesc.length) {
                        return optionsDesc[i];
                    }
                    break;
                }
            }
        }
        return null;
    }


    /**
     * Writes the same options field as setOptions(int[]), so whichever setter runs last wins.
     */
    public void setOptions(JSONArray options) {
        this.options = GiftOptionParser.joinJsonArray(options);
    }

    /**
     * The allow and disallow getters below parse their strings fresh on each call; unlike isLimit,
     * they keep no cache.
     */
    public int[] getAllowTopcids() {
        return GiftOptionParser.parseInts(this.topcidAllow);
    }

    public void setAllowTopcids(JSONArray topcidAllow) {
        this.topcidAllow = GiftOptionParser.joinJsonArray(topcidAllow);
    }

    public int[] getAllowSubcids() {
        return GiftOptionParser.parseInts(this.subcidAllow);
    }

    public void setAllowSubcids(JSONArray subcidAllow) {
        this.subcidAllow = GiftOptionParser.joinJsonArray(subcidAllow);
    }

    public int[] getDisallowTopcids() {
        return GiftOptionParser.parseInts(this.topcidDisallow);
    }

    public void setDisallowTopcids(JSONArray topcidDisallow) {
        this.topcidDisallow = GiftOptionParser.joinJsonArray(topcidDisallow);
    }

    public int[] getDisallowSubcids() {
        return GiftOptionParser.parseInts(this.subcidDisallow);
    }

    public void setDisallowSubcids(JSONArray subcidDisallow) {
        this.subcidDisallow = GiftOptionParser.joinJsonArray(subcidDisallow);
    }

    public int[] getAllowGameTypes() {
        return GiftOptionParser.parseInts(this.gameTypesAllow);
    }

    public void setAllowGameTypes(JSONArray gameTypesAllow) {
        this.gameTypesAllow = GiftOptionParser.joinJsonArray(gameTypesAllow);
    }

    public void setLimitGameTypes(JSONArray gameTypes) {
        this.giftDisableGameType = GiftOptionParser.joinJsonArray(gameTypes);
        // Clears the cache built by isLimit so it is rebuilt from the new list.
        this.giftLimits = null;
    }

    /**
     * The parsed list is cached on first call. A later setLimitGameTypes or copy clears it.
     */
    public boolean isLimit(int gameType) {
        // A null or empty limit string means no game type is limited, and no cache is built.
        if (TextUtils.isEmpty(giftDisableGameType)) {
            return false;
        }
        // Parsing happens once; later calls reuse giftLimits until it is cleared.
        if (giftLimits == null) {
            giftLimits = GiftOptionParser.parseInts(giftDisableGameType);
        }

        if (giftLimits != null) {
            for (int id : giftLimits) {
                if (id == gameType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Category 2 marks a noble gift.
     */
    public boolean isNobleGift() {
        return giftCategory == 2;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by saleId alone, and hashCode matches.
        if (obj instanceof GiftModel && saleId == ((GiftModel) obj).saleId) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return saleId;
    }

    @Override
    public String toString() {
        return this.name+"("+this.saleId+")";
    }
}
