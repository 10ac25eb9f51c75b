/*
 * Defines the app's tracking events as shared constants. Each constant holds a log name, a
 * category and a params map whose "log" entry the constructor fills through setLog. The constants
 * are built immutable, so callers first take a copy (clone, copy, build and copyAction all end in
 * copy), which gets its own params map and is always mutable. They then chain setters such as
 * setLabel or withEquip, each of which goes through putParam or putAllParams and their mutability
 * assertion. A finished event is attached to a view as a tag (bindView, bindExposure) or through
 * TrackerManager (bindClick) for the trackers to pick up.
 */
package com.netease.cbg.tracker.action;

import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Event whose params map is what gets logged. Instances built with mutable false refuse param
 * edits through the junit.framework.Assert check, while copy() always yields a mutable one.
 */
public class TrackEvent implements Cloneable {

    // The app's events, immutable: callers clone() one and add their params to the copy. The log
    // name is the constant's name in lower snake case.
    public static final TrackEvent ACCEPT_SMS = new TrackEvent("accept_sms", "action", false);
    /**
     * Built with mutable false, so putParam and the other param setters fail their assertion when
     * called on the constant itself. The "log" entry still lands in params because the
     * constructor's setLog skips that check.
     */
    public static final TrackEvent ACTION_PRICE_LABEL = new TrackEvent("action_price_label", "action", false);
    public static final TrackEvent ADD_TO_CART = new TrackEvent("add_to_cart", "action", false);
    public static final TrackEvent AI_ASSISTANT_CLICK = new TrackEvent("ai_assistant_click", "click", false);
    public static final TrackEvent AI_TRADE_LIST_RECOMMEND_CLICK = new TrackEvent("ai_trade_list_recommend_click", "click", false);
    public static final TrackEvent AI_TRADE_RECOMMEND_CLICK = new TrackEvent("ai_trade_recommend_click", "click", false);
    public static final TrackEvent AI_TRADE_RECOMMEND_MORE_CLICK = new TrackEvent("ai_trade_recommend_more_click", "click", false);
    public static final TrackEvent ALIPAY_OPEN_ACCOUNT_SUBMIT = new TrackEvent("alipay_open_account_submit", "action", false);
    public static final TrackEvent ALIPAY_PAYMENTS_RECORD = new TrackEvent("alipay_payments_record", "action", false);
    // labelled with its row's title by viewholder/AlipaySettingViewHolder, so it takes params
    public static final TrackEvent ALIPAY_SETTING = new TrackEvent("alipay_setting", "action", true);
    /**
     * Unlike ALIPAY_SETTING above, this constant is immutable and must be copied before params are
     * added. ALIPAY_SETTING is the only constant built with mutable true, so params put on it
     * directly stay on the shared object and appear in every later use and copy of it.
     */
    public static final TrackEvent ALIPAY_SWITCH = new TrackEvent("alipay_switch", "action", false);
    public static final TrackEvent ALIPAY_TAB_SELECTED = new TrackEvent("alipay_tab_selected", "action", false);
    public static final TrackEvent ASK_SPLIT = new TrackEvent("ask_split", "action", false);
    public static final TrackEvent AUTO_REONSALE_SWITCH = new TrackEvent("auto_reonsale_switch", "action", false);
    public static final TrackEvent AUTO_TOPIC = new TrackEvent("auto_topic", "action", false);
    public static final TrackEvent AUTO_TOPIC_CLICK = new TrackEvent("auto_topic_click", "click", false);
    /**
     * "bargain", "bargain_click" and the other bargain logs are separate events; the shared prefix
     * means nothing to this code, which only stores the string.
     */
    public static final TrackEvent BARGAIN = new TrackEvent("bargain", "action", false);
    public static final TrackEvent BARGAIN_CLICK = new TrackEvent("bargain_click", "click", false);
    public static final TrackEvent BARGAIN_CLOSE_CLICK = new TrackEvent("bargain_close_click", "click", false);
    public static final TrackEvent BARGAIN_CONFIRM = new TrackEvent("bargain_confirm", "action", false);
    public static final TrackEvent BARGAIN_CONFIRM_ON = new TrackEvent("bargain_confirm_on", "action", false);
    public static final TrackEvent BARGAIN_DISCOUNT_SELECT = new TrackEvent("bargain_discount_select", "action", false);
    public static final TrackEvent BARGAIN_PAY_CLICK = new TrackEvent("bargain_pay_click", "click", false);
    public static final TrackEvent BARGAIN_SURE_CLICK = new TrackEvent("bargain_sure_click", "click", false);
    public static final TrackEvent BARGAIN_TOGGLE = new TrackEvent("bargain_toggle", "action", false);
    // the deposit (prepay) bargain of the bargain page (module/xyqbargain XyqBargainHelper)
    public static final TrackEvent DEPOSIT_BARGAIN_CLICK = new TrackEvent("deposit_bargain_click", "click", false);
    public static final TrackEvent DEPOSIT_BARGAIN_SUBMITTED = new TrackEvent("deposit_bargain_submitted", "action", false);
    public static final TrackEvent DEPOSIT_BARGAIN_CANCEL = new TrackEvent("deposit_bargain_cancel", "action", false);
    public static final TrackEvent BELONG_ROLE_CLICK = new TrackEvent("belong_role_click", "click", false);
    public static final TrackEvent BIG_TOPIC_CLICK = new TrackEvent("big_topic_click", "click", false);
    public static final TrackEvent BIND_MOBILE_CLICK = new TrackEvent("bind_mobile_click", "click", false);
    public static final TrackEvent BUY = new TrackEvent("buy", "action", false);
    public static final TrackEvent BUY_TIME_CARD = new TrackEvent("buy_time_card", "action", false);
    public static final TrackEvent CANCEL_PREPAY_CLICK = new TrackEvent("cancel_prepay_click", "click", false);
    public static final TrackEvent CART = new TrackEvent("cart", "action", false);
    public static final TrackEvent CART_CLICK = new TrackEvent("cart_click", "click", false);
    public static final TrackEvent CART_ENTRANCE = new TrackEvent("cart_entrance", "action", false);
    /**
     * The second argument is the category that getCategory returns, and it does not follow from
     * the name. CATEGORY_TAB, HEADLINE_CLOSE and RECENT_FILTER_TITLE_CONFIRM are "click" events
     * even though their log names lack "click".
     */
    public static final TrackEvent CATEGORY_TAB = new TrackEvent("category_tab", "click", false);
    public static final TrackEvent CLEAR_ALL_FILTER = new TrackEvent("clear_all_filter", "action", false);
    public static final TrackEvent CLICK_AGENT_BOX_TIP = new TrackEvent("click_agent_box_tip", "click", false);
    public static final TrackEvent CLICK_CHANGE_PRICE = new TrackEvent("click_change_price", "click", false);
    public static final TrackEvent CLICK_CHANGE_PRICE_TIP = new TrackEvent("click_change_price_tip", "click", false);
    public static final TrackEvent CLICK_MUTE = new TrackEvent("click_mute", "click", false);
    public static final TrackEvent CLICK_ORDER_HELP = new TrackEvent("click_order_help", "click", false);
    public static final TrackEvent CLICK_ORDER_REPORT = new TrackEvent("click_order_report", "click", false);
    public static final TrackEvent CLICK_PLAY = new TrackEvent("click_play", "click", false);
    public static final TrackEvent CLICK_RECALL_EXPOSURE_TIP = new TrackEvent("click_recall_exposure_tip", "click", false);
    public static final TrackEvent CLICK_REMOVE_EQUIP = new TrackEvent("click_remove_equip", "click", false);
    public static final TrackEvent CLICK_UNSALABLE_TIP = new TrackEvent("click_unsalable_tip", "click", false);
    public static final TrackEvent CLICK_VIDEO = new TrackEvent("click_video", "click", false);
    public static final TrackEvent COLLECT = new TrackEvent("collect", "action", false);
    public static final TrackEvent COLLECT_CLICK = new TrackEvent("collect_click", "click", false);
    public static final TrackEvent COLLECT_FIND_SIMILAR = new TrackEvent("collect_find_similar", "action", false);
    public static final TrackEvent COLLECT_FUNCTION = new TrackEvent("collect_function", "action", false);
    public static final TrackEvent COLLECT_GOODS_TYPE = new TrackEvent("collect_goods_type", "action", false);
    public static final TrackEvent COLLECT_ROLE_TRY_ON = new TrackEvent("collect_role_try_on", "action", false);
    public static final TrackEvent COLLECT_SAME_KIND_ITEM = new TrackEvent("collect_same_kind_item", "action", false);
    public static final TrackEvent COLLECT_SAME_KIND_MORE = new TrackEvent("collect_same_kind_more", "action", false);
    public static final TrackEvent COLLECT_SIMILAR_ITEM = new TrackEvent("collect_similar_item", "action", false);
    public static final TrackEvent COLLECT_SIMILAR_MORE = new TrackEvent("collect_similar_more", "action", false);
    public static final TrackEvent COLLECT_SORT_ORDER = new TrackEvent("collect_sort_order", "action", false);
    public static final TrackEvent COLLECT_TAB = new TrackEvent("collect_tab", "click", false);
    public static final TrackEvent COLLECT_TRY_ON = new TrackEvent("collect_try_on", "action", false);
    public static final TrackEvent COLUMN_CLICK = new TrackEvent("column_click", "click", false);
    public static final TrackEvent CONFIRM_ORDER_CLICK = new TrackEvent("confirm_order_click", "click", false);
    public static final TrackEvent CONSIGNMENT_HANDLE_CLICK = new TrackEvent("consignment_handle_click", "click", false);
    public static final TrackEvent CONSIGNMENT_INSTRUCTION_CLICK = new TrackEvent("consignment_instruction_click", "click", false);
    public static final TrackEvent CROSS_BUY_GUIDE = new TrackEvent("cross_buy_guide", "action", false);
    public static final TrackEvent CROSS_DISCOUNT_AD_CLICK = new TrackEvent("cross_discount_ad_click", "click", false);
    public static final TrackEvent CROSS_DISCOUNT_CLOSE_CLICK = new TrackEvent("cross_discount_close_click", "click", false);
    public static final TrackEvent CROSS_DISCOUNT_CLOSE_CONFIRM_CLICK = new TrackEvent("cross_discount_close_confirm_click", "click", false);
    public static final TrackEvent CROSS_DISCOUNT_EQUIP_CLICK = new TrackEvent("cross_discount_equip_click", "click", false);
    public static final TrackEvent CROSS_DISCOUNT_MORE_CLICK = new TrackEvent("cross_discount_more_click", "click", false);
    public static final TrackEvent DATE_FILTER_CLICK = new TrackEvent("date_filter_click", "click", false);
    public static final TrackEvent DIY_DESC_SUBMIT = new TrackEvent("diy_desc_submit", "action", false);
    public static final TrackEvent DIY_TAG_CLICK = new TrackEvent("diy_tag_click", "click", false);
    public static final TrackEvent DRAW_TOPIC_LOGIN = new TrackEvent("draw_topic_login", "action", false);
    public static final TrackEvent DUE_OFF_SALE = new TrackEvent("due_off_sale", "action", false);
    public static final TrackEvent DYNAMIC_TAG_CLICK = new TrackEvent("dynamic_tag_click", "click", false);
    public static final TrackEvent EMPTY_LOGIN_CLICK = new TrackEvent("empty_login_click", "click", false);
    public static final TrackEvent EXPOSURE_CARD_HOW_TO_USE = new TrackEvent("exposure_card_how_to_use", "action", false);
    public static final TrackEvent EXPOSURE_DATE_SELECT = new TrackEvent("exposure_date_select", "action", false);
    public static final TrackEvent EXPOSURE_DATE_SPINNER = new TrackEvent("exposure_date_spinner", "action", false);
    public static final TrackEvent EXPOSURE_EQUIP = new TrackEvent("exposure_equip", "action", false);
    public static final TrackEvent EXPOSURE_FEEDBACK_NO = new TrackEvent("exposure_feedback_no", "action", false);
    public static final TrackEvent EXPOSURE_FEEDBACK_YES = new TrackEvent("exposure_feedback_yes", "action", false);
    public static final TrackEvent FACE_DETECT_INPUT_CONFIRM = new TrackEvent("face_detect_input_confirm", "action", false);
    public static final TrackEvent FAIR_SHOW_HELP = new TrackEvent("fair_show_help", "action", false);
    public static final TrackEvent FAST_SELL_GUIDE = new TrackEvent("fast_sell_guide", "action", false);
    public static final TrackEvent FAST_SELL_QUESTION = new TrackEvent("fast_sell_question", "action", false);
    public static final TrackEvent FILTER_CLICK = new TrackEvent("filter_click", "click", false);
    public static final TrackEvent FILTER_CONDITION_CHANGED = new TrackEvent("filter_condition_changed", "action", false);
    public static final TrackEvent FILTER_RESULT_CLOSE = new TrackEvent("filter_result_close", "action", false);
    public static final TrackEvent FIND_OTHER_EQUIP = new TrackEvent("find_other_equip", "action", false);
    public static final TrackEvent FIND_SIMILAR = new TrackEvent("find_similar", "action", false);
    public static final TrackEvent GAME_APK_DOWNLOAD_GUIDE = new TrackEvent("game_apk_download_guide", "action", false);
    public static final TrackEvent GAME_APK_INSTALL_FAIL_FEEDBACK = new TrackEvent("game_apk_install_fail_feedback", "action", false);
    public static final TrackEvent GAME_APK_INSTALL_FAIL_RETRY = new TrackEvent("game_apk_install_fail_retry", "action", false);
    public static final TrackEvent GAME_APK_INSTALL_GUIDE = new TrackEvent("game_apk_install_guide", "action", false);
    public static final TrackEvent GAME_APK_INSTALL_GUIDE_LABEL = new TrackEvent("game_apk_install_guide_label", "action", false);
    public static final TrackEvent GAME_CENTER_CLICK = new TrackEvent("game_center_click", "click", false);
    public static final TrackEvent GET_TAG_COUPON = new TrackEvent("get_tag_coupon", "action", false);
    public static final TrackEvent GOOD_TOPIC_CLICK = new TrackEvent("good_topic_click", "click", false);
    public static final TrackEvent GUIDE_COMPLETE = new TrackEvent("guide_complete", "action", false);
    public static final TrackEvent HEADLINE_CLICK = new TrackEvent("headline_click", "click", false);
    public static final TrackEvent HELP_CENTER_CLICK = new TrackEvent("help_center_click", "click", false);
    public static final TrackEvent HIGHLIGHT_SCROLL = new TrackEvent("highlight_scroll", "action", false);
    public static final TrackEvent HOME_ENTRANCE = new TrackEvent("home_entrance", "action", false);
    public static final TrackEvent HOME_EQUIP_CLICK = new TrackEvent("home_equip_click", "click", false);
    public static final TrackEvent HOME_MY_EQUIP = new TrackEvent("home_my_equip", "action", false);
    public static final TrackEvent HOME_MY_REGISTER = new TrackEvent("home_my_register", "action", false);
    public static final TrackEvent HOME_SEE_ALL = new TrackEvent("home_see_all", "action", false);
    public static final TrackEvent HOME_TOPIC = new TrackEvent("home_topic", "action", false);
    public static final TrackEvent HOME_TOPIC_CLICK = new TrackEvent("home_topic_click", "click", false);
    public static final TrackEvent IGNORE_TAG_COUPON = new TrackEvent("ignore_tag_coupon", "action", false);
    public static final TrackEvent INSTALMENT_CONFIRM = new TrackEvent("instalment_confirm", "action", false);
    public static final TrackEvent INSTALMENT_FLAG = new TrackEvent("instalment_flag", "action", false);
    public static final TrackEvent INSTALMENT_HELP = new TrackEvent("instalment_help", "action", false);
    public static final TrackEvent KOL_EVALUATE_CONTENT = new TrackEvent("kol_evaluate_content", "action", false);
    public static final TrackEvent KOL_EVALUATE_ENTRY = new TrackEvent("kol_evaluate_entry", "action", false);
    public static final TrackEvent KOL_EVALUATE_PRICE_FILL = new TrackEvent("kol_evaluate_price_fill", "action", false);
    public static final TrackEvent KOL_EVALUATE_PRICE_TIPS = new TrackEvent("kol_evaluate_price_tips", "action", false);
    public static final TrackEvent KOL_PRICE_HIGH_TIP = new TrackEvent("kol_price_high_tip", "action", false);
    public static final TrackEvent KOL_PRICE_LOW_TIP = new TrackEvent("kol_price_low_tip", "action", false);
    public static final TrackEvent LEFT_TOPIC_CLICK = new TrackEvent("left_topic_click", "click", false);
    public static final TrackEvent LOCKED_TIPS_CLICK = new TrackEvent("locked_tips_click", "click", false);
    public static final TrackEvent LOGOUT = new TrackEvent("logout", "action", false);
    public static final TrackEvent MAIN_TAB_SHOW = new TrackEvent("main_tab_show", "action", false);
    public static final TrackEvent MESSAGE_CLICK = new TrackEvent("message_click", "click", false);
    public static final TrackEvent ME_TAB = new TrackEvent("me_tab", "click", false);
    public static final TrackEvent MOBILE_SERVICE_CLICK = new TrackEvent("mobile_service_click", "click", false);
    public static final TrackEvent MOBILE_SERVICE_GUEST_CLICK = new TrackEvent("mobile_service_guest_click", "click", false);
    public static final TrackEvent MODIFY_PRICE_RED_POCKET_AMOUNT = new TrackEvent("modify_price_red_pocket_amount", "action", false);
    public static final TrackEvent MODIFY_PRICE_RED_POCKET_INTRO = new TrackEvent("modify_price_red_pocket_intro", "action", false);
    public static final TrackEvent MULTI_ORDER_TIP_CLICK = new TrackEvent("multi_order_tip_click", "click", false);
    public static final TrackEvent MY_COLLECT = new TrackEvent("my_collect", "action", false);
    public static final TrackEvent MY_EQUIP = new TrackEvent("my_equip", "action", false);
    public static final TrackEvent MY_EQUIP_CLICK = new TrackEvent("my_equip_click", "click", false);
    public static final TrackEvent MY_REGISTER = new TrackEvent("my_register", "action", false);
    public static final TrackEvent MY_REGISTER_CLICK = new TrackEvent("my_register_click", "click", false);
    public static final TrackEvent MY_SALE = new TrackEvent("my_sale", "action", false);
    public static final TrackEvent MY_WALLET = new TrackEvent("my_wallet", "action", false);
    public static final TrackEvent NAME_VIOLATE_TIP_CLICK = new TrackEvent("name_violate_tip_click", "click", false);
    public static final TrackEvent NOTIFICATION_CLICK = new TrackEvent("notification_click", "click", false);
    public static final TrackEvent NOTIFICATION_CLOSE = new TrackEvent("notification_close", "action", false);
    public static final TrackEvent NOTIFICATION_CLOSE_CLICK = new TrackEvent("notification_close_click", "click", false);
    public static final TrackEvent NOTIFICATION_MAIN_CLICK = new TrackEvent("notification_main_click", "click", false);
    public static final TrackEvent NOTIFICATION_NOT_TIP_CLICK = new TrackEvent("notification_not_tip_click", "click", false);
    public static final TrackEvent NOT_SELLING_STATUS = new TrackEvent("not_selling_status", "action", false);
    public static final TrackEvent OFF_SALE = new TrackEvent("off_sale", "action", false);
    public static final TrackEvent ONLINE_SERVICE_CLICK = new TrackEvent("online_service_click", "click", false);
    public static final TrackEvent ONSALE_DAYS_SEEK_BAR = new TrackEvent("onsale_days_seek_bar", "action", false);
    public static final TrackEvent ON_SALE = new TrackEvent("on_sale", "action", false);
    public static final TrackEvent ON_SALE_EXPOSURE = new TrackEvent("on_sale_exposure", "action", false);
    public static final TrackEvent ON_SALE_RED_POCKET_AMOUNT = new TrackEvent("on_sale_red_pocket_amount", "action", false);
    public static final TrackEvent ON_SALE_RED_POCKET_INTRO = new TrackEvent("on_sale_red_pocket_intro", "action", false);
    public static final TrackEvent ORDER_AUTO_CONFIRM_COUNTDOWN = new TrackEvent("order_auto_confirm_countdown", "action", false);
    public static final TrackEvent ORDER_CANCEL = new TrackEvent("order_cancel", "action", false);
    public static final TrackEvent ORDER_CANCEL_PREPAY = new TrackEvent("order_cancel_prepay", "action", false);
    public static final TrackEvent ORDER_CLICK = new TrackEvent("order_click", "click", false);
    public static final TrackEvent ORDER_CONFIRM_EQUIP = new TrackEvent("order_confirm_equip", "action", false);
    public static final TrackEvent ORDER_DELETE = new TrackEvent("order_delete", "action", false);
    public static final TrackEvent ORDER_PAY_REMAINING = new TrackEvent("order_pay_remaining", "action", false);
    public static final TrackEvent ORDER_PRICE_TIP = new TrackEvent("order_price_tip", "action", false);
    public static final TrackEvent ORDER_REBUY = new TrackEvent("order_rebuy", "action", false);
    public static final TrackEvent ORDER_REFUND_PROGRESS = new TrackEvent("order_refund_progress", "action", false);
    public static final TrackEvent ORDER_SHARE_TIMELINE = new TrackEvent("order_share_timeline", "action", false);
    public static final TrackEvent ORDER_TRY_FIT = new TrackEvent("order_try_fit", "action", false);
    public static final TrackEvent PEAK_TOPIC_CLICK = new TrackEvent("peak_topic_click", "click", false);
    public static final TrackEvent PET_PEIZI_CLICK = new TrackEvent("pet_peizi_click", "click", false);
    public static final TrackEvent PHONE_SERVICE = new TrackEvent("phone_service", "action", false);
    public static final TrackEvent PIP_CLOSE_CLICK = new TrackEvent("pip_close_click", "click", false);
    public static final TrackEvent PIP_MUTE_CLICK = new TrackEvent("pip_mute_click", "click", false);
    public static final TrackEvent POINT_ME = new TrackEvent("point_me", "action", false);
    public static final TrackEvent PRICE_ASSISTANT_EXPAND = new TrackEvent("price_assistant_expand", "action", false);
    public static final TrackEvent PRICE_ASSISTANT_FOLD = new TrackEvent("price_assistant_fold", "action", false);
    public static final TrackEvent PRICE_ASSISTANT_SIMILAR = new TrackEvent("price_assistant_similar", "action", false);
    public static final TrackEvent PRICE_CONFIRM_CLICK = new TrackEvent("price_confirm_click", "click", false);
    public static final TrackEvent PRICE_DIALOG = new TrackEvent("price_dialog", "action", false);
    /**
     * priceExplanationClick further down is built from the same log and category, so the two
     * objects give identical params and the logs cannot tell them apart.
     */
    public static final TrackEvent PRICE_EXPLANATION_CLICK = new TrackEvent("price_explanation_click", "click", false);
    public static final TrackEvent PROMOTION_HEAD_CLICK = new TrackEvent("promotion_head_click", "click", false);
    public static final TrackEvent QUICK_BARGAIN = new TrackEvent("quick_bargain", "action", false);
    public static final TrackEvent QUICK_BUY = new TrackEvent("quick_buy", "action", false);
    public static final TrackEvent QUICK_ORDER_CONFIRM = new TrackEvent("quick_order_confirm", "action", false);
    public static final TrackEvent QUICK_SCAN_CLICK = new TrackEvent("quick_scan_click", "click", false);
    public static final TrackEvent QUICK_SELL = new TrackEvent("quick_sell", "action", false);
    public static final TrackEvent QUICK_SELL_CLICK = new TrackEvent("quick_sell_click", "click", false);
    public static final TrackEvent RANK_CLICK = new TrackEvent("rank_click", "click", false);
    public static final TrackEvent RANK_LIST_ITEM = new TrackEvent("rank_list_item", "action", false);
    public static final TrackEvent RANK_LIST_MORE = new TrackEvent("rank_list_more", "action", false);
    public static final TrackEvent RECENT = new TrackEvent("recent", "action", false);
    public static final TrackEvent RECENT_FILTER_ADD_CLICK = new TrackEvent("recent_filter_add_click", "click", false);
    public static final TrackEvent RECENT_FILTER_ITEM_CLICK = new TrackEvent("recent_filter_item_click", "click", false);
    public static final TrackEvent RECENT_FILTER_MORE_CLICK = new TrackEvent("recent_filter_more_click", "click", false);
    public static final TrackEvent RECENT_FILTER_RENAME_CLICK = new TrackEvent("recent_filter_rename_click", "click", false);
    public static final TrackEvent RECENT_FILTER_STICK_CLICK = new TrackEvent("recent_filter_stick_click", "click", false);
    public static final TrackEvent RECENT_FILTER_TITLE_CONFIRM = new TrackEvent("recent_filter_title_confirm", "click", false);
    public static final TrackEvent RECENT_FOLLOWED_CLICK = new TrackEvent("recent_followed_click", "click", false);
    public static final TrackEvent RECOMMEND_TAB = new TrackEvent("recommend_tab", "click", false);
    public static final TrackEvent RED_POCKET_TOPIC = new TrackEvent("red_pocket_topic", "action", false);
    public static final TrackEvent REGISTER_ROLE = new TrackEvent("register_role", "action", false);
    public static final TrackEvent REMIND_ONSALE_CLICK = new TrackEvent("remind_onsale_click", "click", false);
    public static final TrackEvent REMIND_PRICE_TIP = new TrackEvent("remind_price_tip", "action", false);
    public static final TrackEvent RIGHT_TOPIC_CLICK = new TrackEvent("right_topic_click", "click", false);
    public static final TrackEvent ROLE_TRANSFER_DETAIL_CLICK = new TrackEvent("role_transfer_detail_click", "click", false);
    public static final TrackEvent SEARCH_CLICK = new TrackEvent("search_click", "click", false);
    public static final TrackEvent SEARCH_HOT_BOARD_MORE_ICON = new TrackEvent("search_hot_board_more_icon", "action", false);
    public static final TrackEvent SEARCH_HOT_BOARD_SEE_MORE = new TrackEvent("search_hot_board_see_more", "action", false);
    public static final TrackEvent SEARCH_ICON_CLICK = new TrackEvent("search_icon_click", "click", false);
    public static final TrackEvent SEE_ALL = new TrackEvent("see_all", "action", false);
    public static final TrackEvent SEE_ALL_PRODUCTS = new TrackEvent("see_all_products", "action", false);
    public static final TrackEvent SELECT_GAME = new TrackEvent("select_game", "action", false);
    public static final TrackEvent SELLER_EQUIPS_CLICK = new TrackEvent("seller_equips_click", "click", false);
    public static final TrackEvent SELLER_INFO = new TrackEvent("seller_info", "action", false);
    public static final TrackEvent SELL_PRICE_CONFIRM = new TrackEvent("sell_price_confirm", "action", false);
    public static final TrackEvent SERVER_SELECT_CLICK = new TrackEvent("server_select_click", "click", false);
    public static final TrackEvent SHARE_CLICK = new TrackEvent("share_click", "click", false);
    public static final TrackEvent SHARE_IMAGE_CLICK = new TrackEvent("share_image_click", "click", false);
    public static final TrackEvent SHARE_PROMOTION_AGREEMENT = new TrackEvent("share_promotion_agreement", "action", false);
    public static final TrackEvent SHARE_PROMOTION_FEE_OPTION = new TrackEvent("share_promotion_fee_option", "action", false);
    public static final TrackEvent SHARE_PROMOTION_HELP = new TrackEvent("share_promotion_help", "action", false);
    public static final TrackEvent SHARE_PROMOTION_LICENSE = new TrackEvent("share_promotion_license", "action", false);
    public static final TrackEvent SHARE_PROMOTION_SWITCH = new TrackEvent("share_promotion_switch", "action", false);
    public static final TrackEvent SIMILAR_LINK_CLICK = new TrackEvent("similar_link_click", "click", false);
    public static final TrackEvent SIMILAR_ON_SALE_TAB_CLICK = new TrackEvent("similar_on_sale_tab_click", "click", false);
    public static final TrackEvent SIMILAR_SOLD_TAB_CLICK = new TrackEvent("similar_sold_tab_click", "click", false);
    public static final TrackEvent SIMILAR_TRADE_HISTORY_CLICK = new TrackEvent("similar_trade_history_click", "click", false);
    public static final TrackEvent SIMILAR_TRADE_QUERY = new TrackEvent("similar_trade_query", "action", false);
    public static final TrackEvent SPECIAL_BANNER_CLICK = new TrackEvent("special_banner_click", "click", false);
    public static final TrackEvent SPLIT_DETAIL_CLICK = new TrackEvent("split_detail_click", "click", false);
    public static final TrackEvent SPLIT_SALE_ENTRY = new TrackEvent("split_sale_entry", "action", false);
    public static final TrackEvent SPRITE_ASK_CLICK = new TrackEvent("sprite_ask_click", "click", false);
    public static final TrackEvent STATUS_DESC_CLICK = new TrackEvent("status_desc_click", "click", false);
    public static final TrackEvent STATUS_HELP_CLICK = new TrackEvent("status_help_click", "click", false);
    public static final TrackEvent SUBSCRIBE_SWIPE_MENU = new TrackEvent("subscribe_swipe_menu", "action", false);
    public static final TrackEvent TAG_COUPON_CLICK = new TrackEvent("tag_coupon_click", "click", false);
    public static final TrackEvent TODAY_TOPIC_CLICK = new TrackEvent("today_topic_click", "click", false);
    public static final TrackEvent TOPIC_CLICK = new TrackEvent("topic_click", "click", false);
    public static final TrackEvent TOPIC_COUPON_CLOSE = new TrackEvent("topic_coupon_close", "action", false);
    /**
     * tradeHistoryClick further down has the same log and category as this constant, so both log
     * as one event.
     */
    public static final TrackEvent TRADE_HISTORY_CLICK = new TrackEvent("trade_history_click", "click", false);
    public static final TrackEvent TRADE_HISTORY_CONSUME_CLICK = new TrackEvent("trade_history_consume_click", "click", false);
    public static final TrackEvent TRADE_HISTORY_QUERY = new TrackEvent("trade_history_query", "action", false);
    public static final TrackEvent TRY_ON_CLICK = new TrackEvent("try_on_click", "click", false);
    public static final TrackEvent VIDEO_CATEGORY_CLICK = new TrackEvent("video_category_click", "click", false);
    public static final TrackEvent VIDEO_EQUIP_CLICK = new TrackEvent("video_equip_click", "click", false);
    /**
     * VIDEO_FULLSCREEN further down logs "video_fullscreen", a different string, so the two show
     * up as separate events.
     */
    public static final TrackEvent VIDEO_FULL_SCREEN = new TrackEvent("video_full_screen", "action", false);
    public static final TrackEvent VIDEO_MUTE = new TrackEvent("video_mute", "action", false);
    public static final TrackEvent VIDEO_PLAY = new TrackEvent("video_play", "action", false);
    public static final TrackEvent VIDEO_SERVICE_CLICK = new TrackEvent("video_service_click", "click", false);
    public static final TrackEvent VIDEO_TOPIC_CLICK = new TrackEvent("video_topic_click", "click", false);
    public static final TrackEvent VIEW_EQUIP_INFO = new TrackEvent("view_equip_info", "action", false);
    /** The discount coupon row of the equip detail (xyq EquipDetailCouponHelper binds it to the row). */
    public static final TrackEvent KEY_EQUIP_INFO_COUPON = new TrackEvent("equip_info_coupon", "click", false);
    public static final TrackEvent WALLET_FAIR_SHOW_TIME = new TrackEvent("wallet_fair_show_time", "action", false);
    public static final TrackEvent WALLET_HELP_CLICK = new TrackEvent("wallet_help_click", "click", false);
    public static final TrackEvent WALLET_PAYMENT_CLICK = new TrackEvent("wallet_payment_click", "click", false);
    public static final TrackEvent WALLET_REFUND_CLICK = new TrackEvent("wallet_refund_click", "click", false);
    public static final TrackEvent WALLET_TAB_SELECTED = new TrackEvent("wallet_tab_selected", "action", false);
    public static final TrackEvent WALLET_WITHDRAW_DETAIL = new TrackEvent("wallet_withdraw_detail", "action", false);
    public static final TrackEvent WECHAT_FOLLOW_TIPS_CLICK = new TrackEvent("wechat_follow_tips_click", "click", false);
    public static final TrackEvent WECHAT_GUIDE_GO_CLICK = new TrackEvent("wechat_guide_go_click", "click", false);
    public static final TrackEvent WECHAT_GUIDE_REDUCE_CLICK = new TrackEvent("wechat_guide_reduce_click", "click", false);
    public static final TrackEvent WECHAT_NOTIFICATION_CLICK = new TrackEvent("wechat_notification_click", "click", false);
    /**
     * From here the constants use camelCase names, but their log strings are still snake case; for
     * example, autoPayDetail logs "auto_pay_detail".
     */
    public static final TrackEvent autoPayDetail = new TrackEvent("auto_pay_detail", "action", false);
    public static final TrackEvent autoPayMessage = new TrackEvent("auto_pay_message", "action", false);
    public static final TrackEvent cancelOrderCountDown = new TrackEvent("cancel_order_count_down", "action", false);
    public static final TrackEvent chartClick = new TrackEvent("chart_click", "click", false);
    /**
     * A generic event whose log and category are both "click"; any detail has to come from params
     * added to a copy.
     */
    public static final TrackEvent click = new TrackEvent("click", "click", false);
    public static final TrackEvent discountIntroClick = new TrackEvent("discount_intro_click", "click", false);
    public static final TrackEvent discountItemClick = new TrackEvent("discount_item_click", "click", false);
    public static final TrackEvent downloadClick = new TrackEvent("download_click", "click", false);
    public static final TrackEvent installClick = new TrackEvent("install_click", "click", false);
    public static final TrackEvent instalmentClick = new TrackEvent("instalment_click", "click", false);
    public static final TrackEvent openAutoPayDetail = new TrackEvent("open_auto_pay_detail", "action", false);
    public static final TrackEvent openAutoPayMessage = new TrackEvent("open_auto_pay_message", "action", false);
    public static final TrackEvent passwordFreeLimitClick = new TrackEvent("password_free_limit_click", "click", false);
    public static final TrackEvent passwordFreeOrderClick = new TrackEvent("password_free_order_click", "click", false);
    public static final TrackEvent pkConfirmClick = new TrackEvent("pk_confirm_click", "click", false);
    public static final TrackEvent pkEquipSelect = new TrackEvent("pk_equip_select", "action", false);
    public static final TrackEvent priceExplanationClick = new TrackEvent("price_explanation_click", "click", false);
    public static final TrackEvent quickBuyClick = new TrackEvent("quick_buy_click", "click", false);
    public static final TrackEvent recentFilterItem = new TrackEvent("recent_filter_item", "action", false);
    public static final TrackEvent recentFilterSetting = new TrackEvent("recent_filter_setting", "action", false);
    public static final TrackEvent sellSpeedClick = new TrackEvent("sell_speed_click", "click", false);
    public static final TrackEvent walletDateClick = new TrackEvent("wallet_date_click", "click", false);
    // Read by the screens under the TraceActions name (trace.TraceActions, cbg.trace.TraceActions).
    public static final TrackEvent ADD_TIMES_CLICK = new TrackEvent("add_times_click", "click", false);
    public static final TrackEvent CC_LIVE_MORE_CLICK = new TrackEvent("cc_live_more_click", "click", false);
    public static final TrackEvent COLLECT_FUNCTION_CLICK = new TrackEvent("collect_function_click", "click", false);
    public static final TrackEvent CROSS_BUY_GUIDE_CLICK = new TrackEvent("cross_buy_guide_click", "click", false);
    public static final TrackEvent FIND_SIMILAR_OVERLY_CLICK = new TrackEvent("find_similar_overly_click", "click", false);
    public static final TrackEvent FREE_QUERY_CLICK = new TrackEvent("free_query_click", "click", false);
    public static final TrackEvent HEADLINE_CLOSE = new TrackEvent("headline_close", "click", false);
    public static final TrackEvent NOT_ENOUGH_DIALOG_CLICK = new TrackEvent("not_enough_dialog_click", "click", false);
    public static final TrackEvent PAID_QUERY_CLICK = new TrackEvent("paid_query_click", "click", false);
    public static final TrackEvent VIDEO_CLICK = new TrackEvent("video_click", "click", false);
    public static final TrackEvent VIDEO_FULLSCREEN = new TrackEvent("video_fullscreen", "action", false);
    public static final TrackEvent VIDEO_PLAY_PAUSE = new TrackEvent("video_play_pause", "action", false);
    public static final TrackEvent VIDEO_REPLAY = new TrackEvent("video_replay", "action", false);
    // Read by the publish tab popup under the ClickAction name (loginapi.ClickAction).
    public static final TrackEvent CLICK_PUBLISH_TAB_CLOSE = new TrackEvent("click_publish_tab_close", "click", false);
    public static final TrackEvent CLICK_PUBLISH_TAB_ITEM = new TrackEvent("click_publish_tab_item", "click", false);
    public static final TrackEvent CLICK_PUBLISH_TAB_PUT_ON_SALE = new TrackEvent("click_publish_tab_put_on_sale", "click", false);
    public static final TrackEvent CLICK_PUBLISH_TAB_SELL_SUGGESTION = new TrackEvent("click_publish_tab_sell_suggestion", "click", false);
    public static final TrackEvent CLICK_PUBLISH_TAB_UNDERCARRIAGE = new TrackEvent("click_publish_tab_undercarriage", "click", false);
    public static final TrackEvent CLICK_PUBLISH_TAB_IDLE_EXCHANGE = new TrackEvent("click_publish_tab_idle_exchange", "click", false);
    public static final TrackEvent CLICK_PUBLISH_TAB_INTRO = new TrackEvent("click_publish_tab_intro", "click", false);
    /**
     * POPUP_SHOW and POPUP_CLOSE use the "action" category, while the publish-tab constants around
     * them are "click" events.
     */
    public static final TrackEvent POPUP_SHOW = new TrackEvent("popup_show", "action", false);
    public static final TrackEvent POPUP_CLOSE = new TrackEvent("popup_close", "action", false);
    public static final TrackEvent IDLE_GO_ON_SALE = new TrackEvent("idle_go_on_sale", "click", false);
    public static final TrackEvent IDLE_SIMI_EQUIP_PRICE = new TrackEvent("idle_simi_equip_price", "click", false);
    // Read by the home header (HomeTopViewHolder) under the ClickActions name.
    public static final TrackEvent HOME_BRAND_TIP = new TrackEvent("home_brand_tip", "click", false);
    public static final TrackEvent HOME_BANNER = new TrackEvent("home_banner", "click", false);
    public static final TrackEvent HOME_PUBLISH_EQUIP = new TrackEvent("home_publish_equip", "click", false);
    // Read by the trade, sell, wallet, coupon and user-centre screens under the ClickAction /
    // ClickActions / TrackEvents / TrackingEvents names.
    public static final TrackEvent clickEvent = new TrackEvent("click_event", "click", false);
    /**
     * clickEvent just above logs "click_event", the log that every ClickEvent constructor sets.
     * Both kinds of event therefore share one log name and differ only in category and any "tid"
     * param.
     */
    public static final TrackEvent ONE_STEP_SALE_CONFIRM = new TrackEvent("one_step_sale_confirm", "click", false);
    public static final TrackEvent EQUIP_INSPECTION = new TrackEvent("equip_inspection", "click", false);
    public static final TrackEvent EQUIP_DETAIL_DISPLAY_CLICK = new TrackEvent("equip_detail_display_click", "click", false);
    public static final TrackEvent BUY_BUTTON = new TrackEvent("buy_button", "click", false);
    public static final TrackEvent buyerServiceEvent = new TrackEvent("buyer_service_event", "click", false);
    public static final TrackEvent SPIRIT_CLICK = new TrackEvent("spirit_click", "click", false);
    public static final TrackEvent SPECIAL_PAGE_OPEN = new TrackEvent("special_page_open", "action", false);
    public static final TrackEvent MOBILE_SERVER_LOGGED_IN_CLICK = new TrackEvent("mobile_server_logged_in_click", "click", false);
    public static final TrackEvent HELP_CENTER_OPEN = new TrackEvent("help_center_open", "action", false);
    public static final TrackEvent BUY_DIANKA_CLICK = new TrackEvent("buy_dianka_click", "click", false);
    public static final TrackEvent tradeHistoryClick = new TrackEvent("trade_history_click", "click", false);
    public static final TrackEvent seeSplitSellClick = new TrackEvent("see_split_sell_click", "click", false);
    public static final TrackEvent findOtherEquipClick = new TrackEvent("find_other_equip_click", "click", false);
    public static final TrackEvent findKolClick = new TrackEvent("find_kol_click", "click", false);
    public static final TrackEvent ORDER_PAY_CLICK = new TrackEvent("order_pay_click", "click", false);
    public static final TrackEvent ORDER_ERROR_BROWSE_CLICK = new TrackEvent("order_error_browse_click", "click", false);
    // a tap on an order row's goods in the jinyi order list (OrderSubJinyiFragment.showOrderDetail)
    public static final TrackEvent ORDER_EQUIP_CLICK = new TrackEvent("order_equip_click", "click", false);
    public static final TrackEvent BARGAIN_MESSAGE_CLICK = new TrackEvent("bargain_message_click", "click", false);
    public static final TrackEvent COUPON_REDEEM = new TrackEvent("coupon_redeem", "click", false);
    public static final TrackEvent homeGuessLikeCard = new TrackEvent("home_guess_like_card", "click", false);
    public static final TrackEvent ONE_STEP_SALE_SELECT_ALL = new TrackEvent("one_step_sale_select_all", "click", false);
    public static final TrackEvent ONE_STEP_SALE_DISCOUNT = new TrackEvent("one_step_sale_discount", "click", false);
    public static final TrackEvent ONE_STEP_SALE_DIALOG_CONFIRM = new TrackEvent("one_step_sale_dialog_confirm", "click", false);
    /**
     * The KEY_ prefix is not part of the log string: this logs "order_installment". Likewise, the
     * two KEY_CB_WALLET constants below and KEY_EQUIP_INFO_COUPON log names without it.
     */
    public static final TrackEvent KEY_ORDER_INSTALLMENT = new TrackEvent("order_installment", "click", false);
    public static final TrackEvent KEY_CB_WALLET_USE_TIPS = new TrackEvent("cb_wallet_use_tips", "click", false);
    public static final TrackEvent KEY_CB_WALLET_USE = new TrackEvent("cb_wallet_use", "click", false);
    public static final TrackEvent CLICK_SUBSTITUTE_PAY_BTN = new TrackEvent("click_substitute_pay_btn", "click", false);


