/*
 * Keeps the add-card SMS step's data (phone, quick-pay and charge ids, SMS attachment, order
 * amount, resend payload) and copies it to and from a Bundle so it survives activity recreation,
 * while subclasses send the SMS request and handle its reply.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;
import com.netease.epay.sdk.pay.model.AddCardInfoPay;

public abstract class AddCardPresenterBase implements SendSmsButton.ISendSmsListener {
    AddCardFragment fragment;
    SdkActivity activity;
    public String phone;
    public String quickPayId;
    public String chargeId;
    public String smsAttach;
    public AddCardInfoPay.Amount amount;
    public String resendSmsJson;

    public AddCardPresenterBase(AddCardFragment fragment) {
        this.fragment = fragment;
        // The host activity must be an SdkActivity, or the cast throws.
        activity = (SdkActivity) fragment.getActivity();
    }

    public void restoreState(Bundle b) {
        // A null bundle, as on first creation, leaves every field as it was.
        if (b == null) {
            return;
        }
        // Each key must match its saveState counterpart; a missing key yields null here.
        phone = b.getString("addcard_phone");
        quickPayId = b.getString("addcard_quickPayId");
        chargeId = b.getString("addcard_chargeId");
        smsAttach = b.getString("addcard_sms_attach");
        amount = b.getParcelable("pay_order_amount");
        resendSmsJson = b.getString("reSendSmsJsonString");
    }
    public void saveState(Bundle b) {
        if (b == null) {
            return;
        }
        b.putString("addcard_phone", phone);
        b.putString("addcard_quickPayId", quickPayId);
        b.putString("addcard_chargeId", chargeId);
        b.putString("addcard_sms_attach", smsAttach);
        b.putParcelable("pay_order_amount", amount);
        b.putString("reSendSmsJsonString", resendSmsJson);
    }

    public abstract void requestSmsCode();

    public abstract void onSmsCodeSent(String message);
}
