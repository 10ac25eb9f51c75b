package com.netease.epay.sdk.base.view.listener;

/** Told the expiry date a user picked for a credit card. */
public interface CreditDatePickListener {
    /**
     * @param displayDate the date as the card shows it, "MM/yy"
     * @param expireDate  the date as the server takes it, "yyMM"
     */
    void onDateSet(String displayDate, String expireDate);
}
