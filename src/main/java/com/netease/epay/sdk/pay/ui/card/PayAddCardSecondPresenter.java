/*
 * Presenter for the second add-card step in payment, which collects the holder's details for a
 * card number entered earlier. The constructor reads the card number, bank id, holder name, phone,
 * prefill phone and gate info from the fragment's arguments. The getters combine those values with
 * BaseData and the host's input fields to give the base presenter what it needs. doneClick starts
 * the bind request through requestSupportBindPay. getPrefillMobilePhone fills the phone either
 * from the card being re-signed or from a server query.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.PrefillMobilePhone;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

import java.util.Map;

public class PayAddCardSecondPresenter extends BaseAddCardPresenter<PayAddCard2Fragment> {

    /**
     * Phone from the arguments; when non-empty, getMobilePhone returns it instead of what the host
     * reports.
     */
    private String mobilePhone;

    private BankPayGateInfo bankPayGateInfo;

    /**
     * With a null argument bundle all card fields stay unset, so doneClick would only report the
     * empty bankId.
     */
    public PayAddCardSecondPresenter(PayAddCard2Fragment host) {
        this.host = host;
        this.actv = (SdkActivity) host.getActivity();
        Bundle bundle = host.getArguments();
        if (bundle != null) {
            isCreditCard = bundle.getBoolean("addcard_is_credit", false);
            cardNum = bundle.getString("addcard_card_number");
            bankId = bundle.getString("addcard_bank_id");
            accountName = bundle.getString("addcard_account_name");
            mobilePhone = bundle.getString("addcard_mobile_phone");
            prefillMobilePhone = (PrefillMobilePhone) bundle.getSerializable("addcard_prefill_mobile_phone");
            bankPayGateInfo = (BankPayGateInfo) bundle.getSerializable("addcard_bank_pay_gate_info");
        }
    }

    public void doneClick() {
        String cardBankId = bankId;
        // An empty bankId is only reported to Sentry under EP1934_P: no request is sent and
        // nothing is shown to the user.
        if (TextUtils.isEmpty(cardBankId)) {
            //初始化的时候bankId也没有传过来，这是不正常的，需要排查
            ExceptionUtil.uploadSentry("EP1934_P", "PayAddCardSecondPresenter bankId为空");
        } else {
            requestSupportBindPay(cardBankId);
        }
    }

    @Override
    protected void trackData(Map<String, String> map) {
        host.trackData("cardInfoInput", "nextButton", "callResult", map);
    }


    @Override
    protected String getCertNo() {
        // Host input indexes as used here: 2 is the certificate number, 4 the holder name, 5 the
        // CVV2.
        return host.getInputLayout().getContent(2);
    }


    /**
     * Order of choice: the user name in BaseData, then the name passed in the arguments, then
     * input field 4.
     */
    @Override
    protected String getCardAccountName() {
        if (!TextUtils.isEmpty(BaseData.userName)) {
            return BaseData.userName;
        } else if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        } else {
            return host.getInputLayout().getContent(4);
        }
    }

    @Override
    protected String getCVV2() {
        return host.getInputLayout().getContent(5);
    }

    public String getInputMobilePhone() {
        return mobilePhone;
    }


    @Override
    protected String getMobilePhone() {
        if (!TextUtils.isEmpty(mobilePhone)) {
            return mobilePhone;
        } else {
            return host.getMobilePhone();
        }
    }

    public void initView() {
        host.initBankInputItemView(isCreditCard);
    }

    /**
     * In re-sign payment with a prefill object from the arguments, the phone comes from the card
     * being re-signed and no request is made; in all other cases the server is asked.
     */
    public void getPrefillMobilePhone() {
        //补签约场景 预填原卡手机号
        boolean isResignCardPay = actv instanceof CardPayActivity && ((CardPayActivity) actv).isResignCardPay();
        if (isResignCardPay && prefillMobilePhone != null) {
            Card payCard = null;
            // Takes the chosen card itself, or the card part of a balance or wallet-balance
            // combined payment.
            if (PayData.nowPayChooser instanceof Card) {  //单一卡
                payCard = (Card) PayData.nowPayChooser;
            } else if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
                //余额组合
                payCard = PayData.getCombineCardInfo();
            }
            // If neither case yields a card, nothing is prefilled.
            if (payCard == null) {
                return;
            }
            // Overwrites the argument object with the card's phone, type QuickPay and its quick
            // pay id, so later reads of prefillMobilePhone point at this card.
            prefillMobilePhone.mobilePhone = payCard.getMobilePhone();
            prefillMobilePhone.phoneType = "QuickPay";
            prefillMobilePhone.quickPayId = payCard.getBankQuickPayId();
            host.showPrefillMobilePhone(payCard.getMobilePhone());
        } else {
            JSONObject jsonObject = new JsonBuilder().build();
            HttpClient.startRequest("get_prefill_mobile_phone.htm", jsonObject, false, actv,
                    new NetCallback<PrefillMobilePhone>() {
                        @Override
                        public void success(FragmentActivity context, PrefillMobilePhone response) {
                            // The response is dropped if the fragment is gone or not visible; an
                            // empty phone is still stored but not shown.
                            if (host != null && host.isVisible()) {
                                prefillMobilePhone = response;
                                if (!TextUtils.isEmpty(prefillMobilePhone.mobilePhone)) {
                                    host.showPrefillMobile(prefillMobilePhone.mobilePhone);
                                }
                            }
                        }
                    }, false);
        }

    }

    public BankPayGateInfo getBankPayGateInfo() {
        return bankPayGateInfo;
    }

    /**
     * Stores the expiry date in the base presenter's creditExpire field.
     */
    public void updateCreditExpire(String date) {
        this.creditExpire = date;
    }
}
