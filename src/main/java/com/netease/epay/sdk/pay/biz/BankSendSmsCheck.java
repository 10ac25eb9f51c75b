package com.netease.epay.sdk.pay.biz;

import com.netease.epay.sdk.base.model.Card;

/** Whether a card's bank sends the pay's SMS code itself: such a card pays by its SMS code only. */
public class BankSendSmsCheck {
    /** 1 when the card's bank sends the SMS code, else 0. */
    public static int getBankCheck(Card card) {
        return card != null && card.isBankSend() ? 1 : 0;
    }
}
