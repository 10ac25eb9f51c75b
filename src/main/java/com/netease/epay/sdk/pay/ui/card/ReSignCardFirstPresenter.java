/*
 * Presenter for the first add-card step when re-signing an existing card. It takes the card from
 * the current pay choice, shows its tail and type, and prefills its phone once identity info is
 * known. Identity info comes from BaseData or, when that is missing, from get_identity_info.htm,
 * and either outcome then runs showCardTypeIfReSign. For a card whose number is complete, the
 * card-bin lookup is skipped and the card-info request carries its quick pay id. On next, the
 * typed number must end with the card's tail.
 */
package com.netease.epay.sdk.pay.ui.card;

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
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

public class ReSignCardFirstPresenter extends AddCardFirstPresenter {

    private Card reSignCard;

    private AddCard1Fragment host;

    public ReSignCardFirstPresenter(AddCard1Fragment host) {
        super(host);
        this.host = host;

        // Takes the chosen card or the card of a combined balance payment. If neither applies,
        // reSignCard stays null and every override here behaves like the base presenter.
        if (PayData.nowPayChooser instanceof Card) {
            reSignCard = (Card) PayData.nowPayChooser;
        } else if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
            reSignCard = PayData.getCombineCardInfo();
        }
    }


    /**
     * Fills selectedCardInfo from the re-sign card's bank id, name and type so that showCardInfo
     * displays them.
     */
    private void showCardTypeIfReSign() {
        if (reSignCard != null && host != null) {
            selectedCardInfo = new SupportBanks();
            selectedCardInfo.bankId = reSignCard.bankId;
            selectedCardInfo.bankName = reSignCard.bankName;
            selectedCardInfo.cardType = reSignCard.cardType;
            showCardInfo();
            // The phone is prefilled only for identified users. With an existing prefill object,
            // the card's own phone and quick pay id are used; without one, the base presenter's
            // getPrefillMobilePhone runs.
            if (isIdentified()) {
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
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        if (reSignCard != null) {
            host.setReSignCard(reSignCard.cardNoTail, reSignCard.cardComplete());
            // Identity already cached means the card can be shown at once; otherwise it is shown
            // after the identity request returns.
            if (BaseData.identityInfo != null) {
                showCardTypeIfReSign();
            }else{
                HttpClient.startRequest("get_identity_info.htm", new JsonBuilder()
                        .addBizType()
                        .build(), false, actv, new NetCallback<IdentityData>() {
                    @Override
                    public void success(FragmentActivity context, IdentityData response) {
                        if (response != null && response.identityInfo != null) {
                            // The identity is cached only when the response carries it; success
                            // and failure both go on to show the card, and isIdentified then
                            // decides about prefill.
                            BaseData.identityInfo = response.identityInfo;
                        }
                        showCardTypeIfReSign();
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity context, NewBaseResponse resp) {
                        showCardTypeIfReSign();
                    }
                });
            }
        }
    }

    @Override
    protected JSONObject makeQueryCardInfoRequest(String cardNumber) {
        JSONObject jsonObject = super.makeQueryCardInfoRequest(cardNumber);
        //补签约场景，如果是完整卡号，则增加quickPayId入参
        if (reSignCard != null && reSignCard.cardComplete()) {
            LogicUtil.jsonPut(jsonObject, "prefillQuickPayId", reSignCard.getBankQuickPayId());
        }
        return jsonObject;
    }

    @Override
    public void queryCardBin(String cardNumber) {
        // A complete card number returns before any bin query; otherwise the base query runs.
        boolean cardComplete = reSignCard != null && reSignCard.cardComplete();
        //补签约卡为完整卡号时不查询卡bin
        if (cardComplete) {
            return;
        } else {
            super.queryCardBin(cardNumber);
        }
    }

    @Override
    public void nextClick(String cardNum) {
        String cardNo = null;
        if (reSignCard != null) {
            cardNo = reSignCard.cardNoTail;
        }
        //补签约场景下输入的卡号与原卡尾号不一致
        if (cardNo != null && !cardNum.endsWith(cardNo)) {
            //弹提示框
            if (host != null && host.getFragmentManager() != null && !host.getFragmentManager().isDestroyed()) {
                OnlyMessageFragment.getInstance(host.getString(R.string.epaysdk_resign_card_error_warming, cardNo)).show(host.getFragmentManager(), "OnlyMessageFragment");
                host.setButtonEnable(true);
            }
            return;
        }
        super.nextClick(cardNum);
    }
}
