/*
 * Catalog of business types: each named int code is paired with a shared static EpayBiz built from
 * that code, a second string, and a label. The second string is "order" in ten entries and null or
 * another key elsewhere. All int codes here, including the wallet's literal -1, are distinct, as
 * are the labels. Only getUniversalType builds a new EpayBiz per call. Labels are used as they
 * stand and mix snake_case and camelCase, so changing case changes the string.
 */
package com.netease.epay.sdk.model;

import com.netease.epay.sdk.base.model.EpayBiz;

public class BizType {
    /**
     * A code with no paired EpayBiz in this class.
     */
    public static final int ORIGINAL_BIZ_TYPE = -2;
    /**
     * Codes 1 to 3 reuse their int constant in the paired EpayBiz, so changing a code here changes
     * both.
     */
    public static final int Epay = 1;
    public static final int DEPOSIT = 2;
    public static final int WITHDRAW = 3;

    public static final EpayBiz BIZ_Epay = new EpayBiz(Epay, "order", "epay");
    /**
     * Wallet has no named int code; its code is the literal -1 and its second string is null.
     */
    public static final EpayBiz BIZ_WALLET = new EpayBiz(-1, null, "wallet");
    public static final EpayBiz BIZ_DEPOSIT = new EpayBiz(DEPOSIT, "charge", "deposit");
    public static final EpayBiz BIZ_WITHDRAW = new EpayBiz(WITHDRAW, "withdraw", "withdraw");

    public static final int ADD_CARD_PAY = 802;
    public static final int ADD_CARD = 803;
    public static final EpayBiz BIZ_ADD_CARD_PAY = new EpayBiz(ADD_CARD_PAY, "order", "add_card_pay");
    /**
     * The two card businesses sit at 802 and 803; adding a card uses its own second key rather
     * than "order".
     */
    public static final EpayBiz BIZ_ADD_CARD = new EpayBiz(ADD_CARD, "quickPaySign", "add_card");

    public static final int MODIFY_PWD = 901;
    public static final int SET_PWD = 902;
    public static final int FORGET_PWD = 903;
    /**
     * All three password businesses share the same second key and differ only in code and label.
     */
    public static final EpayBiz BIZ_MODIFY_PWD = new EpayBiz(MODIFY_PWD, "modifyPwd", "modify_pwd");
    public static final EpayBiz BIZ_SET_PWD = new EpayBiz(SET_PWD, "modifyPwd", "set_pwd");
    public static final EpayBiz BIZ_FORGET_PWD = new EpayBiz(FORGET_PWD, "modifyPwd", "forget_pwd");

    public static final int CLOSE_GENERAL = 905; // 账户总开关：通用
    public static final int OPEN_FINGERPRINT = 906; // 账户总开关：指纹：设置指纹免密
    public static final int CLOSE_FINGERPRINT = 907; // 账户总开关：指纹：删除指纹免密
    public static final int QUERY_FINGERPRINT = 908; // 指纹查询
    /**
     * The four account-switch and fingerprint entries all pass null as the second string.
     */
    public static final EpayBiz BIZ_CLOSE_GENERAL = new EpayBiz(CLOSE_GENERAL, null, "close_general");
    public static final EpayBiz BIZ_OPEN_FINGERPRINT = new EpayBiz(OPEN_FINGERPRINT, null, "open_fingerprint");
    public static final EpayBiz BIZ_CLOSE_FINGERPRINT = new EpayBiz(CLOSE_FINGERPRINT, null, "close_fingerprint");
    public static final EpayBiz BIZ_QUERY_FINGERPRINT = new EpayBiz(QUERY_FINGERPRINT, null, "query_fingerprint");

    public static final int UPGRADE_IDENTITY = 909;
    public static final EpayBiz BIZ_UPGRADE_IDENTITY = new EpayBiz(UPGRADE_IDENTITY, "upgrade", "upgrade_identity");

    public static final int IDENTIFY = 910;
    public static final EpayBiz BIZ_IDENTIFY = new EpayBiz(IDENTIFY, "login", "identify");

    /**
     * Verification codes in this class are 911, 912 and 917 to 919, each with a null second
     * string.
     */
    public static final int VERIFY_SHORT_PWD = 911;
    public static final int VERIFY_FACE = 912;
    public static final EpayBiz BIZ_VERIFY_SHORT_PWD = new EpayBiz(VERIFY_SHORT_PWD, null, "verify_short_pwd");
    public static final EpayBiz BIZ_VERIFY_FACE = new EpayBiz(VERIFY_FACE, null, "verify_face");

    public static final int RSA_CERTIFICATE = 913;
    public static final EpayBiz BIZ_RSA_CERTIFICATE = new EpayBiz(RSA_CERTIFICATE, null, "rsa_certificate");

    public static final int VERIFY_LONG_PWD = 917;
    public static final EpayBiz BIZ_VERIFY_LONG_PWD = new EpayBiz(VERIFY_LONG_PWD, null, "verify_long_pwd");

    public static final int VERIFY_SMS = 918;
    public static final EpayBiz BIZ_VERIFY_SMS = new EpayBiz(VERIFY_SMS, null, "verify_sms");

    public static final int VERIFY_FINGER = 919;
    public static final EpayBiz BIZ_VERIFY_FINGER = new EpayBiz(VERIFY_FINGER, null, "verify_finger");

    /**
     * Pre-pay, name identity, modify phone, open H5 and abroad pay all pass null as the second
     * string.
     */
    public static final int PRE_PAY = 933;
    public static final EpayBiz BIZ_PRE_PAY = new EpayBiz(PRE_PAY, null, "pre_pay");

