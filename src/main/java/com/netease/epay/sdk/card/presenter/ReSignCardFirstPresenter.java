/*
 * Adapts the add-card first step for re-signing a card the user already has. The card comes from
 * the "card" controller or is passed to the constructor, and its bank, type and phone fill the
 * form so the user need not wait on a card BIN lookup. The card type is shown only after identity
 * info is known: it is fetched once when BaseData holds none, and both the success and the
 * unhandled-failure path go on to the same display step. A typed number must end in the card's
 * tail digits before the parent's next step runs. A complete card also adds its quick pay id to
 * the card info query and skips the BIN lookup.
 */
package com.netease.epay.sdk.card.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IdentityData;
import com.netease.epay.sdk.base.model.SupportBanks;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_card.ui.AddCard1Fragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.R;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

public class ReSignCardFirstPresenter extends AddCardFirstPresenter {
    private Card reSignCard;
    private AddCard1Fragment host;

    public ReSignCardFirstPresenter(AddCard1Fragment host) {
        super(host);
        this.host = host;
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (controller != null) {
            reSignCard = controller.reSignCard;
        }
    }

    /**
     * Builds a SupportBanks from the re-sign card's bank id, name and type so that showCardInfo
     * displays the card without a BIN query. A phone is prefilled only when isIdentified passes.
     */
    private void showCardTypeIfReSign() {
        if (reSignCard == null || host == null) {
            return;
        }
        selectedCardInfo = new SupportBanks();
        selectedCardInfo.bankId = reSignCard.bankId;
        selectedCardInfo.bankName = reSignCard.bankName;
        selectedCardInfo.cardType = reSignCard.cardType;
        showCardInfo();
        if (isIdentified()) {
            // If a prefill object already exists, it is filled from the card's own phone and quick
            // pay id with type "QuickPay" and shown at once. Otherwise the parent's
            // getPrefillMobilePhone is asked to load one.
            if (prefillMobilePhone != null && reSignCard != null) {
                prefillMobilePhone.mobilePhone = reSignCard.getMobilePhone();
                prefillMobilePhone.phoneType = "QuickPay";
                prefillMobilePhone.quickPayId = reSignCard.getBankQuickPayId();
                host.showPrefillMobilePhone(prefillMobilePhone.mobilePhone);
            } else {
                getPrefillMobilePhone();
            }
        }
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        if (reSignCard != null) {
            host.setReSignCard(reSignCard.cardNoTail, reSignCard.cardComplete());

            if (BaseData.identityInfo != null) {
                showCardTypeIfReSign();
            } else {
                HttpClient.startRequest("get_identity_info.htm", AddOrVerifyCardController.getJsonObjForCard(), false,
                        actv, new NetCallback<IdentityData>() {
                            @Override
                            public void success(FragmentActivity activity, IdentityData response) {
                                if (response != null && response.identityInfo != null) {
                                    BaseData.identityInfo = response.identityInfo;
                                }
                                // Runs even when the response has no identity info, so the card
                                // type is still shown. isIdentified then decides whether a phone
                                // is prefilled.
                                showCardTypeIfReSign();
                            }

                            @Override
                            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                                showCardTypeIfReSign();
                            }
                        });
            }
        }
    }

    @Override
    protected JSONObject makeQueryCardInfoRequest(String cardNo) {
        JSONObject jsonObject = super.makeQueryCardInfoRequest(cardNo);
        if (reSignCard != null) {
            // Only a complete card sends its quick pay id as a prefill hint. An incomplete card
            // leaves the parent's request unchanged.
            if (reSignCard.cardComplete()) {
                LogicUtil.jsonPut(jsonObject, "prefillQuickPayId", reSignCard.getBankQuickPayId());
            }
        }
        return jsonObject;
    }

    @Override
    public void nextClick(String cardNo) {
        String cardNoTail = reSignCard != null ? reSignCard.cardNoTail : null;
        // With tail "1234", a number ending in "1234" passes on to the parent. A number ending in
        // "5678" shows the warning dialog and returns without calling super.
        if (cardNoTail != null && !cardNo.endsWith(cardNoTail)) {
            if (host != null && host.getFragmentManager() != null && !host.getFragmentManager().isDestroyed()) {
                OnlyMessageFragment.getInstance(host.getString(R.string.epaysdk_resign_card_error_warming, cardNoTail))
                        .show(host.getFragmentManager(), "OnlyMessageFragment");
                // Re-enables the button so the user can correct the number and try again.
                host.setButtonEnable(true);
            }
            return;
        }
        super.nextClick(cardNo);
    }

    @Override
    public void queryCardBin(String cardNo) {
        //重签卡信息完整时不再查询卡bin
        if (reSignCard != null && reSignCard.cardComplete()) {

        } else {
            // Reached when there is no re-sign card or its info is incomplete, so bank and type
            // must come from the normal BIN lookup.
            super.queryCardBin(cardNo);
        }
    }

    /**
     * Takes the card directly instead of reading it from the "card" controller.
     */
    public ReSignCardFirstPresenter(AddCard1Fragment host, Card existCard) {
        super(host);
        this.host = host;
        this.reSignCard = existCard;
    }
}