    /**
     * Holds every logged key and value, including "log" from setLog and "text" from setText. copy
     * gives each copy its own map, so edits to one copy's params are not seen by another.
     */
    protected HashMap<String,String> params;
    /**
     * final on the constants fixes only the reference. category, text and log stay publicly
     * writable on a shared constant, and writing text or log directly does not touch params.
     */
    public String category;
    public String text;
    public String log;
    /**
     * Checked only by setText, putParam, removeParam, putAllParams and the methods that call them.
     * setLog, direct field writes and edits through getParams ignore it.
     */
    protected boolean mutable;

    /**
     * Overrides Object.clone with a public, covariant signature that throws no checked exception.
     * The result is the same as copy(): mutable, with its own params map.
     */
    @Override
    public TrackEvent clone() {
        return copy();
    }

    /**
     * Used by subclasses. There is no log or category yet, the map is empty, and mutable is true
     * so their constructors can put params.
     */
    protected TrackEvent() {

        this.params = new HashMap<>();
        this.mutable = true;
    }

    /**
     * An empty or null log leaves params without a "log" entry, while the field keeps whatever was
     * passed.
     */
    public TrackEvent(String log, String category, boolean mutable) {
        this.params = new HashMap<>();
        this.log = log;
        this.category = category;
        if (!TextUtils.isEmpty(this.log)) {
            this.setLog(this.log);
        }
        // Set last, after setLog, which does not check it, so even an immutable event starts with
        // its "log" entry.
        this.mutable = mutable;
    }

