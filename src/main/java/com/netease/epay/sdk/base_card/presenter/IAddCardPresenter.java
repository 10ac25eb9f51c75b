package com.netease.epay.sdk.base_card.presenter;

import android.widget.TextView;

import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;

/**
 * What the add-card pages ask of the presenter behind their card-number entry: look the card up by
 * its first digits, move on with the number, switch the bank/card type, and take the credit card's
 * expiry date.
 */
public interface IAddCardPresenter {

    /** The card's bank and type by its first digits (called once 12 digits are in). */
    void queryCardBin(String cardNum);

    /** The user confirmed the card number. */
    void nextClick(String cardNum);

    /** The user wants another bank or card type. */
    void changeCard();

    void updateCreditExpire(String creditExpire);

    /** Whether the user's identity (name, id number) is known, so the identity fields are skipped. */
    boolean isIdentified();

    /** Shows the bank's discount for this card in the view. */
    void showDiscount(TextView view, GetDeductionByBankMsg msg);

    /** Releases what the presenter registered (receivers) when its page goes. */
    void destory();
}
