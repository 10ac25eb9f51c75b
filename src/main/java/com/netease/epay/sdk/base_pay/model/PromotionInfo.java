package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base.model.Promotion;

import java.util.ArrayList;

/** The promotions (instant discounts) and vouchers of an order's deductions (Deduction.promotionInfo). */
public class PromotionInfo {
    public ArrayList<Promotion> promotions;
    public ArrayList<Promotion> vouchers;
}