    public String getCategory() {
        return category;
    }

    public boolean isMutable() {
        return mutable;
    }

    /**
     * The event as built, as a mutable copy: callers add their params to it (setText, putParam),
     * which an event made immutable by its kind (click ...) refuses.
     */
    public TrackEvent build() {
        return copy();
    }

    public TrackEvent copy() {

        TrackEvent event = null;
        try {
            // Object.clone gives a field-by-field copy, so log, category and text are shared
            // strings; the next line then gives the copy its own cloned map.
            event = (TrackEvent) super.clone();
            event.params = (HashMap<String, String>) this.params.clone();
            // Mutable even when this event is not; this is how callers get an editable event from
            // a constant.
            event.mutable = true;
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable; if it did, null would be
            // returned.
            e.printStackTrace();
        }
        return event;
    }

    public TrackEvent setText(String text) {
        // The flag is the expected value in assertEquals, so on an immutable event this throws
        // junit's AssertionFailedError before anything changes.
        junit.framework.Assert.assertEquals(this.mutable,true);
        this.text = text;
        // Stored both as the field and as the "text" param; later direct writes to the field do
        // not update the param.
        this.params.put("text", text);
        return this;
    }

    public TrackEvent setLog(String log) {
        // Has no mutability check, because constructors call it on immutable events. Calling it on
        // a shared constant changes the log for every later copy of that constant.
        this.log = log;
        this.params.put("log", log);
        return this;
    }

