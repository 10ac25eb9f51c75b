/*
 * Builds a wallet balance snapshot from a server JSON object. Each balance is read from its own
 * JSON key, and the value UserInfoHelper currently holds is the fallback, so a partial response
 * keeps the other balances as they were.
 */
package com.netease.ccgroomsdk.activity.gift.model;

import com.netease.ccgroomsdk.config.UserInfoHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 游戏币信息
 */
public class CCWalletGameCurrency implements Serializable {
    public long goldCoin; //金币
    public long giftGold;  //金币，礼物赠送的
    public long silverCoin; //银币
    public long giftSilver; //银币
    public long paidTicket;
    public long freeTicket;
    public long iosPaidCTicket;
    public long luckyBag; //福袋
    public long diamond;           //钻石
    public long giftDiamond;       //礼钻，礼物赠送的

    /**
     * jsonObject must be non-null. optLong gives the fallback when a key is absent or its value is
     * not numeric, so {"generalgold": 50} yields goldCoin 50 and every other field from
     * UserInfoHelper. iosPaidCTicket and luckyBag are not set here and keep their default of 0.
     */
    public static CCWalletGameCurrency parseJson(JSONObject jsonObject) {
        CCWalletGameCurrency gameCurrency = new CCWalletGameCurrency();
        gameCurrency.goldCoin = jsonObject.optLong("generalgold", UserInfoHelper.getGoldCoinNum());
        gameCurrency.giftGold = jsonObject.optLong("giftgold", UserInfoHelper.getGiftGoldNum());
        gameCurrency.silverCoin = jsonObject.optLong("generalsilver", UserInfoHelper.getSilverCoinNum());
        gameCurrency.giftSilver = jsonObject.optLong("giftsilver", UserInfoHelper.getGiftSilverNum());
        gameCurrency.paidTicket = jsonObject.optLong("cquan", UserInfoHelper.getTicketPaidNum());
        gameCurrency.freeTicket = jsonObject.optLong("fquan", UserInfoHelper.getTicketFreeNum());
        gameCurrency.diamond = jsonObject.optLong("diamond", UserInfoHelper.getDiamondNum());
        gameCurrency.giftDiamond = jsonObject.optLong("giftdiamond", UserInfoHelper.getGiftDiamondNum());
        return gameCurrency;
    }
}
