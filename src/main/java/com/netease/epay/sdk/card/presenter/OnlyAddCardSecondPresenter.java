package com.netease.epay.sdk.card.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.PrefillMobilePhone;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base_card.ui.AddCard2Fragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.OnlyAddCard2Fragment;

import java.util.Map;

/**
 * The second add-card page of the card-only flow: the card (number, bank, type) comes from the
 * first page in the arguments; the user adds name, id number, phone and, for a credit card, the
 * security code and expiry date; done sends the sign SMS and opens the SMS page.
 */
public class OnlyAddCardSecondPresenter extends BaseAddCardPresenter<OnlyAddCard2Fragment>
        implements AddCard2Fragment.IAddCardSecondPresenter {
    /** The phone typed on the first page, if any. */
    private String inputMobilePhone;
    private BankPayGateInfo bankPayGateInfo;

    public OnlyAddCardSecondPresenter(OnlyAddCard2Fragment host) {
        this.host = host;
        this.actv = (SdkActivity) host.getActivity();
        Bundle args = host.getArguments();
        if (args != null) {
            isCreditCard = args.getBoolean("addcard_is_credit");
            bankId = args.getString("addcard_bank_id");
            cardNum = args.getString("addcard_card_number");
            accountName = args.getString("addcard_account_name");
            inputMobilePhone = args.getString("addcard_mobile_phone");
            PrefillMobilePhone prefill = (PrefillMobilePhone) args.getSerializable("addcard_prefill_mobile_phone");
            if (prefill != null) {
                prefillMobilePhone = prefill;
            }
            bankPayGateInfo = (BankPayGateInfo) args.getSerializable("addcard_bank_pay_gate_info");
        }
    }

    @Override
    public void initView() {
        host.updateAgreementAndButton(bankPayGateInfo);
        host.initBankInputItemView(isCreditCard);
    }

    @Override
    public boolean isCreditCard() {
        return isCreditCard;
    }

    @Override
    public void doneClick() {
        sendAddCardSms("send_sign_authcode.htm");
    }

    @Override
    public String getInputMobilePhone() {
        return inputMobilePhone;
    }

    @Override
    public BankPayGateInfo getBankPayGateInfo() {
        return bankPayGateInfo;
    }

    @Override
    public void updateCreditExpire(String yyMM) {
        this.creditExpire = yyMM;
    }

    /** The phone the server suggests for this user (e.g. of a card bound before) fills the phone field. */
    public void getPrefillMobilePhone() {
        if (!TextUtils.isEmpty(prefillMobilePhone.mobilePhone)) {
            host.showPrefillMobile(prefillMobilePhone.mobilePhone);
            return;
        }
        HttpClient.startRequest("get_prefill_mobile_phone.htm", AddOrVerifyCardController.getJsonForCard().build(), false, actv,
                new NetCallback<PrefillMobilePhone>() {
                    @Override
                    public void success(FragmentActivity activity, PrefillMobilePhone phone) {
                        if (phone != null) {
                            prefillMobilePhone = phone;
                            host.showPrefillMobile(phone.mobilePhone);
                        }
                    }
                }, false);
    }

    @Override
    protected String getCardAccountName() {
        String name = host.getInputLayout().getContent(4);
        return TextUtils.isEmpty(name) ? accountName : name;
    }

    @Override
    protected String getMobilePhone() {
        return host.getMobilePhone();
    }

    @Override
    protected String getCertNo() {
        return host.getInputLayout().getContent(2);
    }

    @Override
    protected String getCVV2() {
        return host.getInputLayout().getContent(5);
    }

    @Override
    protected void trackData(Map<String, String> attrs) {
        attrs.put("bankId", bankId);
        attrs.put("cardType", isCreditCard ? "credit" : "debit");
        host.trackData("cardInfoInput", "nextButton", "callResult", attrs);
    }
}