    public TrackEvent put(String key, String value) {
        // Like addParam, this is an alias that ends in putParam and its assertion.
        return putParam(key, value);
    }

    public TrackEvent putParam(String key, String value) {
        junit.framework.Assert.assertEquals(this.mutable,true);
        // HashMap accepts null keys and values, and a repeated key replaces the old value. Putting
        // "log" here changes the param but not the log field.
        this.params.put(key, value);
        return this;
    }

    public TrackEvent removeParam(String key) {
        junit.framework.Assert.assertEquals(this.mutable,true);
        // A missing key does nothing; removing "log" leaves the event without a log param.
        this.params.remove(key);
        return this;
    }

    public TrackEvent putAllParams(Map<String, String> params) {
        junit.framework.Assert.assertEquals(this.mutable,true);
        // Later entries overwrite existing keys, "log" included. A null map throws
        // NullPointerException once the assertion has passed.
        this.params.putAll(params);
        return this;
    }

    public Map<String, String> getParams() {
        // Returns the live map, not a copy: changes made through it skip the mutability assertion
        // and show up in the event and in any view it is bound to.
        return this.params;
    }

    public TrackEvent addParam(String key, String value) {
        return putParam(key, value);
    }

    public TrackEvent putAll(Map<String, String> params) {
        // putAll, addParams and addAllParams all reach putAllParams and its assertion.
        return putAllParams(params);
    }

