/*
 * Models one listed item for the client. parse repairs the server JSON with fixEquipData and maps
 * it through JsonUtil2, while appendParse feeds the same JSON to a loader of extra attributes that
 * getAttribute reads back. Between Android components the object travels as a Parcel: the
 * constructor reads exactly the fields writeToParcel writes, in the same order. equals and
 * hashCode key on server id plus game order number, whereas isEqual compares bargain ids. Many
 * methods first consult the static thunder hook and return ThunderUtil.drop's result whenever
 * ThunderUtil.canDrop accepts the call.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo;
import com.google.gson.annotations.SerializedName;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.compare.EquipEqualityChecker;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.models.attributes.equip.RandomDrawAttribute;
import com.netease.cbg.models.attributes.equip.SplitSaleAttribute;
import com.netease.cbg.models.attributes.equip.TestServerAttribute;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.json.ExtraAttribute;
import com.netease.cbgbase.utils.json.ExtraAttributeLoader;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.model.BaseEquip;
import com.netease.xyqcbg.model.CCLiveInfo;
import com.netease.xyqcbg.model.Coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbg.tracker.action.TrackEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves four contracts. Parcelable is met by CREATOR and writeToParcel, EquipEqualityChecker by
 * isEqual, TrackEvent.EquipTrackInfo by toTrackParams, and JsonUtils.JsonAppendParser by
 * appendParse. For Serializable, the three nested classes implement Serializable too, and the
 * transient members are left out of Java serialization.
 */
public class Equip extends BaseEquip implements Parcelable, EquipEqualityChecker<Equip>, Serializable, TrackEvent.EquipTrackInfo, JsonUtils.JsonAppendParser {
    public String equipid;
    public String format_equip_name; // 格式化后的装备名称(对应的是equip_name)
    public String price_desc; // 格式化后的价格
    public String status_desc; // 状态的文字描述
    public String addon_desc_tag; // 附加说明标签 (shown in place of the status line)
    public String list_item_type; // equip-装备
    public String list_item_id;// 列表项id
    public String dynamic_type;
    public int platform_type; // 平台类型
    public String desc_sumup_short; // 简短的描述(相对desc_sumup的值)
    public String level_desc;
    public String collector; // 发布者
    /**
     * One string per highlight; transferXyqEquipToNormalEquip rebuilds it from the first column of
     * highlight.
     */
    public String[] highlights;
    public String time_desc; // 时间描述, 格式化的
    public boolean can_buy;
    public boolean allow_multi_order;
    public boolean allow_cross_buy;
    /**
     * Travels through the parcel as an int array; a null list is read back as null.
     */
    public int[] cross_buy_serverid_list;
    public boolean is_own_role_full;
    /**
     * Kept as an int: is_due_offsale() counts only 1 as true, while getIsDueOffsale hands back the
     * raw value.
     */
    public int is_due_offsale;
    public boolean is_time_server;
    public int onsale_reviewing_remain_seconds;
    public String unit_price_extra_info;
    public boolean is_appointed_buyer_equip;
    public boolean is_price_down;
    /** The equip is not identified yet (未鉴定); the PK compare list leaves it out. */
    public boolean is_weijianding;
    public long origin_price;
    public String fair_show_end_time;
    public boolean can_change_price;
    public boolean is_limit_onsale_near_fair_show_end;
    public boolean allow_urs_bargain;
    public boolean bargain_seen;
    public BargainRecord bargain;
    public BargainConfig bargain_info;
    // the bargain's prepaid deposit (module/xyqbargain); read from the JSON only
    public BargainPrepayInfo bargain_prepay_info;
    public boolean last_onsale_accept_bargain;
    public boolean last_onsale_accept_bargain_sms;
    public String game_channel;// 当前登录游戏渠道
    public int instalment_status;
    public int remain_lock_day;
    public EquipOtherInfo other_info;
    public int equip_refer;
    public String receive_income_account_name;
    public String equip_lock_time_desc;
    public int remind_onsale_count;
    public String equip_name;
    public String subtitle;
    public String desc_sumup;
    public String view_loc;
    public String equip_detail_url;
    private String hash;
    public int xianyu; // 游戏闲鱼
    public int holding_day; // 持有天数
    public int kindid;
    @SerializedName("cross_server_poundage")
    public long crossServerPoundage;
    @SerializedName("fair_show_poundage")
    public long fairShowPoundage;
    // The cross-server fee's limited-time discount: display mode 1 shows the original fee with the
    // discounted one beside it (XyqBuyerFeeViewHolder).
    @SerializedName("cross_server_poundage_display_mode")
    public int crossServerPoundageDisplayMode;
    @SerializedName("cross_server_poundage_discount")
    public long crossServerPoundageDiscount;
    @SerializedName("cross_server_poundage_origin")
    public long crossServerPoundageOrigin;
    public SellSuggestConfig sell_suggest; // 卖家出售建议

