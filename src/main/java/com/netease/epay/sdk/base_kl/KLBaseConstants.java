/*
 * Shared keys and codes for the base_kl module: string keys for init and control parameter maps,
 * int codes chosen by the "type" control key, and a default dialog width in dp.
 */
package com.netease.epay.sdk.base_kl;

public class KLBaseConstants {


    public static final String INIT_PARAM_KAOLA_BC_AD_INFO = "bcAdvertInfo";
    public static final String INIT_PARAM_KAOLA_INFOS = "kaolaInfos";
    public static final String INIT_PARAM_KAOLA_ACKNOWLEDGE = "acknowledge";

    /**
     * Key whose value is one of the CTRL_WALLET_TYPE_* codes below, which run from 1 to 5.
     */
    public static final String CTRL_PARAMS_KEY_TYPE = "type";

    // 卡券列表
    public static final int CTRL_WALLET_TYPE_CARDLIST = 1;
    // 钱包设置
    public static final int CTRL_WALLET_TYPE_SETTING = 2;
    // 收支列表
    public static final int CTRL_WALLET_TYPE_BALANCE_LIST = 3;
    // 订单列表
    public static final int CTRL_WALLET_TYPE_ORDER_LIST = 4;
    // 问题自助
    public static final int CTRL_WALLET_TYPE_SELF_HELP = 5;


    /**
     * Same value as the default window width, in dp, used by both dialog fragments in this module.
     */
    public static final int DIALOG_WIDTH_DP = 300;

    public static final String CTRL_PARAMS_KEY_PAGE_TITLE = "pageTitle";
    public static final String CTRL_PARAMS_KEY_PAGE_TIPS = "pageTips";
    public static final String CTRL_PARAMS_KEY_NEED_FORGET_PWD = "needForgetPwd";
    public static final String CTRL_PARAMS_KEY_IS_HALF_PAGE = "isHalfPage";
    public static final String CTRL_PARAMS_KEY_EXTRAS = "extras";



}
