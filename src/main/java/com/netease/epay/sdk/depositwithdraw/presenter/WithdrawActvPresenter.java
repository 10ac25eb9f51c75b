/*
 * Drives the withdraw screen: initView fills in the hint, bottom tip, optional fee and selected
 * card from the static DWData and DepositWithdrawController state. cardListItemClick changes the
 * selected card, and next checks the typed amount before asking the server to check the limit.
 * State is shared through static fields: DepositWithdrawController.lastCheckIndex holds the
 * selected card and BaseData.orderAmount holds the checked amount, and the password, short
 * password and SMS presenters read both later. The limit request is only sent after every local
 * check passes, and its success opens either the pay step or the card-completion step.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.model.DWData;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawActivity;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.WalletController;

import java.math.BigDecimal;

import org.json.JSONObject;

public class WithdrawActvPresenter extends BaseDepositWithdrawActvPresenter {

    @Override
    public void initView() {

        //计算min_amount的hint信息
        String amountHint;
        // A null or zero minAmount means there is no lower bound, so a plain prompt is shown;
        // compareTo is used rather than equals so that a value such as 0.00 also counts as zero.
        if (DWData.minAmount == null || DWData.minAmount.compareTo(BigDecimal.ZERO) == 0) {
            amountHint = "请输入提现金额";
        } else {
            amountHint = "提现金额须大于" + DWData.minAmount + "元";
        }

        //tips
        String bottomTips = actv.getString(R.string.epaysdk_default_withdraw_bottom_tip, DWData.canWithdrawAmount);

        DepositWithdrawController dwController = (DepositWithdrawController) ControllerRouter.getController("dw");
        WalletController walletController = (WalletController) ControllerRouter.getController("wallet");
        // The cbg branch wins over the market branch: when the "dw" controller has cbg balance
        // info, the wallet channel is never checked. Each branch swaps in its own bottom tip, and
        // it shows the hand fee only when the fee is above zero, so a fee of 2 shows "2元" while 0
        // or null shows nothing. With neither branch, the default tip stays.
        if (dwController != null && dwController.getCbgBalanceInfo() != null) {
            //cbg
            bottomTips = actv.getString(R.string.epaysdk_cbg_withdraw_bottom_tip, DWData.canWithdrawAmount);
            //cbg提现手续费
            if (DWData.withdrawHandFee != null && DWData.withdrawHandFee.compareTo(BigDecimal.ZERO) > 0) {
                actv.showWithDrawHandFee(DWData.withdrawHandFee + "元");
            }
        } else if (walletController != null && walletController.channel == 3) {
            //market
            bottomTips = actv.getString(R.string.epaysdk_market_withdraw_bottom_tip, DWData.canWithdrawAmount);
            //market提现手续费
            if (DWData.withdrawHandFee != null && DWData.withdrawHandFee.compareTo(BigDecimal.ZERO) > 0) {
                actv.showWithDrawHandFee(DWData.withdrawHandFee + "元");
            }
        }
        actv.initView("提现", bottomTips, amountHint, false, "提现金额", "到账银行卡");

        //卡
        if (DepositWithdrawController.lastCheckIndex < 0) {
            // A negative lastCheckIndex means no card is selected, so the card row becomes an
            // add-card prompt with empty bank details.
            actv.initViewWithCard("添加提现银行卡", "", "", "", "");
        } else {
            // Otherwise every card field is read from the Card list at the remembered index.
            actv.initViewWithCard(
                    Card.getSelectedCardType(DepositWithdrawController.lastCheckIndex),
                    Card.getSelectedCardBankName(DepositWithdrawController.lastCheckIndex),
                    Card.getSelectedCardTail(DepositWithdrawController.lastCheckIndex),
                    Card.getSelectedCardFinishDesp(DepositWithdrawController.lastCheckIndex),
                    Card.getSelectedCardIconUrl(DepositWithdrawController.lastCheckIndex));
        }
    }

    @Override
    public void tipClick() {

    }

    /**
     * Runs three checks in order and stops at the first failure message: minimum, available
     * balance, then the per-deal limit. The amount must be strictly greater than minAmount. With
     * minAmount 1, canWithdrawAmount 50 and limitPerDeal 20, "1" fails the first check, "60" fails
     * the second, "30" fails the third and "10" passes.
     */
    @Override
    public void next(String inputAmount) {
        try {
            // A non-numeric or empty input makes the BigDecimal constructor throw, and the catch
            // below reports it and shows a toast.
            BigDecimal inputLong = new BigDecimal(inputAmount);
            if (DWData.minAmount != null && inputLong.compareTo(DWData.minAmount) <= 0) {
                actv.showOnlyMsgFragment("最小提现金额须大于" + DWData.minAmount + "元，请重新输入提现金额");
                return;
            }

            if (inputLong.compareTo(DWData.canWithdrawAmount) > 0) {
                actv.showOnlyMsgFragment("可提现金额为" + DWData.canWithdrawAmount + "元，请重新输入提现金额");
                return;
            }

            BigDecimal limitPerDeal = DWData.limitPerDeal;
            if (inputLong.compareTo(limitPerDeal) > 0) {
                actv.showOnlyMsgFragment("已超单笔提现限额（" + DWData.limitPerDeal + "元），请重新输入提现金额");
                return;
            }

            // The amount is stored only after all checks pass; the pay presenters later send this
            // value as withDrawAmount.
            BaseData.orderAmount = new BigDecimal("0.00");
            BaseData.orderAmount = BaseData.orderAmount.add(inputLong);

            // The raw input string, not the parsed value, goes to the limit check.
            queryLimit(inputAmount);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0007_P");
            ToastUtil.show(actv, "请输入正确的金额");
        }
    }

    /**
     * Positions at or past the card count are the add-card entry, so they start card binding. A
     * tap on an unusable card changes nothing and leaves the sheet open.
     */
    @Override
    public void cardListItemClick(int position) {
        //选择++或绑卡
        if (position >= Card.cardsLength()) {
            actv.addCard();
            actv.dismissActionSheet();
        }
        //点击在范围内，则更新原model与view
        else if (Card.isSelectedCardUsable(position)) {
            // Later requests use this stored index to pick the card id and card number.
            DepositWithdrawController.lastCheckIndex = position;

            actv.initViewWithCard(
                    Card.getSelectedCardType(position),
                    Card.getSelectedCardBankName(position),
                    Card.getSelectedCardTail(position),
                    Card.getSelectedCardFinishDesp(position),
                    Card.getSelectedCardIconUrl(position)
            );

            actv.dismissActionSheet();
        }
    }

    /**
     * If lastCheckIndex is invalid, the limit check is sent with an empty cardId instead of
     * failing.
     */
    private void queryLimit(String inputAmount) {
        Card card = null;
        if (!Card.checkIndexInvalid(DepositWithdrawController.lastCheckIndex)) {
            card = BaseData.cardInfos.get(DepositWithdrawController.lastCheckIndex);
        }
        JSONObject data = new JsonBuilder().build();
        try {
            data.put("withdrawAmount", inputAmount);
            data.put("cardId", card == null ? "" : card.getBankQuickPayId());
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0006");
        }
        HttpClient.startRequest("withdraw_check_limit.htm", data, false, actv, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity fragmentActivity, Object object) {
                // When there are no cards, success does nothing. A selected card with complete
                // info goes on to the pay step; otherwise the user is asked to fill in the card
                // first.
                if (Card.hasCards()) {
                    if (Card.isSelectedCardInfoCompleted(DepositWithdrawController.lastCheckIndex)) {
                        BaseDepositWithdrawActvPresenter.showCurrentPayFragment(actv);
                    } else {
                        actv.showFillCardFragment();
                    }
                }
            }
        });
    }

    public WithdrawActvPresenter(DepositWithdrawActivity actv) {
        super(actv);
    }

}
