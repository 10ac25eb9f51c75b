package com.netease.epay.sdk.passwdfreepay.presenter;

import com.netease.epay.sdk.passwdfreepay.model.DefaultPaySequence;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;

import java.util.List;

/** What the open-password-free-pay page asks of its presenter. */
public interface IOpenPasswdFreePayPresenter {
    void exit();

    DefaultPaySequence getDefaultOnlyPaySequence();

    PayLimitInfo getPayLimitInfo();

    List<String> getPaySequence();

    void open(String pwd);

    void requestData();

    void showPayLimit();

    void showPaySequence();
}
