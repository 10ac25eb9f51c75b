/*
 * Gates the card-detail confirm step behind a server check of whether the selected card's bank
 * allows an identity upgrade. doneClick sends the bank id, and the response either hands control
 * straight to the parent presenter's doneClick or first shows the server's reason in a message
 * dialog. After that dialog, the flow goes on only when the response said signing is allowed.
 */
package com.netease.epay.sdk.card.addcard;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.train.model.UpgradeIdentityData;

import org.json.JSONObject;

public class BankUpgradePresenter extends CardBankDetailPresenter {

    /**
     * Copied from the latest response's isAllowSign so that the dialog callback, which runs later,
     * can decide whether to continue.
     */
    private boolean signAllowed;


    public BankUpgradePresenter(CardBankDetailFragment host) {
        super(host);
    }

    @Override
    public void doneClick() {
        if (card == null) {
            return;
        }
        // Disabled to block repeat taps while the request is in flight; onResponseArrived turns it
        // back on.
        host.setButtonEnable(false);
        JSONObject jsonObject = AddOrVerifyCardController.getRequestBuilder().build();
        LogicUtil.jsonPut(jsonObject, "bankId", card.bankId);
        HttpClient.startRequest("judge_bank_allow_Upgrade.htm", jsonObject, false, actv, new NetCallback<UpgradeIdentityData>() {
            @Override
            public void onResponseArrived() {
                host.setButtonEnable(true);

            }

            @Override
            public void success(FragmentActivity activity, UpgradeIdentityData data) {
                handleUpgradeData(activity, data);
            }

            public void handleUpgradeData(FragmentActivity activity, UpgradeIdentityData data) {
                if (data.isAllowUpgrade) {
                    // Allowed: no dialog is shown and the parent's confirm flow runs at once.
                    BankUpgradePresenter.super.doneClick();
                } else {
                    // Upgrade not allowed: show the reason, continue only if signing is still allowed
                    signAllowed = data.isAllowSign;
                    OnlyMessageFragment.getInstance("code", data.unSupportDesc, new OnlyMessageFragment.IOnlyMessageCallback() {
                        @Override
                        public void callback(String mFlag, String mResult) {
                            // When signing is not allowed, closing the dialog ends the flow with
                            // nothing more done.
                            if (signAllowed) {
                                BankUpgradePresenter.super.doneClick();
                            }
                        }
                    }).show(actv.getSupportFragmentManager(), "WarningFragment");

                }
            }
        });


    }
}
