package com.netease.xyqcbg.statis.action;

import com.netease.cbg.tracker.action.TrackEvent;

/**
 * The tracking events of the XYQ screens (tabs, "me" page entries, category and list actions),
 * sent through StatTracker. Each is a shared constant: it is copied before a label is added.
 */
public final class StatActions {
    public static final TrackEvent APPOINTED = new TrackEvent("appointed", "action", false);
    public static final TrackEvent BROWSE_HISTORY = new TrackEvent("browse_history", "action", false);
    public static final TrackEvent BUY_TIME_CARD = new TrackEvent("buy_time_card", "action", false);
    public static final TrackEvent CASH_WITHDRAW = new TrackEvent("cash_withdraw", "action", false);
    public static final TrackEvent CATEGORY_PAGE_CLICK = new TrackEvent("category_page_click", "click", false);
    public static final TrackEvent CLICK_ADVANCE_FILTER = new TrackEvent("click_advance_filter", "click", false);
    public static final TrackEvent CLICK_CATEGORY_KIND = new TrackEvent("click_category_kind", "click", false);
    public static final TrackEvent COLLECT_RANK = new TrackEvent("collect_rank", "action", false);
    public static final TrackEvent COMMENT_USER = new TrackEvent("comment_user", "action", false);
    public static final TrackEvent GAME_CENTER = new TrackEvent("game_center", "action", false);
    public static final TrackEvent HOME_BACK_TO_TOP = new TrackEvent("home_back_to_top", "click", false);
    public static final TrackEvent KIND_TAB_CLICK = new TrackEvent("kind_tab_click", "click", false);
    public static final TrackEvent LOGOUT = new TrackEvent("logout", "action", false);
    public static final TrackEvent MESSAGE = new TrackEvent("message", "action", false);
    public static final TrackEvent MESSAGE_CLICK = new TrackEvent("message_click", "click", false);
    public static final TrackEvent MOBILE_SERVER = new TrackEvent("mobile_server", "action", false);
    public static final TrackEvent MY_BARGAIN = new TrackEvent("my_bargain", "action", false);
    public static final TrackEvent MY_COLLECT = new TrackEvent("my_collect", "action", false);
    public static final TrackEvent MY_COUPON = new TrackEvent("my_coupon", "action", false);
    public static final TrackEvent MY_EQUIPS = new TrackEvent("my_equips", "action", false);
    public static final TrackEvent MY_ORDERS = new TrackEvent("my_orders", "action", false);
    public static final TrackEvent MY_SUBSCRIBE = new TrackEvent("my_subscribe", "action", false);
    public static final TrackEvent ONLINE_SERVICE = new TrackEvent("online_service", "action", false);
    public static final TrackEvent PAY_ORDER = new TrackEvent("pay_order", "action", false);
    public static final TrackEvent QUICK_SELL_CHANGE_PRICE = new TrackEvent("quick_sell_change_price", "action", false);
    public static final TrackEvent QUICK_SELL_KEEP_PRICE = new TrackEvent("quick_sell_keep_price", "action", false);
    public static final TrackEvent QUICK_SELL_OFFSALE_CONFIRM = new TrackEvent("quick_sell_offsale_confirm", "action", false);
    public static final TrackEvent QUICK_SELL_SHOW = new TrackEvent("quick_sell_show", "action", false);
    public static final TrackEvent ROLE_EQUIP_CLICK = new TrackEvent("role_equip_click", "click", false);
    public static final TrackEvent ROLE_SWITCH = new TrackEvent("role_switch", "action", false);
    public static final TrackEvent SETTINGS = new TrackEvent("settings", "action", false);
    public static final TrackEvent SORT_CLICK = new TrackEvent("sort_click", "click", false);
    public static final TrackEvent SPRITE = new TrackEvent("sprite", "action", false);
    public static final TrackEvent TAB_BROWSE_HISTORY = new TrackEvent("tab_browse_history", "click", false);
    public static final TrackEvent TAB_CART = new TrackEvent("tab_cart", "click", false);
    public static final TrackEvent TAB_CATEGORY = new TrackEvent("tab_category", "click", false);
    public static final TrackEvent TAB_COLLECT_RANK = new TrackEvent("tab_collect_rank", "click", false);
    public static final TrackEvent TAB_HOME = new TrackEvent("tab_home", "click", false);
    public static final TrackEvent TAB_ME = new TrackEvent("tab_me", "click", false);
    public static final TrackEvent TAB_MY_COLLECT = new TrackEvent("tab_my_collect", "click", false);
    public static final TrackEvent WALLET = new TrackEvent("wallet", "action", false);
    public static final TrackEvent WALLET_HELP = new TrackEvent("wallet_help", "click", false);

    private StatActions() {
    }
}
