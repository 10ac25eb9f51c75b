package com.netease.epay.sdk.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * The SDK's door for the app: initialise with the user and signed order params, then start a
 * business; its end comes to the callback given to the constructor.
 */
public class EpayHelper {
    private static final String SDK_VERSION = "android7.12.29";

    /** The app's listener, usable as a lambda. */
    public interface IEpayEventCallback extends EpayCallBack {
    }

    private final EpayCallBack callBack;

    public EpayHelper(EpayCallBack callBack) {
        this.callBack = callBack;
    }

    // ---------- set-up ----------

    public static void initParams(EpayInitParams params) {
        if (params == null) {
            return;
        }
        if (params.getUserCredentials() != null) {
            Epay.initUserCredentials(params.getUserCredentials());
        }
        Epay.initByAppParam(params.getAppParam(), params.getPlatformSign());
        if (!TextUtils.isEmpty(params.getBizParamInfo())) {
            Epay.setBizParamInfo(params.getBizParamInfo());
        }
    }

    public static void setAppChannel(Context context, String appChannel) {
        Epay.setAppChannel(appChannel);
    }

    public static String getSdkVerisonName() {
        return SDK_VERSION;
    }

    /** The user agent part that tells NetEase Pay's pages the SDK can take their "epaysdk://" links. */
    public static String userAgentForUEPay(Context context) {
        return "EpaySdk/" + SDK_VERSION.replace("android", "") + " (" + (context == null ? "" : context.getPackageName()) + ")";
    }

    // ---------- businesses ----------

    /** An "epaysdk://" link of a NetEase Pay page. */
    public static void uePay(Context context, String url, String appChannel, EpayCallBack callBack) {
        Epay.setAppChannel(appChannel);
        Epay.payByInvokeUrl(context, callBack, url);
    }

    /** Opens a NetEase Pay page (e.g. the withdraw page) without a result. */
    public static void openUrl(Context context, String url) {
        Epay.openH5(context, null, url);
    }

    public void openH5(Context context, String url) {
        Epay.openH5(context, callBack, url);
    }

    /** The wallet home: balance, cards and settings. */
    public void manageCBGAccountDetail(Context context) {
        BizLauncher.openWallet(context, callBack);
    }

    /** The wallet's card list. */
    public void manageBankCard(Context context) {
        BizLauncher.openWalletWithFlags(context, callBack);
    }

    /** Pays an order with the cashier screen; cardType limits the cards offered (0 any). */
    public void ecardPay(Context context, String orderId, int cardType) {
        Epay.payWithOptions(context, callBack, orderId, null, true, false, false, false, null, cardType, null);
    }

    /** Pays a cashier order with a bound card. */
    public void cashier_payQuickCard(Context context, String partnerPaySn, String quickPayId) {
        Epay.payWithOptions(context, callBack, partnerPaySn, quickPayId, true, false, false, false, null, 0, "pay.quickCard");
    }

    /** Pays a cashier order with a card added now. */
    public void cashier_AddCard(Context context, String partnerPaySn) {
        Epay.addCardPay(context, callBack, partnerPaySn, false, false, 0, null);
    }

    public void passwdFreePay(Context context, String orderId) {
        Epay.passwdFreePay(context, callBack, orderId);
    }

    /** Opens password-free pay and pays the order with it, without the opening screen. */
    public void passwdFreeOpenAndPayWithoutUI(Context context, String orderId) {
        Epay.passwdFreeOpenAndPay(context, callBack, orderId, false);
    }

    /** The order in which password-free pay takes the account's pay methods (paySequence: the password-free pay's id). */
    public void setPasswdFreePaySequence(Context context, String paySequence) {
        Epay.setPasswdFreePaySequence(context, callBack, paySequence);
    }

    /** The amount password-free pay may take without a password (payParam: the password-free pay's id). */
    public void setPasswdFreePayLimit(Context context, String payParam) {
        Epay.setPasswdFreePayLimit(context, callBack, payParam);
    }

    /** Checks the user's face against the id number and real name (minor protection's real-name check). */
    public void verifyFace(Context context, String idNum, String trueName) {
        Epay.verifyFace(context, callBack, trueName, idNum);
    }
}
