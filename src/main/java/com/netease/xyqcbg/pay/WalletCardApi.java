package com.netease.xyqcbg.pay;

import android.content.Context;
import android.os.Bundle;

import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The wallet's bank-card requests of the add-card flow (WalletAddCardStep2Activity): signing a
 * new card (wallet.py?act=sign_card, whose SMS code WalletAddCardVerifyActivity checks with
 * verify_sign_card) and paying with a new card (wallet.py?act=pay_card, checked by
 * WalletPayVerifyActivity with verify_pay_card). The answers' sign/pay data come back as the string
 * arguments the verify request sends with the code.
 */
public class WalletCardApi {
    public static final String URL_SIGN_CARD = "wallet.py?act=sign_card";
    public static final String URL_PAY_CARD = "wallet.py?act=pay_card";
    public static final String URL_VERIFY_PAY_CARD = "wallet.py?act=verify_pay_card";

    /** Asks the server to sign the card of cardArgs; it sends an SMS code to the card's phone. */
    public static void applySignCard(Context context, Bundle cardArgs, JsonResponseCallback callback) {
        HttpRequester.request(context, URL_SIGN_CARD, cardArgs, callback);
    }

    /** Asks the server to pay the order of payArgs with the card in it; it sends an SMS code. */
    public static void applyPay(Context context, Bundle payArgs, JsonResponseCallback callback) {
        HttpRequester.request(context, URL_PAY_CARD, payArgs, callback);
    }

    /** The answer's "sign_data" as the arguments of verify_sign_card. */
    public static Bundle parseSignData(JSONObject signData) throws JSONException {
        return toArgs(signData);
    }

    /** The answer's "pay_data" as the arguments of verify_pay_card. */
    public static Bundle parsePayData(JSONObject payData) throws JSONException {
        return toArgs(payData);
    }

    private static Bundle toArgs(JSONObject data) throws JSONException {
        if (data == null) {
            throw new JSONException("no data");
        }
        Bundle args = new Bundle();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            args.putString(key, data.getString(key));
        }
        return args;
    }
}
