/*
 * Backs the card-bank detail fragment. It reads the bank supported for adding a card from the
 * fragment's arguments and remembers the card the user picks. On confirmation it asks the server
 * for that bank's form and opens the form in a web view. initArguments must run before the
 * bank-based getters return data, and setSelectedCard must run before doneClick, because a null
 * card makes the request step return early. The bank and card fields are shared by the agreement
 * list, the help address and the request callback.
 */
package com.netease.epay.sdk.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.QueryBankFormInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.CardBankDetailFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class CardBankDetailPresenter {
    protected CardBankDetailFragment host;
    protected SdkActivity actv;

    protected String supportBanksJson;
    protected SupportAddBank bank;
    protected SupportBankCard card;

    public CardBankDetailPresenter(CardBankDetailFragment host) {
        this.host = host;
        // actv is read once, here. If the fragment is not yet attached, getActivity returns null
        // and actv stays null for the presenter's whole life.
        actv = (SdkActivity) host.getActivity();
    }

    public void initArguments() {
        Bundle args = host.getArguments();
        if (args != null) {
            supportBanksJson = args.getString("addcard_support_banks");
            // Gson returns null for a null JSON string, so a missing argument leaves bank null.
            // The fragment is still told to update its layout with that null value.
            bank = SdkGson.getGson().fromJson(supportBanksJson, SupportAddBank.class);
            host.updataCardChooseLayout(bank);
            if (bank != null) {
                // The right-hand entry shows only when the bank has a non-empty help address. With
                // no bank it is left as the fragment set it.
                host.setRightShow(!TextUtils.isEmpty(bank.helpAddress));
            }
        }
    }

    /**
     * 银行的协议列表，选中卡的协议排在首位
     */
    public ArrayList<SignAgreementInfo> getCurrentSignAgreementInfos() {
        // Copies the bank's list, so the insert below never changes bank.agreementInfos. For
        // example, bank agreements [A, B] with selected card agreement C give [C, A, B], and
        // calling again gives [C, A, B] again rather than [C, C, A, B].
        ArrayList<SignAgreementInfo> agreementInfos = bank != null && bank.agreementInfos != null ? new ArrayList<>(bank.agreementInfos) : new ArrayList<SignAgreementInfo>();
        if (card != null && card.agreementInfo != null) {
            agreementInfos.add(0, card.agreementInfo);
        }
        return agreementInfos;
    }

    public String getHelpAddress() {
        return bank != null ? bank.helpAddress : null;
    }

    public void setSelectedCard(SupportBankCard supportBankCard) {
        this.card = supportBankCard;
    }

    public void doneClick() {
        querySupportBankForm();
    }

    private void querySupportBankForm() {
        // With no card selected, the confirm click does nothing and sends no request.
        if (card == null) {
            return;
        }
        JSONObject json = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(json, "bankId", card.bankId);
        HttpClient.startRequest("query_bank_form.htm", json, false, actv, new AbsNetCallback<QueryBankFormInfo>() {
            @Override
            public void success(FragmentActivity activity, QueryBankFormInfo respInfo) {
                if (respInfo != null && respInfo.bankForm != null) {
                    // The form only opens when the response carries a bankForm. The bank name
                    // comes from the parsed arguments, not from the selected card.
                    WebViewActivity.launchForFormData(activity, respInfo.bankForm, CardBankDetailPresenter.this.bank.bankName, getHelpAddress());
                }
            }
        });
    }
}
