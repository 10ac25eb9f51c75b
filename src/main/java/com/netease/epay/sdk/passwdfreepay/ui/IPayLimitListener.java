package com.netease.epay.sdk.passwdfreepay.ui;

import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;

/** A host activity that lets the user pick the password-free pay limit. */
public interface IPayLimitListener {
    PayLimitInfo getPayLimitInfo();

    void showPayLimit();
}