    /**
     * The label name_identity does not echo the constant's name, so search by label and by code
     * separately.
     */
    public static final int CONID = 940;
    public static final EpayBiz BIZ_CONID = new EpayBiz(CONID, null, "name_identity");

    /**
     * AUTO_PAY uses auto_pay for both strings.
     */
    public static final int AUTO_PAY = 941;
    public static final EpayBiz BIZ_AUTO_PAY = new EpayBiz(AUTO_PAY, "auto_pay", "auto_pay");

    public static final int MODIFY_PHONE = 950;
    public static final EpayBiz BIZ_MODIFY_PHONE = new EpayBiz(MODIFY_PHONE, null, "modify_phone");

    public static final int OPEN_H5 = 951;
    public static final EpayBiz BIZ_OPEN_H5 = new EpayBiz(OPEN_H5, null, "open_h5");

    /**
     * This is distinct from UNIVERSAL (968) below: this code is 952 with the label universalPay,
     * while getUniversalType uses the label universal.
     */
    public static final int UNIVERSALPAY = 952;
    public static final EpayBiz BIZ_UNIVERSALPAY = new EpayBiz(UNIVERSALPAY, "order", "universalPay");

    public static final int ABROADPAY = 953;
    public static final EpayBiz BIZ_ABROADPAY = new EpayBiz(ABROADPAY, null, "abroadPay");

    /**
     * No EpayBiz is built for this code in this class.
     */
    public static final int H5ONLINEBANK = 932;

    /** Code of a business started from an H5 scene (a universal business). */
    public static final int UNIVERSAL = 968;

    /** The business of an H5 scene, e.g. "pay.common"; its scene is reported as the api scene. */
    public static EpayBiz getUniversalType(String h5cScene) {
        // A new instance is built on each call, so setting the api scene never alters a shared
        // constant; two calls with different scenes give two independent objects.
        EpayBiz biz = new EpayBiz(UNIVERSAL, "order", "universal");
        biz.setApiScene(h5cScene);
        return biz;
    }

    // Businesses the app starts through EpayHelper beyond the ones above (codes 954-966).
    public static final int DCEP_PAY = 954;
    /**
     * Of these codes, six take "order" as the second string and the other seven pass null.
     */
    public static final EpayBiz BIZ_DCEP_PAY = new EpayBiz(DCEP_PAY, "order", "dcep_pay");
    public static final int MUSIC_REALNAME = 955;
    public static final EpayBiz BIZ_MUSIC_REALNAME = new EpayBiz(MUSIC_REALNAME, null, "music_realname");
    public static final int OPEN_AUTO_RENEWAL = 956;
    public static final EpayBiz BIZ_OPEN_AUTO_RENEWAL = new EpayBiz(OPEN_AUTO_RENEWAL, null, "open_auto_renewal");
    public static final int OPEN_PASSWD_FREE_PAY = 957;
    public static final EpayBiz BIZ_OPEN_PASSWD_FREE_PAY = new EpayBiz(OPEN_PASSWD_FREE_PAY, null, "open_passwd_free_pay");
    public static final int OPEN_UP_ACCOUNT = 958;
    public static final EpayBiz BIZ_OPEN_UP_ACCOUNT = new EpayBiz(OPEN_UP_ACCOUNT, null, "open_up_account");
    public static final int OTHER_PAY_UNION = 959;
    public static final EpayBiz BIZ_OTHER_PAY_UNION = new EpayBiz(OTHER_PAY_UNION, "order", "other_pay_union");
    public static final int OTHER_PAY_WX = 960;
    public static final EpayBiz BIZ_OTHER_PAY_WX = new EpayBiz(OTHER_PAY_WX, "order", "other_pay_wx");
    public static final int PASSWD_FREE_OPEN_AND_PAY = 961;
    public static final EpayBiz BIZ_PASSWD_FREE_OPEN_AND_PAY = new EpayBiz(PASSWD_FREE_OPEN_AND_PAY, "order", "passwd_free_open_and_pay");
    public static final int PASSWD_FREE_PAY = 962;
    public static final EpayBiz BIZ_PASSWD_FREE_PAY = new EpayBiz(PASSWD_FREE_PAY, "order", "passwd_free_pay");
    public static final int PREAUTHPAY = 963;
    public static final EpayBiz BIZ_PREAUTHPAY = new EpayBiz(PREAUTHPAY, "order", "pre_auth_pay");
    public static final int SET_AUTO_RENEWAL_PAY_SEQUENCE = 964;
    public static final EpayBiz BIZ_SET_AUTO_RENEWAL_PAY_SEQUENCE = new EpayBiz(SET_AUTO_RENEWAL_PAY_SEQUENCE, null, "set_auto_renewal_pay_sequence");
    public static final int SET_PASSWD_FREE_PAY_LIMIT = 965;
    public static final EpayBiz BIZ_SET_PASSWD_FREE_PAY_LIMIT = new EpayBiz(SET_PASSWD_FREE_PAY_LIMIT, null, "set_passwd_free_pay_limit");
    public static final int SET_PASSWD_FREE_PAY_SEQUENCE = 966;
    public static final EpayBiz BIZ_SET_PASSWD_FREE_PAY_SEQUENCE = new EpayBiz(SET_PASSWD_FREE_PAY_SEQUENCE, null, "set_passwd_free_pay_sequence");
}