    public String operation_time_desc;
    public String operation_time;
    public int eval_price_min;
    public int eval_price_max;

    public int sub_status;
    public String sub_status_desc;
    public String sub_status_long_desc;

    public String img_tips_text;
    public String img_tips_bg_color;

    public int equip_count; // 装备数量
    public int equip_level; // 装备等级

    public boolean has_remind_onsale;
    public long remindful_price;

    public Headline headline;

    /**
     * Rows of strings. Only the first entry of each non-empty row reaches highlights, through
     * transferXyqEquipToNormalEquip. The whole array is parcelled as a single Serializable object.
     */
    public String[][] highlight;
    public Coupon default_coupon;

    public List<CCLiveInfo> liveList;

    public boolean can_try_on;
    public boolean is_vip_protection;
    // the equip takes part in the allowance (giv2) activity: its row shows the allowance mark, no exposure reason
    public boolean is_giv2_allowance;
    public boolean offsale_then_take_back;
    public boolean is_sold;
    // split sale: the role is sold apart from its account; is_changed marks a role whose price the
    // seller changed, is_main_split_role the role the others were split from
    public boolean is_split_sale;
    public boolean is_changed;
    public boolean is_main_split_role;
    // the price (fen) it was last put on sale at, and the lowest price it may be put on sale at
    public long last_price;
    public long min_onsale_price;

    public int eval_time;
    public String rec_desc;
    public boolean is_instalment_paid;

    public String anchor_comment;
    public boolean open_fair_show_end_notice;
    public float chance_ratio;
    public String[] equip_tags; // 商品标签
    public boolean cut_price_guide_flag; // 降价引导
    public String auto_desc;
    public String onsale_expire_time_desc;

    public int rank;
    /**
     * Like the other JSON-only fields from here down to the nested class, this is not written to
     * the parcel, so an unparcelled equip reads false.
     */
    @SerializedName("is_user_booking_equip")
    public boolean isUserBookingEquip;
    /** The cross-server limited discount of the equip's detail page (JSON only, not parcelled). */
    public RuleBasedCrossPdgDiscountInfo rule_based_cross_pdg_discount_info;
    /** The seller discount (fen) a buyer can still grab on this equip, 0 when none (JSON only, not parcelled). */
    public long can_grab_seller_activity;
    /** Whether the equip is bought through a buyer's quote (报价) the seller accepts (JSON only, not parcelled). */
    public boolean is_equip_offer_trade;
    /** The current buyer's quote state of the equip: price range, quotes left, valid offer (JSON only, not parcelled). */
    public com.netease.cbg.module.onsale.QuoteBusinessBean equip_offer_tips;

    /** Whether discounted equips of a cross-server rule exist for this equip. */
    public static class RuleBasedCrossPdgDiscountInfo implements Serializable {
        public boolean have_discount_equips;
    }
    public String diy_desc;
    public String diy_desc_status;
    public int ideal_price_fen;

    public int apply_sec_kill_status;
    public boolean bargainer_is_buyer;
    public boolean equip_locked;
    public long first_onsale_price;
    public boolean idle_equip_invalid;
    public boolean is_shield_push_msg;
    public String item_tag;
    public String memo;
    public String selling_time;
    public long[] similar_price_range;

    public String[] agg_added_attrs; // 聚合展示的扩展属性
    public boolean accept_bargain; // 是否接受议价
    public boolean block_diy_description; // 是否屏蔽自定义描述
    public int is_equip_name_violate; // 装备名是否违规
    public String equip_name_violate_tip; // 装备名违规时的显示提示
    public int equip_status; // 装备状态
    public String equip_status_desc; // 装备状态描述
    public String equip_status_show_time_desc; // 装备状态的展示时间描述

    public String selling_time_ago_desc;
    public boolean if_seller_have_more_equips;
    public boolean has_migrate_lock; // 是否是迁移锁
    public String migrate_from_server_name; // 迁移来的服务器名
    public boolean has_collect;

    public int views; // 浏览次数
    public int total_bargain_times; // 议价数

