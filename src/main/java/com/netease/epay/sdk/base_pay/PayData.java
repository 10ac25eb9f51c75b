package com.netease.epay.sdk.base_pay;

import com.netease.epay.sdk.base_pay.model.InstallmentInfo;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.PayingResponse;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PrepayInfo;
import com.netease.epay.sdk.base_pay.model.CheckBindMobileInfo;
import com.netease.epay.sdk.base_pay.model.BindAccount;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import android.text.TextUtils;

import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.FirstBindCardInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.LargeAmountPayInfo;
import com.netease.epay.sdk.base_pay.model.NewBindCardInfo;
import com.netease.epay.sdk.base_pay.model.OpenPasswordFreeInfo;
import com.netease.epay.sdk.base_pay.model.PayCard;
import com.netease.epay.sdk.base_pay.model.SpecificCardInfo;
import com.netease.epay.sdk.base_pay.model.VerifyPolicys;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment session state held in static fields shared across the whole process.
 */
public class PayData {
    
    public static HomeData.EbankInfo ebankInfo;
    
    public static BalanceInfo balanceInfo;

    public static Deduction deduction; // 抵用券相关信息

    public static InstallmentInfo installmentInfo;
    /** the answer of the pay request, read by the result page */
    public static PayingResponse payingResp;
    /** The merchant opens auto renewal with this pay without asking (the result page then shows its details). */
    public static boolean openAutoRenewalSilent;
    /** The check of the user's bound mobile before an account binding pay (real name, SMS, the number). */
    public static CheckBindMobileInfo checkBindMobileInfo;
    /** The accounts offered for binding, the first with its pay methods once loaded. */
    public static ArrayList<BindAccount> toBindAccounts;
    /** The kind of this pay within its business, e.g. "bindAccountPay" once an account is bound for it. */
    public static String paySubBizType;
    /** The H5 page this pay goes on in (PayController's H5C cashier), empty for a native pay. */
    public static String h5PaymentUrl;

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

    public static HomeData.WalletBalanceInfo walletBalanceInfo;
    public static HomeData.PasswdFreePayInfo passwdFreePayInfo;
    public static LargeAmountPayInfo largeAmountPayInfo;
    public static OpenPasswordFreeInfo openPasswordFreeInfo;
    public static List<FirstBindCardInfo> firstBindCardInfos;
    public static List<SpecificCardInfo> specificCardInfos;
    /** The order of the pay methods the chooser lists (e.g. QUICKPAY, BALANCE, E_BANK). */
    public static List<String> payMethods;
    public static String accountShowName;
    /** The pay methods' verify items are asked for before the verify page opens. */
    public static boolean needQueryVerifyItem;

    /** The verify items of the chosen pay method's policies, one slot per policy, filled as each is passed. */
    public static String[] baseVerifyItemList;
    public static int nowVerifyPolicyIndex;
    public static String nowBaseVerifyItem;
    public static VerifyPolicys.RiskVerifyDataCollectInfo riskVerifyDataCollectInfo;

    /** Balance combined with a card: the card paying the rest (empty when the balance pays it). */
    public static String combineQuickPayId;
    public static BalanceInfo combineBalanceInfo;
    public static ArrayList<PayCard> combineCardInfos;
    public static GetPayAmount.Amount combineGetPayAmount;

    /** The balance was chosen to be paid together with a card. */
    public static boolean selectBalanceCombinePay() {
        return nowPayChooser instanceof BalanceInfo && ((BalanceInfo) nowPayChooser).balanceCombinePay
                && !TextUtils.isEmpty(combineQuickPayId);
    }

    /** The wallet balance was chosen to be paid together with a card or the balance. */
    public static boolean selectWalletBalanceCombinePay() {
        return nowPayChooser instanceof HomeData.WalletBalanceInfo && ((HomeData.WalletBalanceInfo) nowPayChooser).balanceCombinePay
                && (!TextUtils.isEmpty(combineQuickPayId) || combineBalanceInfo != null);
    }

