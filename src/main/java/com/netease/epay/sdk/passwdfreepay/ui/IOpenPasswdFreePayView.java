package com.netease.epay.sdk.passwdfreepay.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;

/** The open-password-free-pay page as its presenter drives it. */
public interface IOpenPasswdFreePayView {
    FragmentActivity getFragmentActivity();

    void finishActivity();

    void refreshView(OpenBaseInfo openBaseInfo);

    void showOpenStatus();

    void updatePayLimit(PayLimitInfo payLimitInfo);
}
