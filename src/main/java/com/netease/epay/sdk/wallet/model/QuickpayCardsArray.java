package com.netease.epay.sdk.wallet.model;

import com.netease.epay.sdk.base.model.Card;

import java.util.ArrayList;

/** The user's bound bank cards ("get_user_bank_card_list.htm"). */
public class QuickpayCardsArray {
    public ArrayList<Card> cardInfos;
}
