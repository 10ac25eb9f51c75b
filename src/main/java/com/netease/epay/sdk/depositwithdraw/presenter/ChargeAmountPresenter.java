/*
 * Drives the top-up amount screen of DepositWithdrawActivity. Quota texts come from the launching
 * intent. load fills the input panel and bank info from the card at
 * DepositWithdrawController.selectedCardIndex. onSubmit checks the typed amount against zero, the
 * card's per-deal and per-day limits and the remaining quota, in that order. It then stores the
 * amount in BaseData.orderAmount and opens the validation screen chosen by DWData.validateType.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.model.DWData;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawActivity;
import com.netease.epay.sdk.wallet.R;

import java.math.BigDecimal;

public class ChargeAmountPresenter extends DepositWithdrawBasePresenter {

    /**
     * These quota strings come from the intent extras, and all stay null when the intent or its
     * extras are missing.
     */
    private String totalQuotaDesc;
    private String restQuota;
    private String restQuotaDesc;

    public ChargeAmountPresenter(DepositWithdrawActivity activity) {
        super(activity);

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        totalQuotaDesc = bundle.getString("totalQuotaDesc");
        restQuota = bundle.getString("restQuota");
        restQuotaDesc = bundle.getString("restQuotaDesc");

    }

    @Override
    public void load() {

        // With a remaining-quota text, that text becomes the input hint and the last flag is true;
        // otherwise a default prompt is shown with false.
        boolean t = !TextUtils.isEmpty(restQuotaDesc);
        activity.updateInputPanel("充值", DWData.note, t ? restQuotaDesc : "请输入充值金额(元)", t);
        // A negative index means no card is chosen, so the bank fields are blanked.
        if (DepositWithdrawController.selectedCardIndex <0) {
            activity.updateBankInfo("", "", "", "");
        } else {
            activity.updateBankInfo(Card.getSelectedCardType(DepositWithdrawController.selectedCardIndex),
                    Card.getSelectedCardBankName(DepositWithdrawController.selectedCardIndex),
                    Card.getSelectedCardTail(DepositWithdrawController.selectedCardIndex),
                    Card.getSelectedCardLimitDesp(DepositWithdrawController.selectedCardIndex));
        }
    }

    @Override
    public void onSubmit(String amountStr) {
        try {
            // Non-numeric text, including an empty string, throws NumberFormatException and ends
            // in the toast below.
            BigDecimal amount = new BigDecimal(amountStr);
            // Checks stop at the first failure. For example, 0 is rejected here, and 1000 against
            // a 500 per-deal limit fails the next check before the daily limit is consulted.
            if (amount.compareTo(new BigDecimal("0.00")) <= 0) {
                activity.showOnlyMessage("充值金额须大于零，请重新输入充值金额");
                return;
            } else if (amount.compareTo(Card.getSelectedCardLimitDeal(DepositWithdrawController.selectedCardIndex)) > 0) {
                activity.showOnlyMessage("已超该卡单笔充值限额（" + Card.getSelectedCardLimitDeal(DepositWithdrawController.selectedCardIndex) + "元），请尝试使用其他银行卡支付或重新输入充值金额");
                return;
            } else if (amount.compareTo(Card.getSelectedCardLimitDay(DepositWithdrawController.selectedCardIndex)) > 0) {
                activity.showOnlyMessage("已超该卡单日充值限额（" + Card.getSelectedCardLimitDay(DepositWithdrawController.selectedCardIndex) + "元），请尝试使用其他银行卡支付或重新输入充值金额");
                return;
            } else if (!TextUtils.isEmpty(restQuota) && (amount.compareTo(new BigDecimal(restQuota)) > 0)) {

                String msg = activity.getString(R.string.epaysdk_deposit_amount_limit_note);

                // When this CoreData check returns true, a second resource string replaces the
                // message.
                if (CoreData.inKaola()) {
                    msg = activity.getString(R.string.epaysdk_deposit_amount_limit_note_kl);
                }
                activity.showOnlyMessage(msg);
                return;
            }
            activity.trackStep("nextButtonClicked");
            // Starting from 0.00 and adding gives at least two decimals, so "12.5" is stored as
            // 12.50 while "12.345" stays 12.345.
            BaseData.orderAmount = new BigDecimal("0.00");
            BaseData.orderAmount = BaseData.orderAmount.add(amount);
            showValidateFragment(activity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "请输入正确的金额");
        }
    }

    @Override
    public void onCardSelected(int position) {
        // Positions at or past the card count are the add-card entry; with 3 cards, that is
        // position 3.
        if (position >= Card.cardsLength()) {
            activity.addBankCard();
            activity.dismissSheet();
        } else {
            // Unusable cards are ignored, and the sheet stays open.
            if (Card.isSelectedCardUsable(position)) {
                DepositWithdrawController.selectedCardIndex = position;
                activity.updateBankInfo(Card.getSelectedCardType(position),
                        Card.getSelectedCardBankName(position),
                        Card.getSelectedCardTail(position),
                        Card.getSelectedCardLimitDesp(position));
                activity.dismissSheet();
            }
        }
    }

    @Override
    public void onTipsClick() {
        LogicUtil.showFragmentInActivity(new TitleMessageFragment.Builder().setTitle("充值额度说明").setMsg(totalQuotaDesc).build(), activity);
    }
}
