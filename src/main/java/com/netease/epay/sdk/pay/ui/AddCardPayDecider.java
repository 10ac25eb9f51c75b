/*
 * Decides whether payment should go straight to adding a new card, by reading flags on the
 * PayController and HomeData. shouldEnterAddCardPay first rules out the second-pay-guide and
 * wallet-balance-combine cases. It then returns true if any one of five private checks holds, each
 * of which reads only its arguments and CoreData.biz.
 */
package com.netease.epay.sdk.pay.ui;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.PayController;

public class AddCardPayDecider {

    /**
     * The two early exits win over every add-card check, so forceToAddCardPay set together with
     * walletBalanceCombinePay still returns false.
     */
    public static boolean shouldEnterAddCardPay(HomeData homeData, PayController payData) {
        if (payData.isSecondPayGuide) {
            return false;
        }
        if (payData.walletBalanceCombinePay) {
            return false;
        }
        if (isNewAccountWithoutQuickPay(homeData, payData) || isSignPay(homeData) || isAddCardBizWithoutQuickPay(payData)
                || isFirstAddCardWithBankStyle(homeData, payData) || isForceToAddCard(payData)) {
            return true;
        }
        return false;
    }

    private static boolean isAddCardBizWithoutQuickPay(PayController payData) {
        // True only for biz type 802 with a null or empty quickPayId, and only when
        // foceToPayChooser is not set.
        return CoreData.biz.type() == 802 && TextUtils.isEmpty(payData.quickPayId) && !payData.foceToPayChooser;

    }

    private static boolean isFirstAddCardWithBankStyle(HomeData homeData, PayController payData) {
        return homeData.isFirstAddCardPayMethod() && !TextUtils.isEmpty(payData.bankStyleId);
    }

    private static boolean isForceToAddCard(PayController payData) {
        return payData.forceToAddCardPay;
    }

    private static boolean isNewAccountWithoutQuickPay(HomeData homeData, PayController payData) {
        return homeData.isNewAccountAddNewCardPayMethod() && TextUtils.isEmpty(payData.quickPayId);
    }


    private static boolean isSignPay(HomeData homeData) {
        return homeData.shouldSignPay();
    }

}