    public String game_serverid; // 推荐系统专用字段
    public String appointed_roleid; // 推荐系统专用字段
    public String equip_sn; // 推荐系统专用字段
    public boolean is_random_draw_period; // 是否处于抽签期
    public String change_down_price_desc; // 降价说明
    public boolean is_waiting_trade_finish; // 已付款, 等待交易完成
    public String team_tag_text; // 角色的队伍标签
    public String stable_team_tag_text; // 角色的固定队标签
    public String equip_server_sn; // 推荐系统专用字段
    public String equip_type; // 推荐系统专用字段
    public String reco_request_id; // 推荐系统专用字段
    public String fid; // 成交记录id (trade history queries)
    public int sale_days; // 上架多少天后售出 (sold rows of trade history and similar equips)
    public boolean is_show_skin; // 是否展示皮肤 (yys hero rows)
    public boolean is_rule_base_pdg_act_valid; // 跨服限时折扣活动是否有效
    public String platform_desc; // 平台描述
    public String evaluate_desc; // 估价描述
    public String evaluateDescReason; // 估价理由
    public AiAnalyse ai_analyse; // AI分析
    /**
     * getChoosePrice does not read this field; it works from price_explanation and price instead.
     */
    public long choosePrice; // 促销价（分）

    public boolean is_onsale_protection_period;
    public String onsale_protection_end_time;

    public boolean is_agent_role_keep_online; // 寄售角色保持在线
    public long allow_taken_time; // 允许提取时间

    public boolean is_show_feedback = false; //  是否显示反馈
    public boolean is_show_feedback_guide = false; // 是否显示反馈引导

    public int visitors; // 访客数
    public long last_order_price; // 上次成交价
    public long unsalable_equip_price; // 滞销商品的建议价，0 为不滞销
    public String server_level_description;
    public String season_theme;
    public String extra_desc_sumup_short;
    public boolean is_time_lock;
    public boolean is_show_alipay_privilege;
    public boolean pass_fair_show_exposure;
    public boolean is_in_exposure; // an exposure card is in use on it
    public JsonElement dynamic_tags;
    public JsonElement diy_sell_points;
    public JsonElement pet_skill_icon;
    public VideoInfo video_info;
    public PriceExplanation price_explanation; // 价格说明，chose_type 为当前生效的价格
    public boolean is_my_equip; // the viewer is the seller
    public boolean support_quick_buy;
    public boolean support_quick_order_confirm;
    public boolean show_cart;
    public boolean support_game_try_play;
    public String exposure_recommend_reason;
    public com.netease.xyqcbg.model.EquipRightsInfo equip_rights_info; // 曝光权益

    /** 商品视频：有无、类型及类型说明 */
    public static class VideoInfo implements Serializable {
        public boolean has_video;
        public int video_type;
        public String video_type_desc;

        public int getVideo_type() {
            return video_type;
        }
    }

    /** One of the server's dynamic tags (dynamic_tags objects): shown by name; a "condition" tag opens the list filtered by its encrypted condition (value). */
    public static class DynamicTag implements Serializable {
        public String name;
        public String type;
        public String value;
    }

    public EquipOtherInfo getOtherInfo() {
        return other_info;
    }

    public boolean isPriceDown() {
        return is_price_down;
    }

    /** storage_type 3 (role) shows its level as the name and no subtitle. */
    public String getDisplayEquipName() {
        return storage_type == 3 ? level_desc : format_equip_name;
    }

    /**
     * For storage_type 3 this returns an empty string rather than null. For any other type it
     * returns level_desc, which may itself be null.
     */
    public String getDisplaySubTitle() {
        return storage_type == 3 ? "" : level_desc;
    }

    public String getVideoTypeDesc() {
        // Null when the JSON carried no video_info, as well as when the type description itself is
        // null.
        return video_info != null ? video_info.video_type_desc : null;
    }

    /** The price choice in effect (price_explanation's chose_type), or null without one. */
    public PriceExplanation.PriceItem getChoosePriceItem() {
        // Without an explanation or its choice list there is nothing to match, so no item is in
        // effect.
        if (price_explanation == null || price_explanation.choice_list == null) {
            return null;
        }
        // Returns the first item whose type matches chose_type. TextUtils.equals counts two nulls
        // as equal, so an item with a null type matches a null chose_type. With no match the
        // result is null.
        for (PriceExplanation.PriceItem item : price_explanation.choice_list) {
            if (TextUtils.equals(item.type, price_explanation.chose_type)) {
                return item;
            }
        }
        return null;
    }

    public long getChoosePrice() {
        // Falls back to the listed price unless a positive chose_price exists. For example,
        // chose_price 0 or no explanation gives price, while chose_price 8800 gives 8800 whatever
        // price holds.
        return price_explanation != null && price_explanation.chose_price > 0 ? price_explanation.chose_price : price;
    }

    /** The price in effect comes from an activity (a promotion). */
    public boolean isPromotionEquip() {
        // Goes through getChoosePriceItem, so an equip without a matching price choice is never a
        // promotion.
        PriceExplanation.PriceItem item = getChoosePriceItem();
        return item != null && item.is_activity;
    }

    public boolean isUnsalableEquip() {
        return unsalable_equip_price > 0;
    }

    public boolean isEquipListAcceptBargain() {
        return accept_bargain;
    }

