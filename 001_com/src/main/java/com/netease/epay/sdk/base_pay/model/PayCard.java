package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.Expose;
import com.netease.epay.sdk.base.model.Card;

/** A bound card as the cashier lists it: a card that may also pay part of the order with the bank's points. */
public class PayCard extends Card {
    @Expose(deserialize = false, serialize = false)
    private transient BankJifenDto jifen;

    public BankJifenDto getJifen() {
        return jifen;
    }

    public void setJifen(BankJifenDto jifen) {
        this.jifen = jifen;
    }
}
