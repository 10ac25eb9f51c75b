package com.netease.epay.sdk.base_pay;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PrepayInfo;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import com.netease.epay.sdk.train.model.NewBindCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment session state held in static fields shared across the whole process.
 */
public class PayData {
    
    public static HomeData.EbankInfo ebankInfo;
    
    public static BalanceInfo balanceInfo;

    public static Deduction deduction; // 抵用券相关信息

    public static boolean isUseFingerprintOnce;// 是否使用过指纹

    public static boolean isOpenFingerprintPay;// 是否开启了指纹支付开关

    public static boolean isCanUseFingerprintPay;// 是否可以使用指纹支付

    public static boolean isCanSetFingerprintPay;// 是否可以打开指纹支付开关

    public static IParamsCallback todoFingerRequest;

    public static HomeData.PromoteLimitDto promoteLimitDto;
    
    public static IPayChooser nowPayChooser;

    public static String mainOrderId;
    public static String mainAccountId;

    public static boolean useBankJifenAsDefault;

    public static PrepayInfo prepayInfo;

    /**
     * Password keystroke and delete timestamps, kept as strings and cleared only by resetData.
     */
    public static List<String> pwdInputTimeStamps = new ArrayList<>();
    public static List<String> pwdDelTimeStamps = new ArrayList<>();

    public static NewBindCardInfo newBindCardInfo;

    public static String lastCheckPhonePayMethodTag;

    public static SwitchAccountPermit switchAccountPermit;

    /**
     * Clears every static field so nothing from the previous payment carries into the next; a new
     * field added here needs its own reset line.
     */
    public static void resetData() {
        ebankInfo = null;
        balanceInfo = null;
        deduction = null;

        isUseFingerprintOnce = false;
        isOpenFingerprintPay = false;
        isCanUseFingerprintPay = false;
        isCanSetFingerprintPay = false;
        todoFingerRequest = null;
        promoteLimitDto = null;

        nowPayChooser = null;
        mainOrderId = null;
        mainAccountId = null;
        // Fresh lists replace the old ones, so a caller still holding the previous list keeps its
        // entries while new recording starts empty.
        pwdInputTimeStamps = new ArrayList<>();
        pwdDelTimeStamps = new ArrayList<>();

        prepayInfo = null;
        // resetData sets this static flag back to true, so each new payment starts with the prepay
        // option marked selected.
        PrepayInfo.selected = true;

        lastCheckPhonePayMethodTag = null;

        useBankJifenAsDefault = false;

        newBindCardInfo = null;

        switchAccountPermit = null;
    }

}