    /** The product shows basic attributes in lists and the equip has them. */
    public boolean showEquipBasicAttrs() {
        // GameContext.obtain may give null for an unknown product, which yields false. A
        // basic_attrs holding JSON null also counts as absent.
        GameContext gameContext = GameContext.obtain(product);
        return gameContext != null && gameContext.getBaseConfig().enableBasicAttrs
                && other_info != null && other_info.basic_attrs != null && !other_info.basic_attrs.isJsonNull();
    }

    public boolean supportGameTryPlay() {
        return support_game_try_play;
    }

    public boolean isShowCart() {
        return show_cart;
    }

    public boolean isSupportQuickBuy(com.netease.cbg.common.ProductFactory productFactory) {
        // Only checks that a factory was passed; the real decision is the server's
        // support_quick_buy flag.
        return productFactory != null && support_quick_buy;
    }

    public boolean isSupportQuickOrderConfirm(com.netease.cbg.common.ProductFactory productFactory) {
        // Quick order confirmation requires quick buy first, so a false support_quick_buy hides
        // both.
        return isSupportQuickBuy(productFactory) && support_quick_order_confirm;
    }

    public String getExposureRecommendReason() {
        return exposure_recommend_reason;
    }

    /**
     * Shared by every Equip instance. While it is null, each hooked method runs its own body.
     */
    public static Thunder thunder;

    public Equip() {
    }

    public int getIsDueOffsale() {
        return is_due_offsale;
    }

    public boolean checkCanChangePrice() {
        // Stricter than isSellingStatus: status 3 with multi-order counts as selling there, but
        // price changes need status 2 exactly.
        return can_change_price && status == 2;
    }

    public boolean is_due_offsale() {
        return is_due_offsale == 1;
    }

