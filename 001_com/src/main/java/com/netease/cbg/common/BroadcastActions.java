package com.netease.cbg.common;

import com.netease.xyqcbg.common.RefreshHelper;

/**
 * The app's local broadcasts: the login state, account and user data changes share the refresh
 * broadcasts of RefreshHelper; the unpaid order count and the order tab switch have their own.
 */
public final class BroadcastActions {
    public static final String ACTION_LOGIN = RefreshHelper.ACTION_LOGIN_CHANGED;
    public static final String ACTION_LOGOUT = RefreshHelper.ACTION_LOGIN_CHANGED;
    public static final String ACTION_ACCOUNT_CHANGED = RefreshHelper.ACTION_LOGIN_CHANGED;
    public static final String ACTION_USER_INFO_CHANGED = RefreshHelper.ACTION_USER_DATA_LOADED;
    public static final String ORDER_CHANGED = RefreshHelper.ACTION_ORDER_CHANGED;
    /** Carries the number of unpaid orders. */
    public static final String ACTION_UNPAID_ORDER_NUM = "local.unpaid_order_num";
    /** Asks the order list to show its "all" tab. */
    public static final String ACTION_ORDER_SWITCH_TO_ALL_TAB = "local.order_switch_to_all_tab";

    private BroadcastActions() {
    }
}