    public TrackEvent addParams(Map<String, String> params) {
        return putAllParams(params);
    }

    /**
     * The label of what was clicked (a button's text, a tab's name ...).
     */
    public TrackEvent setLabel(String label) {
        // Writes the "label" key; withLabel and label below are aliases of this method.
        return putParam("label", label);
    }

    /** The text of the clicked view (same as setText). */
    public TrackEvent withText(String text) {
        return setText(text);
    }

    /** The value the event carries (a topic id, a typed title ...), as its "value" param. */
    public TrackEvent setValue(String value) {
        // Uses the same "value" key as withValue, so whichever runs last wins.
        return putParam("value", value);
    }

    /** The page the event happened on, as the "page" param. */
    public TrackEvent setPage(String page) {
        // Like every named setter, this asserts mutability, so call it on a copy and not on a
        // constant.
        return putParam("page", page);
    }

    public TrackEvent withLabel(String label) {
        return setLabel(label);
    }

    public TrackEvent label(String label) {
        return setLabel(label);
    }

    public TrackEvent addAllParams(Map<String, String> params) {
        return putAllParams(params);
    }

    /**
     * Ties this event to a view: the click tree (ViewTracker) logs it when the view is clicked.
     */
    public TrackEvent bindView(View view) {
        // A null view is ignored. The event object itself is stored, not a copy, so params added
        // later are still visible to whatever reads the tag.
        if (view != null) {
            // This is the same tag key that bindExposure writes, so the later of the two calls
            // decides which event the view carries.
            view.setTag(R.id.tree_click_event_log_action, this);
        }
        return this;
    }