    public static List<Equip> parseListFromRequest(JSONObject object) throws JSONException {
        // When the static hook is set and ThunderUtil.canDrop accepts these arguments under this
        // method's id, the result of ThunderUtil.drop is returned and nothing below runs. The
        // other hooked methods use the same guard, each with its own id.
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{object}, cs, null, thunder, true, 2733)) {
                return (List) ThunderUtil.drop(new Object[]{object}, cs, null, thunder, true, 2733);
            }
        }
        // Responses carry the array under "equip_list" or else "result". If neither exists,
        // parseList receives null and the caller gets an empty list, not null.
        JSONArray equipList = object.optJSONArray("equip_list");
        if (equipList == null) {
            equipList = object.optJSONArray("result");
        }
        return parseList(equipList);
    }

    public static List<Equip> parseList(JSONArray equipList) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{equipList}, cs, null, thunder, true, 2734)) {
                return (List) ThunderUtil.drop(new Object[]{equipList}, cs, null, thunder, true, 2734);
            }
        }
        List<Equip> mList = new ArrayList<>();
        // A null array yields a new empty list, so callers can iterate the result without a null
        // check.
        if (equipList == null) {
            return mList;
        }
        // The try wraps the whole loop, so the first failing item ends parsing. For example, if
        // items 0 and 1 parse and item 2 throws, the method reports the error through
        // CrashReporter and returns the two parsed equips.
        try {
            for (int i = 0; i < equipList.length(); i++) {
                Equip equip = parse(equipList.getJSONObject(i));
                // A null result from parse is skipped, so the list may be shorter than the array.
                if (equip != null) {
                    mList.add(equip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportThrowable(e);
        }
        return mList;
    }

    /**
     * Edits the caller's JSONObject in place, so the repairs stay visible to anyone else holding
     * that object after parsing.
     */
    public static void fixEquipData(JSONObject itemJson) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{itemJson}, cs, null, thunder, true, 2735)) {
                ThunderUtil.dropVoid(new Object[]{itemJson}, cs, null, thunder, true, 2735);
                return;
            }
        }
        if (itemJson == null) {
            return;
        }

        // An other_info that is present but not an object, such as a string, an array or JSON
        // null, is removed. The mapping then sees no value instead of one of the wrong type for
        // EquipOtherInfo.
        if (itemJson.has("other_info") && !(itemJson.opt("other_info") instanceof JSONObject)) {
            itemJson.remove("other_info");
        }

        // A non-boolean accept_bargain becomes a boolean. For example, 1 becomes true, while 0 or
        // 2 becomes false, and optInt yields 0, hence false, for a value it cannot read as a
        // number.
        if (itemJson.has("accept_bargain") && !(itemJson.opt("accept_bargain") instanceof Boolean)) {
            itemJson.put("accept_bargain", itemJson.optInt("accept_bargain") == 1);
        }

        // Items without a product get the default game name, so later lookups such as
        // GameContext.obtain(product) have a name to work with.
        if (!itemJson.has("product")) {
            itemJson.put("product", GameContext.getDefaultGameName());
        }
    }

    public static Equip parse(JSONObject itemJson) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{itemJson}, cs, null, thunder, true, 2736)) {
                return (Equip) ThunderUtil.drop(new Object[]{itemJson}, cs, null, thunder, true, 2736);
            }
        }

        // Repair must come before mapping. The repaired JSON is turned back into text and handed
        // to JsonUtil2.fromJson2 for Equip.
        fixEquipData(itemJson);
        return JsonUtil2.fromJson2(itemJson.toString(), Equip.class);
    }

    public boolean isMainSplitRole() {
        return is_main_split_role;
    }

    /** Same as parse(JSONObject), mapped onto a subclass of Equip (EquipDetail). */
    public static <T extends Equip> T parse(JSONObject itemJson, Class<T> clazz) throws JSONException {
        // Same repair and mapping as parse, but onto the given subclass, and without consulting
        // the thunder hook.
        fixEquipData(itemJson);
        return JsonUtil2.fromJson2(itemJson.toString(), clazz);
    }

    public static boolean isEquipEqual(Equip old, Equip other) {
        if (thunder != null) {
            Class[] cs = {Equip.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{old, other}, cs, null, thunder, true, 2737)) {
                return (Boolean) ThunderUtil.drop(new Object[]{old, other}, cs, null, thunder, true, 2737);
            }
        }

        // Equal when both keys match; for example, two equips keyed "12_ab34" are the same listing
        // even if every other field differs.
        return TextUtils.equals(old.getHashKey(), other.getHashKey());
    }

    private String getHashKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2738)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2738);
        }
        // serverid 12 with game_ordersn "ab34" gives "12_ab34". A null order number formats as the
        // text "null", so two equips on one server that both lack it share a key.
        return String.format("%s_%s", serverid, game_ordersn);
    }

    @Override
    public int hashCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2739)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2739);
        }

        // Hashes the same key equals compares, so equal equips hash alike, and sets or maps of
        // Equip deduplicate by server plus order number.
        return getHashKey().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (thunder != null) {
            Class[] cs = {Object.class};
            if (ThunderUtil.canDrop(new Object[]{obj}, cs, this, thunder, false, 2740)) {
                return (Boolean) ThunderUtil.drop(new Object[]{obj}, cs, this, thunder, false, 2740);
            }
        }
        // Any Equip, subclasses included, is compared by key; other objects fall back to the
        // superclass's equals.
        if (obj instanceof Equip) {
            return isEquipEqual(this, (Equip) obj);
        }
        return super.equals(obj);
    }

    // Parcelable
    public static final Creator<com.netease.cbg.models.Equip> CREATOR = new Creator<com.netease.cbg.models.Equip>() {
        // A separate static hook from Equip.thunder, consulted only by this creator under ids 2731
        // and 2732.
        public static Thunder thunder;

        @Override
        public com.netease.cbg.models.Equip createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, cs, this, thunder, false, 2731)) {
                    return (Equip) ThunderUtil.drop(new Object[]{source}, cs, this, thunder, false, 2731);
                }
            }
            return new com.netease.cbg.models.Equip(source);
        }

        @Override
        public com.netease.cbg.models.Equip[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, cs, this, thunder, false, 2732)) {
                    return (Equip[]) ThunderUtil.drop(new Object[]{size}, cs, this, thunder, false, 2732);
                }
            }
            return new com.netease.cbg.models.Equip[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side without the other shifts every later read. Fields read nowhere here stay at their
     * defaults, such as the poundages, video_info, price_explanation and bargain_prepay_info.
     * Field initializers still run, so extraAttributeLoader is a fresh loader that appendParse
     * never fed, and getAttribute finds nothing on it.
     */
    protected Equip(Parcel in) {
        platform_type = in.readInt();
        format_equip_name = in.readString();
        price_desc = in.readString();
        status_desc = in.readString();
        addon_desc_tag = in.readString();
        status = in.readInt();
        price = in.readLong();
        icon = in.readString();
        desc_sumup_short = in.readString();
        level_desc = in.readString();
        area_name = in.readString();
        collector = in.readString();
        serverid = in.readInt();
        storage_type = in.readInt();
        product = in.readString();
        game_ordersn = in.readString();
        server_name = in.readString();
        pass_fair_show = in.readInt();
        tag = in.readString();
        collect_num = in.readInt();
        highlights = in.createStringArray();
        equipid = in.readString();
        time_desc = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads as true.
        can_buy = in.readByte() != 0;
        allow_multi_order = in.readByte() != 0;
        allow_cross_buy = in.readByte() != 0;
        cross_buy_serverid_list = in.createIntArray();
        is_own_role_full = in.readByte() != 0;
        is_due_offsale = in.readInt();
        is_time_server = in.readByte() != 0;
        onsale_reviewing_remain_seconds = in.readInt();
        unit_price_extra_info = in.readString();
        is_appointed_buyer_equip = in.readByte() != 0;
        capital_lock_remain_time = in.readString();
        is_price_down = in.readByte() != 0;
        origin_price = in.readLong();
        fair_show_end_time = in.readString();
        can_change_price = in.readByte() != 0;
        is_limit_onsale_near_fair_show_end = in.readByte() != 0;
        allow_urs_bargain = in.readByte() != 0;
        unreplied_bargain_count = in.readInt();
        bargain_seen = in.readByte() != 0;
        // Nested parcelables are read with a class loader. Since they are written with
        // writeParcelable, a null bargain written out comes back as null.
        bargain = in.readParcelable(getClass().getClassLoader());
        bargain_info = in.readParcelable(getClass().getClassLoader());
        last_onsale_accept_bargain = in.readByte() != 0;
        last_onsale_accept_bargain_sms = in.readByte() != 0;
        eid = in.readString();
        game_channel = in.readString();
        instalment_status = in.readInt();
        equip_name = in.readString();
        subtitle = in.readString();
        desc_sumup = in.readString();
        kindid = in.readInt();
        view_loc = in.readString();
        tag_key = in.readString();
        other_info = in.readParcelable(EquipOtherInfo.class.getClassLoader());
        receive_income_account_name = in.readString();
        equip_lock_time_desc = in.readString();
        // highlight comes back from readSerializable and is cast to the two-dimensional array
        // writeToParcel stored.
        highlight = (String[][]) in.readSerializable();
        has_collect = in.readByte() != 0;
        agg_added_attrs = in.createStringArray();
        accept_bargain = in.readByte() != 0;
        is_equip_name_violate = in.readInt();
        equip_name_violate_tip = in.readString();
        equip_status = in.readInt();
        equip_status_desc = in.readString();
        equip_status_show_time_desc = in.readString();
        selling_time_ago_desc = in.readString();
        img_tips_bg_color = in.readString();
        img_tips_text = in.readString();
        is_agent_role_keep_online = in.readByte() != 0;
        diy_desc = in.readString();
        diy_desc_status = in.readString();
        block_diy_description = in.readByte() != 0;
        ideal_price_fen = in.readInt();
        if_seller_have_more_equips = in.readByte() != 0;
        has_migrate_lock = in.readByte() != 0;
        migrate_from_server_name = in.readString();
        offsale_then_take_back = in.readByte() != 0;
        views = in.readInt();
        total_bargain_times = in.readInt();
        game_serverid = in.readString();
        appointed_roleid = in.readString();
        equip_type = in.readString();
        equip_server_sn = in.readString();
        equip_level = in.readInt();
        is_onsale_protection_period = in.readByte() != 0;
        onsale_protection_end_time = in.readString();
        equip_count = in.readInt();
        reco_request_id = in.readString();
        equip_sn = in.readString();
        is_random_draw_period = in.readByte() != 0;
        change_down_price_desc = in.readString();
        is_waiting_trade_finish = in.readByte() != 0;
        team_tag_text = in.readString();
        stable_team_tag_text = in.readString();
        fid = in.readString();
        sale_days = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            // When the hook takes the call, nothing is written to the parcel here at all.
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, cs, this, thunder, false, 2741)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, cs, this, thunder, false, 2741);
                return;
            }
        }
        // Must mirror the parcel constructor field for field. Booleans go out as 1 or 0 bytes, and
        // null strings and arrays are encoded by Parcel and come back as null.
        dest.writeInt(platform_type);
        dest.writeString(format_equip_name);
        dest.writeString(price_desc);
        dest.writeString(status_desc);
        dest.writeString(addon_desc_tag);
        dest.writeInt(status);
        dest.writeLong(price);
        dest.writeString(icon);
        dest.writeString(desc_sumup_short);
        dest.writeString(level_desc);
        dest.writeString(area_name);
        dest.writeString(collector);
        dest.writeInt(serverid);
        dest.writeInt(storage_type);
        dest.writeString(product);
        dest.writeString(game_ordersn);
        dest.writeString(server_name);
        dest.writeInt(pass_fair_show);
        dest.writeString(tag);
        dest.writeInt(collect_num);
        dest.writeStringArray(highlights);
        dest.writeString(equipid);
        dest.writeString(time_desc);
        dest.writeByte(can_buy ? (byte) 1 : (byte) 0);
        dest.writeByte(allow_multi_order ? (byte) 1 : (byte) 0);
        dest.writeByte(allow_cross_buy ? (byte) 1 : (byte) 0);
        dest.writeIntArray(cross_buy_serverid_list);
        dest.writeByte(is_own_role_full ? (byte) 1 : (byte) 0);
        dest.writeInt(is_due_offsale);
        dest.writeByte(is_time_server ? (byte) 1 : (byte) 0);
        dest.writeInt(onsale_reviewing_remain_seconds);
        dest.writeString(unit_price_extra_info);
        dest.writeByte((byte) (is_appointed_buyer_equip ? 1 : 0));
        dest.writeString(capital_lock_remain_time);
        dest.writeByte(is_price_down ? (byte) 1 : (byte) 0);
        dest.writeLong(origin_price);
        dest.writeString(fair_show_end_time);
        dest.writeByte((byte) (can_change_price ? 1 : 0));
        dest.writeByte((byte) (is_limit_onsale_near_fair_show_end ? 1 : 0));
        dest.writeByte((byte) (allow_urs_bargain ? 1 : 0));
        dest.writeInt(unreplied_bargain_count);
        dest.writeByte((byte) (bargain_seen ? 1 : 0));
        dest.writeParcelable(bargain, flags);
        dest.writeParcelable(bargain_info, flags);
        dest.writeByte((byte) (last_onsale_accept_bargain ? 1 : 0));
        dest.writeByte((byte) (last_onsale_accept_bargain_sms ? 1 : 0));
        dest.writeString(eid);
        dest.writeString(game_channel);
        dest.writeInt(instalment_status);
        dest.writeString(equip_name);
        dest.writeString(subtitle);
        dest.writeString(desc_sumup);
        dest.writeInt(kindid);
        dest.writeString(view_loc);
        dest.writeString(tag_key);
        dest.writeParcelable(other_info, flags);
        dest.writeString(receive_income_account_name);
        dest.writeString(equip_lock_time_desc);
        // highlight is written as one Serializable object, matching readSerializable on the
        // reading side.
        dest.writeSerializable(highlight);
        dest.writeByte(has_collect ? (byte) 1 : (byte) 0);
        dest.writeStringArray(agg_added_attrs);
        dest.writeByte(accept_bargain ? (byte) 1 : (byte) 0);
        dest.writeInt(is_equip_name_violate);
        dest.writeString(equip_name_violate_tip);
        dest.writeInt(equip_status);
        dest.writeString(equip_status_desc);
        dest.writeString(equip_status_show_time_desc);
        dest.writeString(selling_time_ago_desc);
        dest.writeString(img_tips_bg_color);
        dest.writeString(img_tips_text);
        dest.writeByte(is_agent_role_keep_online ? (byte) 1 : (byte) 0);
        dest.writeString(diy_desc);
        dest.writeString(diy_desc_status);
        dest.writeByte(block_diy_description ? (byte) 1 : (byte) 0);
        dest.writeInt(ideal_price_fen);
        dest.writeByte(if_seller_have_more_equips ? (byte) 1 : (byte) 0);
        dest.writeByte(has_migrate_lock ? (byte) 1 : (byte) 0);
        dest.writeString(migrate_from_server_name);
        dest.writeByte(offsale_then_take_back ? (byte) 1 : (byte) 0);
        dest.writeInt(views);
        dest.writeInt(total_bargain_times);
        dest.writeString(game_serverid);
        dest.writeString(appointed_roleid);
        dest.writeString(equip_type);
        dest.writeString(equip_server_sn);
        dest.writeInt(equip_level);
        dest.writeByte(is_onsale_protection_period ? (byte) 1 : (byte) 0);
        dest.writeString(onsale_protection_end_time);
        dest.writeInt(equip_count);
        dest.writeString(reco_request_id);
        dest.writeString(equip_sn);
        dest.writeByte(is_random_draw_period ? (byte) 1 : (byte) 0);
        dest.writeString(change_down_price_desc);
        dest.writeByte(is_waiting_trade_finish ? (byte) 1 : (byte) 0);
        dest.writeString(team_tag_text);
        dest.writeString(stable_team_tag_text);
        dest.writeString(fid);
        dest.writeInt(sale_days);
    }

    public boolean isSellingStatus() {
        // For example, status 2 is selling, and so is status 3 when allow_multi_order is true;
        // status 3 without it is not.
        return status == 2 || (status == 3 && allow_multi_order);
    }

    @Override
    public boolean isEqual(Equip equip) {
        // Returns false for a null argument or when either side lacks a bargain, even when both
        // refer to the same object. Otherwise the two equips match only when their bargain ids are
        // equal.
        if (equip == null) {
            return false;
        }
        return bargain != null && equip.bargain != null &&
                bargain.bargainid == equip.bargain.bargainid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** An equip no longer on sale and not waiting to be taken by its buyer (its list rows are dimmed). */
    public boolean isInValid() {
        // For example, status 4 is not invalid because it waits for the buyer, and status 2 is not
        // invalid because it sells. Status 3 without multi-order is invalid.
        return !isSellingStatus() && !isWaitingTaked();
    }

    public boolean isWaitingTaked() {
        return status == 4 || status == 5;
    }

    public boolean isWaitingTradeFinish() {
        return is_waiting_trade_finish;
    }

    /** A random-draw equip whose bid takes an offer price (it carries the random draw's price rules). */
    public boolean canBidRandomDrawWithOfferPrice() {
        // Works only because createAttributeLoader registers RandomDrawAttribute, and only when
        // the parsed JSON actually carried that attribute.
        return getAttribute(RandomDrawAttribute.class) != null;
    }

    public boolean isRealEquip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2742)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2742);
        }
        // A null or empty list_item_type also counts as a real equip, so rows from responses
        // without that key are treated as equips.
        return TextUtils.equals(list_item_type, "equip") || TextUtils.isEmpty(list_item_type);
    }

    public boolean isRoleType() {
        return storage_type == 4;
    }

    /**
     * Equip兼容XyqEquip
     */
    public static void transferXyqEquipToNormalEquip(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, null, thunder, true, 2743)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, null, thunder, true, 2743);
                return;
            }
        }
        // Mutates the given equip in place, filling the fields list rows read from their XyqEquip
        // counterparts. A non-empty format_equip_name is left as it is.
        if (TextUtils.isEmpty(equip.format_equip_name)) {
            equip.format_equip_name = equip.equip_name;
        }
        // For example, highlight [["a","x"], null, []] gives highlights ["a"]: null and empty rows
        // are skipped, and only each row's first entry is kept.
        if (equip.highlight != null) {
            List<String> array = new ArrayList<>();
            for (int i = 0; i < equip.highlight.length; i++) {
                if (equip.highlight[i] != null && equip.highlight[i].length > 0) {
                    array.add(equip.highlight[i][0]);
                }
            }
            equip.highlights = array.toArray(new String[0]);
        }
        // A non-empty desc_sumup always replaces desc_sumup_short, even when the short description
        // was already set.
        if (!TextUtils.isEmpty(equip.desc_sumup)) {
            equip.desc_sumup_short = equip.desc_sumup;
        }
    }

    /** The equip's extra attributes, read from the same JSON when the equip is parsed (JsonUtils), as in Order. */
    private transient ExtraAttributeLoader extraAttributeLoader = createAttributeLoader();

    /**
     * Each call builds a new loader, so each equip keeps its own attributes. Only these three
     * attribute classes are registered here.
     */
    private static ExtraAttributeLoader createAttributeLoader() {
        ExtraAttributeLoader loader = new ExtraAttributeLoader();
        loader.addAttributeClass(TestServerAttribute.class);
        loader.addAttributeClass(SplitSaleAttribute.class);
        loader.addAttributeClass(RandomDrawAttribute.class);
        return loader;
    }

    @Override
    public void appendParse(JSONObject json, JsonElement gson) {
        // The field is transient, and Java deserialization skips field initializers of a
        // Serializable class, so it can be null here. It is recreated before parsing for that
        // reason, and getAttribute guards against null for the same reason.
        if (extraAttributeLoader == null) {
            extraAttributeLoader = createAttributeLoader();
        }
        extraAttributeLoader.appendParse(json, gson);
    }

    /** One of the equip's extra attributes, or null when the equip JSON had none. */
    public <T extends ExtraAttribute> T getAttribute(Class<T> clazz) {
        return extraAttributeLoader != null ? extraAttributeLoader.getAttribute(clazz) : null;
    }

    /**
     * Flags the client sets, not the server. Being transient, they are left out of Java
     * serialization, and they are also absent from the parcel.
     */
    public transient boolean isShowCrossBuy; // 是否展示跨服购买按钮
    public transient boolean isShowCrossBuyPoundageGuide; // 是否展示跨服购买手续费引导

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2744)) {
            return (Object) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2744);
        }
        // Without the hook, the copy comes from super.clone, and its declared exception passes
        // through to callers.
        return super.clone();
    }

    /** The equip's server, order, kind and storage type as tracking events name them. */
    @Override
    public Map<String, String> toTrackParams() {
        // Builds a new map on each call. Numbers become decimal strings, so serverid 12 becomes
        // "12", while game_ordersn is stored as it is, null included.
        Map<String, String> params = new HashMap<>();
        params.put("equip_serverid", String.valueOf(serverid));
        params.put("game_ordersn", game_ordersn);
        params.put("kindid", String.valueOf(kindid));
        params.put("storage_type", String.valueOf(storage_type));
        return params;
    }

    /** The seller's own description is shown when there is one and it is not blocked. */
    public boolean checkShowDiyDesc() {
        // A blocked description stays hidden even when it has text, and a null or empty diy_desc
        // hides it as well.
        return !block_diy_description && !TextUtils.isEmpty(diy_desc);
    }
}
