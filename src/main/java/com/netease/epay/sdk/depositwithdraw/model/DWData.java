package com.netease.epay.sdk.depositwithdraw.model;

import java.math.BigDecimal;

/** The limits and rules of the deposit/withdraw business now running (from the card list answer). */
public class DWData {
    public static String note;
    public static BigDecimal minAmount;
    public static BigDecimal canWithdrawAmount;
    public static BigDecimal limitPerDeal;
    public static BigDecimal withdrawHandFee;
    /** How the user confirms: "shortPwd", "longPwd" or "sms". */
    public static String validateType;
}