    /** A mutable copy, the name the trace callers use for {@link #copy()}. */
    public TrackEvent copyAction() {
        return copy();
    }

    /** One free-form parameter of the event (e.g. "prefix|item id"). */
    public TrackEvent withParam(String param) {
        // Overwrites any earlier "param"; each event has a single free-form slot.
        return putParam("param", param);
    }

    public TrackEvent withObjectId(String objectId) {
        return putParam("object_id", objectId);
    }

    public TrackEvent withValue(String value) {
        return putParam("value", value);
    }

    /** The equip the event is about: its ids as the exposure events name them. */
    public TrackEvent withEquip(EquipTrackInfo equip) {
        if (equip == null) {
            // Returns before the assertion, so a null equip is accepted even on an immutable
            // event.
            return this;
        }
        // The equip's own keys are merged in and may overwrite existing params, "log" included.
        return putAllParams(equip.toTrackParams());
    }

    public TrackEvent withDesc(String desc) {
        return putParam("desc", desc);
    }

    /** An item an event can be about (cbg.models.Equip): the params that name it in tracking. */
    /** Same as withEquip. */
    public TrackEvent setEquip(EquipTrackInfo equip) {
        return withEquip(equip);
    }

    /**
     * Implemented by the objects that events describe; putAllParams puts each entry of the
     * returned map into params.
     */
    public interface EquipTrackInfo {
        Map<String, String> toTrackParams();
    }

