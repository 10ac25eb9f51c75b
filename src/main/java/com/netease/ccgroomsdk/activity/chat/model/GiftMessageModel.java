/*
 * Gift details of a chat line, parsed from JSON by create; the picture, name and price are filled
 * from the gift config looked up by sale id.
 */
package com.netease.ccgroomsdk.activity.chat.model;

import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.controller.gift.GiftConfigDbUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class GiftMessageModel implements Serializable {

    private static final long serialVersionUID = -4133745449024155171L;
    public int giftNum;
    public int saleId;
    public int combo;
    public String fromNick;
    public String activeName;
    public String giftPic;
    public String giftName;
    public float giftPrice;
    public boolean needCombo = true;

    /**
     * Plain construction starts combo at 1 and needCombo at true; create overwrites both, and a
     * missing combo key gives 0.
     */
    public GiftMessageModel() {
        combo = 1;
    }

    public static GiftMessageModel create(JSONObject jo) {
        GiftMessageModel model = new GiftMessageModel();
        model.needCombo = false;
        model.fromNick = jo.optString("fromnick");
        model.giftNum = jo.optInt("num");
        model.saleId = jo.optInt("saleid");
        model.combo = jo.optInt("combo");
        model.activeName = jo.optString("activename");
        GiftModel giftModel = GiftConfigDbUtil.getGiftById(model.saleId);
        if (giftModel != null) {
            model.giftPic = giftModel.picUrl;
            // The config price is scaled by the count and divided by 1000; for example, price 2000
            // with num 3 gives 6.0. When no gift matches saleId, the picture and name stay null
            // and the price stays 0.
            model.giftPrice = giftModel.price * model.giftNum / 1000.0f;
            model.giftName = giftModel.name;
        }
        return model;
    }
}
