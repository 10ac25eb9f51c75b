/*
 * Holds the deductions offered when adding a card: a promotion, a voucher and a list of hongbaos,
 * each a Cell with id, amount and amountDesc, plus a total couponDeductionAmount.
 */
package com.netease.epay.sdk.base_card.model;

import java.util.List;

public class GetDeductionByBankMsg {
    public static class AddCardDeduction {
        public boolean hasRandomPromotion; // 是否存在随机立减
        public Cell promotions;
        public Cell vouchers;
        public List<Cell> hongbaos;
    }

    public static class Cell {
        public String id;
        public String amount;
        public String amountDesc;
    }

    public AddCardDeduction deductionDetail;
    public String couponDeductionAmount;
}
