package com.netease.epay.sdk.universalpay.chooser;

import com.netease.epay.sdk.base_pay.model.GetPayAmount;

/** A pay method that is given the amount it is to pay (the balance pays the amount set here). */
public interface AmountInputChooser {
    void setPayAmount(GetPayAmount payAmount);
}