    /** Lets the click tree (ViewTracker) log clicks on the view, even under a parent that opts out. */
    public static void markTraceable(android.view.View view) {
        // Writes false under a tag from the tree module's R class, not the app R class used by
        // bindView. A null view throws NullPointerException.
        view.setTag(com.netease.cbg.tree.R.id.tree_click_event_lod_invalid, false);
    }

    /** A list item's root: the click tree logs clicks inside it. */
    public static void bindRoot(android.view.View root) {
        // Writes the same tag as markTraceable; only the name differs.
        markTraceable(root);
    }

    /** Logs a click on the view in the click tree (its widget, id and text). */
    public static void trackClick(android.view.View view) {
        // Static and independent of any TrackEvent: the view is passed straight to ViewTracker's
        // companion.
        com.netease.cbg.tree.tracker.ViewTracker.Companion.trackViewOnClick(view);
    }

    /** Ties this event to the view: the click tree logs it when the view is clicked. */
    public void bindClick(android.view.View view) {
        // Hands this event, not a copy, to the TrackerManager singleton together with the view.
        com.netease.cbg.tracker.TrackerManager.getInstance().bindView(view, this);
    }

    /** Traces this event when the view is shown (an exposure of the view). */
    public void bindExposure(android.view.View view) {
        // Combines markTraceable's tag with bindView's tag write but lacks bindView's null check,
        // so a null view throws in markTraceable.
        markTraceable(view);
        view.setTag(R.id.tree_click_event_log_action, this);
    }
}
