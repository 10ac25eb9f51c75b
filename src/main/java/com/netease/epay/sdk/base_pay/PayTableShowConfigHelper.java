/*
 * Computes the amounts and visibility flags for the payment summary table from shared static
 * state. That state is the order amount in BaseData, the discount from PayConstants, the
 * prepaid-card balance and selection in PayData and PrepayInfo, and the chosen method in
 * PayData.nowPayChooser. The caller fills Params.activity, calls calculate, then reads
 * Params.config, realPay and hasPrePayDiscount. calculate also writes the deduction into
 * PayData.prepayInfo and may clear PrepayInfo.selected, so it changes shared state as well as
 * Params.
 */
package com.netease.epay.sdk.base_pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.Promotion;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.R;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PayCard;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.base_pay.model.PrepayInfo;
import com.netease.epay.sdk.base_pay.model.BankJifenDto;

import java.math.BigDecimal;

public class PayTableShowConfigHelper {

    /**
     * Steps run in order: cap the discount at the order amount, derive the prepaid deduction and
     * cap it at the card balance, derive the real payment, enforce a 0.01 minimum for card
     * payment, then choose the discount title. For example, order 10.00, discount 2.00 and balance
     * 5.00 give a deduction of 8.00, capped to 5.00, and with the prepaid card selected
     * prePayAmount becomes 5.00.
     */
    public static void calculate(Params params) {
        boolean isEbankSelected = PayData.nowPayChooser instanceof HomeData.EbankInfo.Ebank;
        BigDecimal orderAmount = BaseData.originalAmount;//订单金额
        BigDecimal discountAmount = PayConstants.getDiscountAmount(false);
        BigDecimal prePayAmount = new BigDecimal("0.00");//网易宝预付抵用金额，初始为0.00
        BigDecimal deduction = new BigDecimal("0.00");
        BigDecimal realPay;

        // A null order amount counts as zero, so the comparisons below never meet null.
        if (null == orderAmount) {
            orderAmount = BigDecimal.ZERO;
        }//订单金额
        // compareTo returns 1 only when the discount exceeds the order, so afterwards the discount
        // is never larger than the order amount.
        if (discountAmount.compareTo(orderAmount) == 1) {
            discountAmount = new BigDecimal(orderAmount.toString());
        }
        deduction = orderAmount.subtract(discountAmount);//优惠金额

        // Clearing the flag here makes the later PrepayInfo.selected check in this method see
        // false.
        if (deduction.compareTo(BigDecimal.ZERO) <= 0) {
            deduction = new BigDecimal("0.00");
            PrepayInfo.selected = false;//抵用金额不大于0，则不能使用预付卡抵用
        }
        BigDecimal totalBalance = new BigDecimal("0.00");//这是网易宝预付卡剩余的有效金额
        if (null != PayData.prepayInfo && !TextUtils.isEmpty(PayData.prepayInfo.totalBalance)) {
            totalBalance = new BigDecimal(PayData.prepayInfo.totalBalance);
        }
        // With no prepay info the balance stays 0.00, so any positive deduction is forced down to
        // 0.00.
        if (deduction.compareTo(totalBalance) > 0) {
            deduction = totalBalance;
        }

        // hasPrePayDiscount is only set on this branch; otherwise it keeps whatever value Params
        // already held.
        if (PrepayInfo.selected) {
            prePayAmount = prePayAmount.add(deduction);
            params.hasPrePayDiscount = prePayAmount.compareTo(BigDecimal.ZERO) == 1;
        }

        params.realPay = PayConstants.getNewDiscountAmount(false);
        params.realPay = params.realPay.subtract(prePayAmount);
        // E-bank payment ignores the discount and the prepaid deduction and charges the full order
        // amount.
        if (isEbankSelected) {
            params.realPay = new BigDecimal(orderAmount.toString());
        }

        //实付金额不大于0且使用银行卡支付时，支付金额为0.01，则抵用金额也应减少0.01
        if (deduction.compareTo(BigDecimal.ZERO) == 1) {
            // This local value is used only for the check below; params.realPay is left unchanged.
            // If paying the rest without the prepaid card would reach zero on a bank card, the
            // stored deduction is lowered by 0.01.
            realPay = params.realPay;
            realPay = realPay.subtract(PrepayInfo.selected ? BigDecimal.ZERO : deduction);
            if (realPay.compareTo(BigDecimal.ZERO) <= 0 && PayData.nowPayChooser instanceof Card) {
                deduction = deduction.subtract(new BigDecimal("0.01"));
            }
        }

        boolean showPaySelectorVisistbility = false;//支付方式是否可见
        // Non-card methods with nothing left to pay hide the selector. For a card with order 10.00
        // and discount 10.00: realPay becomes 0.01, discount 9.99, and prePayAmount 10.00 - 0.01 -
        // 9.99 = 0.00.
        if (params.realPay.compareTo(BigDecimal.ZERO) <= 0) {
            if (PayData.nowPayChooser instanceof Card) {
                showPaySelectorVisistbility = true;
                //支付下限为0.01：银行卡支付时实付金额取0.01，并相应调整优惠金额与预付金额
                params.realPay = new BigDecimal("0.01");
                if (discountAmount.compareTo(orderAmount) >= 0) {
                    discountAmount = new BigDecimal(orderAmount.toString()).subtract(params.realPay);
                }
                prePayAmount = orderAmount.subtract(params.realPay).subtract(discountAmount);
            } else {
                showPaySelectorVisistbility = false;
            }
        } else {
            showPaySelectorVisistbility = true;
        }
        // The stored deduction includes any 0.01 reduction made above.
        if (null != PayData.prepayInfo) {
            PayData.prepayInfo.deductionAmount = deduction.toString();
        }

        boolean showDiscountTitleVisistbility = false;//是否显示优惠标题
        String discountTitle = null;
        boolean isMarkPromotion = false;
        int discountTitleColor = params.activity.getResources().getColor(R.color.epaysdk_discount_color);
        boolean hasDeductionFlag = false;
        // Discount info is ignored for e-bank payment, matching the full-amount charge above.
        if (!isEbankSelected && null != PayData.deduction && PayData.deduction.hasDeduction) {
            hasDeductionFlag = true;
        }
        if (hasDeductionFlag) {//有优惠信息
            if (null != PayData.deduction.promotionInfo && null != PayData.deduction.promotionInfo.promotions) {
                // Stops at the first promotion that is both marked and of type RANDOM; only then
                // is the random-discount text used instead of an amount.
                for (int k = 0; k < PayData.deduction.promotionInfo.promotions.size(); k++) {
                    Promotion promotion = PayData.deduction.promotionInfo.promotions.get(k);
                    if (promotion.isMark && TextUtils.equals(promotion.promotionType, "RANDOM")) {
                        isMarkPromotion = true;
                        break;
                    }
                }
            }
        }

        // Usable card points take precedence over the generic discount title. A marked points
        // offer shows its own text. Otherwise the points text, in the primary colour, appears only
        // when there is no random promotion and no positive discount; if not, the random or amount
        // text is used in the discount colour.
        if (PayData.nowPayChooser instanceof PayCard && null != (((PayCard) PayData.nowPayChooser).getJifen()) && ((PayCard) PayData.nowPayChooser).getJifen().isUseable()) {
            showDiscountTitleVisistbility = true;
            BankJifenDto bankJifenDto = ((PayCard) PayData.nowPayChooser).getJifen();
            if (bankJifenDto.isMark) {
                discountTitle = bankJifenDto.getDeductionDesc();
            } else {
                if (!isMarkPromotion && discountAmount.compareTo(BigDecimal.ZERO) != 1) {
                    discountTitle = bankJifenDto.getDeductionDesc();
                    discountTitleColor = params.activity.getResources().getColor(R.color.epaysdk_high_primary);
                } else {
                    //如果有随机优惠
                    discountTitle = isMarkPromotion ? LogicUtil.getStringByRes(R.string.epaysdk_pay_random_discount) : LogicUtil.getStringByRes(R.string.epaysdk_momey_discount, discountAmount.toString());
                }
            }
        } else if (hasDeductionFlag) {
            showDiscountTitleVisistbility = true;
            discountTitle = isMarkPromotion ? LogicUtil.getStringByRes(R.string.epaysdk_pay_random_discount) : LogicUtil.getStringByRes(R.string.epaysdk_momey_discount, discountAmount.toString());
        }

        PayTableShowConfig config = new PayTableShowConfig();
        config.showDiscount = showDiscountTitleVisistbility;
        config.discountColor = discountTitleColor;
        config.discountDesc = discountTitle;
        config.showPaySelectorVisible = showPaySelectorVisistbility || isEbankSelected;
        config.showPrePay = null != PayData.prepayInfo && PayData.prepayInfo.isShowPrecard && !isEbankSelected;
        // The order amount is shown only when it is larger than what is actually paid.
        config.showOrderAmount = orderAmount.compareTo(params.realPay) > 0;

        config.realPayAmount = params.realPay;
        config.orderAmount = orderAmount;
        config.discountAmount = discountAmount;
        config.prePayAmount = prePayAmount;

        config.bankCardDesc = getCurrentSelectedPayment();
        if (null != PayData.nowPayChooser) {
            config.ebankCardLabel = PayData.nowPayChooser.getLabel();
        }
        params.config = config;
    }

