/*
 * Abstract base holding the card, SMS and phone-prefill values typed during an add-card flow, tied
 * to the fragment that shows them. The constructor captures the fragment and its host activity,
 * subclasses supply the SMS-sent and confirm steps, and restoreState reloads each public string
 * field from a saved Bundle by fixed keys.
 */
package com.netease.epay.sdk.card.addcard;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;

public abstract class AddCardHelper implements SendSmsButton.ISendSmsListener {
    SdkActivity baseActivity;
    AddCardFragment fragment;

    public String bankId;
    public String cardNumber;
    public String phone;
    public String certNum;// 重置密码用

    public String accountName;
    public String creditExpire;
    public String cvv2;
    public String quickPayId;
    public String chargeId;
    public String smsAttach;

    // 以下字段 手机号预填用
    public String mobilePhoneType;
    public String mobileQuickPayId;

    public AddCardHelper(AddCardFragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached to an SdkActivity host, or this cast fails or
        // stores null.
        this.baseActivity = (SdkActivity) fragment.getActivity();
    }

    public abstract void onSmsCodeSent(String quickPayId);

    public abstract void onConfirm();

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields keep their current values.
        if (savedInstanceState == null) {
            return;
        }
        bankId = savedInstanceState.getString("addcard_bank_id");
        cardNumber = savedInstanceState.getString("addcard_card_number");
        phone = savedInstanceState.getString("addcard_phone");
        // This key uses a different prefix from the others, so whatever saves the state must write
        // certNum under exactly this name.
        certNum = savedInstanceState.getString("forget_pwdsms_certNum");
        accountName = savedInstanceState.getString("addcard_account_name");
        creditExpire = savedInstanceState.getString("addcard_creditExpire");
        cvv2 = savedInstanceState.getString("addcard_cvv2");
        quickPayId = savedInstanceState.getString("addcard_quickPayId");
        chargeId = savedInstanceState.getString("addcard_chargeId");
        smsAttach = savedInstanceState.getString("addcard_sms_attach");
        mobilePhoneType = savedInstanceState.getString("prefill_mobile_phonetype");
        mobileQuickPayId = savedInstanceState.getString("prefill_mobile_quickpayid");
    }
}
