package com.netease.epay.sdk.base_pay;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.Promotion;
import com.netease.epay.sdk.base.model.RedPaper;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.PayCard;
import com.netease.epay.sdk.base_pay.model.BankJifenDto;
import com.netease.epay.sdk.base_pay.model.InstallmentInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/** The order's chosen discounts (PayData.deduction's marked red packets, voucher and promotion) and what they take off. */
public class PayConstants {

    /** The ids of the marked red packets, or null when none is marked. */
    public static JSONArray getSelectedRedPaperId() {
        if (PayData.deduction == null || PayData.deduction.hongbaoInfo == null
                || PayData.deduction.hongbaoInfo.hongbaos == null) {
            return null;
        }
        JSONArray ids = new JSONArray();
        for (RedPaper redPaper : PayData.deduction.hongbaoInfo.hongbaos) {
            if (redPaper.isMark) {
                ids.put(redPaper.hongbaoId);
            }
        }
        return ids.length() > 0 ? ids : null;
    }

    /** The id of the marked voucher, or null. */
    public static String getSelectedVoucherId() {
        Promotion voucher = PayData.deduction == null || PayData.deduction.promotionInfo == null
                ? null : getMarked(PayData.deduction.promotionInfo.vouchers);
        return voucher == null ? null : voucher.promotionId;
    }

    /** The id of the marked promotion, or null. */
    public static String getSelectedPromotionId() {
        Promotion promotion = PayData.deduction == null || PayData.deduction.promotionInfo == null
                ? null : getMarked(PayData.deduction.promotionInfo.promotions);
        return promotion == null ? null : promotion.promotionId;
    }

    /**
     * What the marked discounts take off: promotion + voucher + red packets (a random promotion counts 0);
     * withJifen adds the marked bank-points deduction of the chosen card.
     */
    public static BigDecimal getDiscountAmount(boolean withJifen) {
        BigDecimal amount = new BigDecimal("0.00");
        if (PayData.deduction != null && PayData.deduction.promotionInfo != null) {
            Promotion promotion = getMarked(PayData.deduction.promotionInfo.promotions);
            if (promotion != null) {
                amount = amount.add(promotion.getAmount());
            }
            Promotion voucher = getMarked(PayData.deduction.promotionInfo.vouchers);
            if (voucher != null) {
                amount = amount.add(voucher.getAmount());
            }
        }
        if (PayData.deduction != null && PayData.deduction.hongbaoInfo != null
                && PayData.deduction.hongbaoInfo.hongbaos != null) {
            for (RedPaper redPaper : PayData.deduction.hongbaoInfo.hongbaos) {
                if (redPaper.isMark) {
                    amount = amount.add(redPaper.getAmount());
                }
            }
        }
        if (withJifen && PayData.nowPayChooser instanceof PayCard) {
            BankJifenDto jifen = ((PayCard) PayData.nowPayChooser).getJifen();
            if (jifen != null && jifen.isMark) {
                amount = amount.add(LogicUtil.getBigDecimalFromString(jifen.getDeductionAmount()));
            }
        }
        return amount;
    }

    /** The order's amount after the marked discounts (getDiscountAmount); may fall to 0 or below. */
    public static BigDecimal getNewDiscountAmount(boolean withJifen) {
        BigDecimal orderAmount = BaseData.originalAmount == null ? BigDecimal.ZERO : BaseData.originalAmount;
        return orderAmount.subtract(getDiscountAmount(withJifen));
    }

    /** Unmarks every red packet, voucher and promotion (the choice was made for the pay method left). */
    public static void resetMarkFlag() {
        if (PayData.deduction == null) {
            return;
        }
        if (PayData.deduction.promotionInfo != null) {
            unmark(PayData.deduction.promotionInfo.promotions);
            unmark(PayData.deduction.promotionInfo.vouchers);
        }
        if (PayData.deduction.hongbaoInfo != null && PayData.deduction.hongbaoInfo.hongbaos != null) {
            for (RedPaper redPaper : PayData.deduction.hongbaoInfo.hongbaos) {
                redPaper.isMark = false;
            }
        }
    }

    /**
     * An installment pay's pay method (payMethodInfos of pay.htm): the chosen card's quickPayId and the
     * channel discount the user marked (PayData.installmentInfo), if any.
     */
    public static JSONArray getPayMethodInfos() {
        JSONObject info = new JSONObject();
        if (PayData.nowPayChooser instanceof Card) {
            LogicUtil.jsonPut(info, "quickPayId", ((Card) PayData.nowPayChooser).getBankQuickPayId());
        }
        if (PayData.installmentInfo != null && PayData.installmentInfo.couponInfos != null) {
            for (InstallmentInfo.CouponInfo couponInfo : PayData.installmentInfo.couponInfos) {
                if (couponInfo.isMark) {
                    LogicUtil.jsonPut(info, "couponId", couponInfo.couponId);
                    break;
                }
            }
        }
        JSONArray infos = new JSONArray();
        infos.put(info);
        return infos;
    }

    private static Promotion getMarked(List<Promotion> list) {
        if (list != null) {
            for (Promotion promotion : list) {
                if (promotion.isMark) {
                    return promotion;
                }
            }
        }
        return null;
    }

    private static void unmark(List<Promotion> list) {
        if (list != null) {
            for (Promotion promotion : list) {
                promotion.isMark = false;
            }
        }
    }
}