    /**
     * Falls through to an empty string when no branch returns, for example when nothing is chosen
     * and there are no cards.
     */
    private static String getCurrentSelectedPayment() {
        if (PayData.nowPayChooser instanceof Card) {
            //选中卡是银行卡，则返回选中的银行卡
            return Card.getBankCardDesp((Card) PayData.nowPayChooser);
        } else if (PayData.nowPayChooser instanceof BalanceInfo) {
            //选中的卡是余额，则选中余额
            return BalanceInfo.getBalancePayingDesp();
        } else if (PayData.nowPayChooser instanceof PayChooserImpl || null == PayData.nowPayChooser) {
            //没有手动选过卡，进入判断流程
            if ("NOT_ACTIVE".equals(BaseData.accountState)) {//未激活用户
                //余额足够则走余额
                if (BalanceInfo.compareTo(BaseData.orderAmount)) {
                    return BalanceInfo.getBalancePayingDesp();
                }
            }
            //先取默认
            if (Card.hasCards()) {
                // With no manual choice, the card from Card.getSelectedCard(0) is the default.
                return Card.getBankCardDesp(Card.getSelectedCard(0));
            }
        } else if (PayData.nowPayChooser instanceof HomeData.EbankInfo.Ebank) {
            return PayData.nowPayChooser.getTitle();
        }

        return "";
    }

    /**
     * activity is read for colour resources; config, realPay and hasPrePayDiscount are written by
     * calculate.
     */
    public static class Params {
        public FragmentActivity activity;
        public PayTableShowConfig config;
        public BigDecimal realPay;
        public boolean hasPrePayDiscount;
    }

}
