/*
 * Drives the withdrawal entry screen. load fills the amount hint, limit tip and bank row from
 * DWData and the selected card. onSubmit validates the typed amount against DWData's minimum,
 * withdrawable balance and per-deal limit, stores it in BaseData.orderAmount and asks the server
 * to check the limit. On success the user is sent either to the validation fragment or, for a card
 * with missing details, to the fill-card dialog. onCardSelected changes the shared selected-card
 * index that the submitters later read.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.model.DWData;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawActivity;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.WalletController;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenter extends DepositWithdrawBasePresenter {

    public WithdrawPresenter(DepositWithdrawActivity activity) {
        super(activity);
    }

    @Override
    public void load() {
        String moneyHint;
        String bottomTip;
        // compareTo is used rather than equals, so a minimum of 0.00 at any scale counts as zero
        // and the plain prompt is shown.
        if (DWData.minAmount == null || DWData.minAmount.compareTo(BigDecimal.ZERO) == 0) {
            moneyHint = "请输入提现金额";
        } else {
            moneyHint = "提现金额须大于" + DWData.minAmount + "元";
        }
        bottomTip = "单笔提现限额" + DWData.limitPerDeal + "元；可提现金额" + DWData.canWithdrawAmount + "元";

        DepositWithdrawController dwController = (DepositWithdrawController) ControllerRouter.getController("dw");
        WalletController walletController = (WalletController) ControllerRouter.getController("wallet");
        // Merchant-wallet text takes precedence over the market-wallet text (walletType 3); with
        // neither, the generic tip built above stays.
        if (dwController != null && dwController.getMerchantWalletInfo() != null) {
            bottomTip = activity.getString(R.string.epaysdk_cbg_withdraw_bottom_tip, DWData.canWithdrawAmount, DWData.limitPerDeal, DWData.withdrawHandFee);
        } else if (walletController != null && walletController.walletType == 3) {
            bottomTip = activity.getString(R.string.epaysdk_market_withdraw_bottom_tip, DWData.canWithdrawAmount, DWData.limitPerDeal, DWData.withdrawHandFee);
        }

        activity.updateInputPanel("提现", bottomTip, moneyHint, false);

        // A negative index means no card is chosen, so the bank row is blanked.
        if (DepositWithdrawController.selectedCardIndex < 0) {
            activity.updateBankInfo("", "", "", "");
        } else {
            activity.updateBankInfo(Card.getSelectedCardType(DepositWithdrawController.selectedCardIndex),
                    Card.getSelectedCardBankName(DepositWithdrawController.selectedCardIndex),
                    Card.getSelectedCardTail(DepositWithdrawController.selectedCardIndex),
                    Card.getSelectedCardFinishDesp(DepositWithdrawController.selectedCardIndex));
        }
    }

    @Override
    public void onSubmit(String inputCash) {
        try {
            BigDecimal inputCashBigDecimal = new BigDecimal(inputCash);
            // The minimum is exclusive, so with minAmount 1.00 an input of 1.00 is rejected and
            // 1.01 passes. A null minAmount skips this check.
            if (DWData.minAmount != null && inputCashBigDecimal.compareTo(DWData.minAmount) <= 0) {
                activity.showOnlyMessage("最小提现金额须大于" + DWData.minAmount + "元，请重新输入提现金额");
                return;
            }
            // The balance and per-deal limits are inclusive. With canWithdrawAmount 500 and
            // limitPerDeal 200, an input of 200 passes both, while 300 passes the balance check
            // and is rejected by the per-deal check.
            if (inputCashBigDecimal.compareTo(DWData.canWithdrawAmount) > 0) {
                activity.showOnlyMessage("可提现金额为" + DWData.canWithdrawAmount + "元，请重新输入提现金额");
                return;
            }
            if (inputCashBigDecimal.compareTo(DWData.limitPerDeal) > 0) {
                activity.showOnlyMessage("已超单笔提现限额（" + DWData.limitPerDeal + "元），请重新输入提现金额");
                return;
            }
            activity.trackStep("nextButtonClicked");
            // Adding to 0.00 gives a scale of at least two, so an input of 5 is stored as 5.00
            // while 5.125 keeps its three places.
            BaseData.orderAmount = new BigDecimal("0.00");
            BaseData.orderAmount = BaseData.orderAmount.add(inputCashBigDecimal);
            // The raw string, not the normalised amount, is sent to the limit check.
            checkLimitAndRequest(inputCash);


        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "请输入正确的金额");
        }

    }

    @Override
    public void onCardSelected(int which) {
        // 超出卡列表的一项为添加银行卡
        if (which >= Card.cardsLength()) {
            activity.addBankCard();
            activity.dismissSheet();
        } else {
            // Tapping an unusable card does nothing: the selection is unchanged and the sheet
            // stays open.
            if (Card.isSelectedCardUsable(which)) {
                DepositWithdrawController.selectedCardIndex = which;
                activity.updateBankInfo(Card.getSelectedCardType(which),
                        Card.getSelectedCardBankName(which),
                        Card.getSelectedCardTail(which),
                        Card.getSelectedCardFinishDesp(which));
                activity.dismissSheet();
            }
        }
    }

    @Override
    public void onTipsClick() {

    }

    private void checkLimitAndRequest(final String rawInput) {
        Card card = null;
        // card stays null for an invalid index, and the request then sends an empty cardId.
        if (!Card.checkIndexInvalid(DepositWithdrawController.selectedCardIndex)) {
            card = BaseData.cardInfos.get(DepositWithdrawController.selectedCardIndex);
        }
        JSONObject data = new JsonBuilder()
                .build();
        try {
            data.put("withdrawAmount", rawInput);
            data.put("cardId", card == null ? "" : card.getBankQuickPayId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Card fillCard = card;
        // Inside the callback, the activity parameter shadows the field, hence
        // WithdrawPresenter.this.activity. When there are no cards at all, a successful check
        // leads nowhere.
        HttpClient.startRequest("withdraw_check_limit.htm", data, false, activity, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object resp) {
                if (Card.hasCards()) {
                    // Completion is judged by the index at response time, while the dialog gets
                    // the card captured when the request was made.
                    if (Card.isSelectedCardInfoCompleted(DepositWithdrawController.selectedCardIndex)) {
                        showValidateFragment(WithdrawPresenter.this.activity);
                    } else {
                        WithdrawPresenter.this.activity.showFillCardDialog(fillCard);
                    }
                }
            }
        });
    }
}
