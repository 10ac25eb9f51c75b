/*
 * Reply model for the quick-pay card list; cardInfos stays null if the reply lacks it.
 */
package com.netease.epay.sdk.train.model;

import com.netease.epay.sdk.base.model.Card;

import java.util.ArrayList;

public class QuickPayListSeat {
    public ArrayList<Card> cardInfos;
}
