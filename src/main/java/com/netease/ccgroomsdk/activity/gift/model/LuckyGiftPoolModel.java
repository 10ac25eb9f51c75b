/*
 * Gson-mapped state of a lucky gift pool: the sale ids involved, the current and next amounts, and
 * the sending gift's ids for its game and ent variants. isThisGift uses those ids to tell whether
 * a given gift feeds this pool.
 */
package com.netease.ccgroomsdk.activity.gift.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class LuckyGiftPoolModel extends JsonModel {

    @SerializedName("saleid")
    public int saleId;

    @SerializedName("send_gift_id")
    public int sendGiftSaleId;


    @SerializedName("send_gift_id_extend")
    public SendGiftIdExtend sendGiftIdExtend;


    @SerializedName("player_next_amount")
    public int playerNextAmount;


    @SerializedName("anchor_next_amount")
    public int anchorExtraAmount;

    @SerializedName("player_curr_amount")
    public int playerCurAmount;

    public int owExtraAmount;

    /**
     * Compares giftsaleId with the game id when isGameGift is true and with the ent id otherwise;
     * sendGiftSaleId is not consulted. With no extend object it returns false. Example: extend
     * {ent 5, game 9}: isThisGift(true, 9) is true, isThisGift(false, 9) is false.
     */
    public boolean isThisGift(boolean isGameGift, int giftsaleId) {
        if (sendGiftIdExtend != null) {
            if (isGameGift && sendGiftIdExtend.gameId == giftsaleId) {
                return true;
            } else if (!isGameGift && sendGiftIdExtend.entId == giftsaleId) {
                return true;
            }
        }
        return false;
    }


    public class SendGiftIdExtend extends JsonModel {
        @SerializedName("ent")
        public int entId;
        @SerializedName("game")
        public int gameId;
    }
}