    /** The pay method of a wallet-balance combined pay: with the chosen card, or else with the balance. */
    public static void jsonPutWalletBalanceCombinePayMethod(JSONObject json) {
        LogicUtil.jsonPut(json, "payMethod", "walletBalanceCombinePay");
        if (walletBalanceInfo != null) {
            LogicUtil.jsonPut(json, "walletBalanceAmount", walletBalanceInfo.amount);
        }
        if (!TextUtils.isEmpty(combineQuickPayId)) {
            LogicUtil.jsonPut(json, "quickPayId", combineQuickPayId);
        } else if (combineBalanceInfo != null) {
            LogicUtil.jsonPut(json, "balanceAmount", combineBalanceInfo.amount);
        }
    }

    /** The method combined with the balance: the chosen card, or the balance. */
    public static IPayChooser getNowCombinePayChooser() {
        PayCard card = getCombineCardInfo();
        if (card != null) {
            return card;
        }
        return TextUtils.isEmpty(combineQuickPayId) ? combineBalanceInfo : null;
    }

    /** The card of combineQuickPayId among the combinable cards. */
    public static PayCard getCombineCardInfo() {
        if (combineCardInfos == null || TextUtils.isEmpty(combineQuickPayId)) {
            return null;
        }
        for (PayCard card : combineCardInfos) {
            if (combineQuickPayId.equals(card.getBankQuickPayId())) {
                return card;
            }
        }
        return null;
    }

    /** The policy being verified now, null when none. */
    public static BaseVerifyPolicy getNowVerifyPolicy() {
        if (nowPayChooser == null) {
            return null;
        }
        ArrayList<BaseVerifyPolicy> list = nowPayChooser.getBaseVerifyPolicy();
        if (selectWalletBalanceCombinePay() && TextUtils.isEmpty(combineQuickPayId) && walletBalanceInfo != null) {
            list = walletBalanceInfo.balanceCombineBaseVerifyPolicy;
        }
        if (list == null || nowVerifyPolicyIndex < 0 || nowVerifyPolicyIndex >= list.size()) {
            return null;
        }
        return list.get(nowVerifyPolicyIndex);
    }

    /** An SMS verify item (the account's or the card's SMS code). */
    public static boolean isSMSVerifyPolicy(String verifyItem) {
        return verifyItem != null && verifyItem.contains("SMS");
    }

    /** The fingerprint state of this pay, sent when the user leaves fingerprint for another check. */
    public static void addBiometricsInfo(JSONObject json) {
        JSONObject info = new JSONObject();
        LogicUtil.jsonPut(info, "isOpenFingerprintPay", isOpenFingerprintPay);
        LogicUtil.jsonPut(info, "isCanUseFingerprintPay", isCanUseFingerprintPay);
        LogicUtil.jsonPut(info, "isUseFingerprintOnce", isUseFingerprintOnce);
        LogicUtil.jsonPut(json, "biometricsInfo", info);
    }

    /**
     * Clears every static field so nothing from the previous payment carries into the next; a new
     * field added here needs its own reset line.
     */
    public static void resetData() {
        ebankInfo = null;
        balanceInfo = null;
        deduction = null;
        installmentInfo = null;
        payingResp = null;
        openAutoRenewalSilent = false;
        checkBindMobileInfo = null;
        toBindAccounts = null;
        paySubBizType = null;
        h5PaymentUrl = null;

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

        walletBalanceInfo = null;
        passwdFreePayInfo = null;
        largeAmountPayInfo = null;
        openPasswordFreeInfo = null;
        firstBindCardInfos = null;
        specificCardInfos = null;
        payMethods = null;
        accountShowName = null;
        needQueryVerifyItem = false;
        baseVerifyItemList = null;
        nowVerifyPolicyIndex = 0;
        nowBaseVerifyItem = null;
        riskVerifyDataCollectInfo = null;
        combineQuickPayId = null;
        combineBalanceInfo = null;
        combineCardInfos = null;
        combineGetPayAmount = null;
    }

}
