package com.netease.epay.sdk.base_card.presenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_card.AddCardConstants;
import com.netease.epay.sdk.base_card.biz.AddCardOpenLogic;
import com.netease.epay.sdk.base_card.model.QueryBankInfo;
import com.netease.epay.sdk.base_card.model.QuerySupportGateSign;
import com.netease.epay.sdk.base_card.model.SupportAllBank;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The bank list of the first add-card page: asks the server which banks (and the user's cards to
 * sign again) can be added, shows them with the order's discount, and opens the list of banks that
 * sign on their own page ("one-key add").
 */
public class AddCardPresenter {
    protected AddCardFragment host;
    protected SdkActivity actv;

    public AddCardPresenter(AddCardFragment host) {
        this.host = host;
        this.actv = (SdkActivity) host.getActivity();
    }

    /** The common body of this flow's card requests. */
    protected JSONObject getJsonForCard() {
        return new JsonBuilder().addBizType().build();
    }

    /** Before the banks come: the hint names the real-named user whose cards can be added. */
    protected void preInitView() {
        host.updateInputCardHint();
    }

    /** The page of a list of banks (as JSON) to pick from. */
    @NonNull
    protected CardBankListFragment getCardBankListFragment(String bankJson) {
        return CardBankListFragment.getInstance(bankJson);
    }

    public void initView() {
        preInitView();
        queryBanks();
    }

    private void queryBanks() {
        JSONObject json = getJsonForCard();
        // the server is told only when the bank's app is missing (then it offers no app signing)
        if (!AddCardOpenLogic.isCMBAppInstalled(actv)) {
            JSONObject flags = new JSONObject();
            LogicUtil.jsonPut(flags, "cmbAppInstallFlag", false);
            LogicUtil.jsonPut(json, "bankAppInstallFlag", flags.toString());
        }
        HttpClient.startRequest(AddCardConstants.QUERY_ALL_SIGN_BANK_LIST, json, false, actv, new NetCallback<QueryBankInfo>() {
            @Override
            public void success(FragmentActivity activity, QueryBankInfo data) {
                if (data == null) {
                    return;
                }
                BaseData.supportBanksJsonEnCodes = data.toString();
                ArrayList<SupportAllBank> banks = new ArrayList<>();
                if (data.getSupportGateSignBanks() != null) {
                    banks.addAll(data.getSupportGateSignBanks());
                }
                if (data.supportBanks != null) {
                    banks.addAll(data.supportBanks);
                }
                host.updateOrderInfo(data.proposalCoupon);
                host.updateRecommendBanks(data.mergeRecommendCards());
                host.updateBankListView(banks);
                host.autoJumpToFirstBankPage(banks);
            }
        }, true);
    }

    /** The banks that sign on their own page, in a list of their own. */
    public void jumpToOneKeyAddCardBankList() {
        HttpClient.startRequest(AddCardConstants.QUERY_SUPPORT_GATE_SIGN, getJsonForCard(), false, actv, new NetCallback<QuerySupportGateSign>() {
            @Override
            public void success(FragmentActivity activity, QuerySupportGateSign data) {
                if (data == null || data.banks == null || data.banks.isEmpty()) {
                    ToastUtil.show(activity, "暂无支持的银行");
                    return;
                }
                host.addNextFragment2Activity(getCardBankListFragment(SdkGson.getGson().toJson(data.banks)));
            }
        });
    }
}
