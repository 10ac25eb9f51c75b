/*
 * Base for presenters of the SMS-code step of adding a card, bound to an OnlyAddCard3Fragment
 * host. The constructor stores the host and its activity. getExDatasBeforeView copies the card and
 * identity details from the host's Bundle into public fields. Subclasses supply the SMS sending
 * listener, view setup, code submission through clickDone, and cleanup.
 */
package com.netease.epay.sdk.card.presenter;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsAuthCodeEditText;
import com.netease.epay.sdk.card.ui.OnlyAddCard3Fragment;

public abstract class AddCard3SmsBasePresenter implements SendSmsButton.ISendSmsListener {
    protected AddCard3SmsBasePresenter(OnlyAddCard3Fragment host) {
        this.host = host;
        // The activity is read once here, so the host should already be attached to an
        // SdkActivity; any other activity type makes the cast throw.
        activity = (SdkActivity) host.getActivity();
    }

    OnlyAddCard3Fragment host;
    SdkActivity activity;
    SmsAuthCodeEditText etInputSms;
    public String bankId;
    public String cardNum;
    public String name;
    public String certNum;
    public String phone;
    public String creditExpire;
    public String creditCvv2;
    public String quickPayId;
    public String chargeId;
    public String attach;
    public String prefillPhoneType;
    public String prefillQuickPayId;

    public abstract void initViews();

    public abstract void onDestroy();

    public void getExDatasBeforeView(Bundle datas) {
        // A null bundle leaves every field at its current value, null by default; a missing key
        // sets that field to null.
        if (datas == null) {
            return;
        }
        bankId = datas.getString("addcard_bank_id");
        cardNum = datas.getString("addcard_card_number");
        phone = datas.getString("addcard_phone");
        certNum = datas.getString("forget_pwdsms_certNum");
        name = datas.getString("addcard_account_name");
        creditExpire = datas.getString("addcard_creditExpire");
        creditCvv2 = datas.getString("addcard_cvv2");
        quickPayId = datas.getString("addcard_quickPayId");
        chargeId = datas.getString("addcard_chargeId");
        attach = datas.getString("addcard_sms_attach");
        prefillPhoneType = datas.getString("prefill_mobile_phonetype");
        prefillQuickPayId = datas.getString("prefill_mobile_quickpayid");
    }

    /**
     * Receives the SMS code the user entered.
     */
    public abstract void clickDone(String code);

}
