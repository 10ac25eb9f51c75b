package com.netease.xyqcbg.common;

import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.activities.WalletPayActivity;
import com.netease.xyqcbg.pay.PayItem;

import org.json.JSONObject;

/**
 * The pay screen of a pay info the server sent with an answer (the auction fee of
 * TransferAuctionActivity): WalletPayActivity for the epay order "orderid_to_epay" of the current
 * game, whose ways to pay, price and time left the pay info holds.
 */
public class PayIntentFactory {

    public static Intent createPayIntent(Context context, JSONObject payInfo) {
        PayItem payItem = new PayItem(payInfo.optString("orderid_to_epay"), GameContext.getDefault().getGameName());
        payItem.setPayInfo(payInfo);
        Intent intent = new Intent(context, WalletPayActivity.class);
        intent.putExtra(WalletPayActivity.KEY_PAY_ITEM, payItem);
        return intent;
    }
}
