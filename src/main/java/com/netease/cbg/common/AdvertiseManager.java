/*
 * Holds the advertise configuration that AdvertiseLoader loads, splits it into per-category
 * Advertise lists and gives each UI place the entries it may show now. reload keeps the loaded
 * JSON in cachedResponse and re-parses every category, plus home entrances and recommend tabs,
 * only when the text has changed. Most getters pass a stored list through filterShowable, a
 * per-account show-count check, and return the whole result or its first entry; other categories
 * are parsed on demand by getAdvertises and AdvertiseSlot. Popups are also gated by the account
 * stamped in onAdvertiseResponse and by day times read in GMT+8.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.config.ConfigMerger;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.setting.AdvertiseSetting;
import com.netease.cbg.viewholder.viewbinder.GameFragmentRecommendViewHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.advertise.AdvertiseLoader;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdvertiseLoader supplies the raw document through load and reports new ones through
 * onAdvertiseResponse and the update listener. This subclass turns that document into typed lists
 * and chooses which entries a screen may show.
 */
public class AdvertiseManager extends AdvertiseLoader {
    /**
     * When set, most methods here first ask ThunderUtil.canDrop, passing their arguments, the
     * argument classes and a fixed id per method, whether to take over the call. If it answers
     * true, the method returns the result of ThunderUtil.drop or dropVoid and its own body never
     * runs. Each anonymous class below carries its own static thunder field for the same check.
     */
    public static Thunder patchThunder;
    private List<Advertise> announcements;
    private List<Advertise> appSkins;
    private List<Advertise> bannerAdvertises;
    private List<Advertise> cartAnnouncements;
    /**
     * The most recent document returned by load. It starts as an empty object, so a category
     * lookup before the first load finds no array. parseAdvertises, getTopPopup and every
     * on-demand getter read from it, so it must be replaced before any re-parse.
     */
    private JSONObject cachedResponse = new JSONObject();
    /**
     * Kept from the constructor only so that checkUpdate can skip the base update when it is
     * empty.
     */
    private String loadKey;
    /**
     * The text of the last response reload went through. Identical text lets reload skip all
     * parsing. It is written even when parsing threw, so the same document is not parsed again
     * until its text changes.
     */
    private String lastResponse;
    private List<Advertise> launchConfigs;
    /**
     * Starts empty and is only ever replaced by a new list in reload, so getRecommendTabs does not
     * return null.
     */
    private List<GameFragmentRecommendViewHolder.RecommendTab> recommendItems = new ArrayList();
    private List<Advertise> topBanners;
    private List<Advertise> topBannerImgs;
    private List<Advertise> topPopupsV2;
    private List<Advertise> topPopupExtras;
    private List<Advertise> timeCards;
    private List<Advertise> equipDetailActivities;
    private List<Advertise> payResultBanners;
    private List<Advertise> searchPageBanners;
    private List<Advertise> paymentBanners;
    private List<Advertise> payAds;
    private List<Advertise> payOthers;
    private List<Advertise> timeCardPayAds;
    private List<Advertise> timeCardPayOthers;
    private List<Advertise> todayTopics;
    private List<Advertise> equipListAnnouncements;
    private List<Advertise> walletPrepares;
    private List<Advertise> walletBanners;
    private List<Advertise> strengthMomentsBanners;
    private List<Advertise> recommendTabs;
    /**
     * Null until the first reload that parses. It is built from entrance_config_v2 and later
     * overlaid with icons by getHomeEntrances.
     */
    private List<HomeEntrance> homeEntrances;
    /**
     * Read only by getHomeEntrances, which matches these items to homeEntrances by index.
     */
    private List<Advertise> homeEntranceAds;
    private List<Advertise> walletServices;
    private List<Advertise> shareToGameMsgOptions;
    private List<Advertise> homeTopImgs;
    private List<Advertise> homeTopImgSpecials;
    private List<Advertise> homeBanners;
    private List<Advertise> mineAdvertises;
    private List<Advertise> wechatFollowAdvertises;
    private List<Advertise> topPopups;
    private List<Advertise> homeFloatButtons;
    private List<Advertise> entranceConfigs;
    private List<Advertise> homeEntrancesV3;
    private List<Advertise> activityPreloadRes;
    private List<Advertise> mineServices;
    private List<Advertise> homePublishEquipAds;
    private List<Advertise> productsCenter;
    private List<Advertise> homeHotKindCollections;
    private List<Advertise> homeHotKindAds;
    private List<Advertise> onsaleShare;
    private List<Advertise> hotActivities;
    private List<Advertise> guessULikePetBanners;
    private List<Advertise> indexFloatButtons;
    private List<Advertise> todayTopicBgs;
    private List<Advertise> topAdvertiseSpecials;
    private List<Advertise> myEquips;
    private List<Advertise> homeGoldHall;
    private List<Advertise> goldHallTopBanners;
    private List<Advertise> entranceBackgrounds;
    /**
     * Public, unlike the other category lists, and filled from me_advertise on each re-parse.
     * Readers get the raw list without the show-count filter.
     */
    public List<Advertise> meAdvertise;

    /**
     * Refreshes every category from the base loader's current document. Inside the try block the
     * categories are parsed one after another. An exception stops the remaining assignments, which
     * leaves the later lists as they were after the previous parse, and it is only printed.
     */
    public void reload() {
        // Takeover check with id 2145. When it is accepted, the whole reload is replaced,
        // including the update of lastResponse.
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2145)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2145);
            return;
        }
        // A null document leaves every list and cachedResponse as they were.
        JSONObject response = super.load();
        if (response == null) return;
        // The new document is stored before the text comparison, so on-demand getters see it even
        // when the re-parse below is skipped.
        cachedResponse = response;
        // Before the first pass lastResponse is null and never equals the text, so the first
        // document is always parsed.
        if (TextUtils.equals(response.toString(), lastResponse)) {
            return;
        }
        try {
            // Each category key of the document is parsed into its own field, and categoryName
            // only holds the key being read. A key absent from the document reaches
            // Advertise.parseList as a null array, because optJSONArray returns null for it.
            String categoryName = "banner_advertise";
            bannerAdvertises = parseAdvertises(categoryName);
            categoryName = "announcement";
            announcements= parseAdvertises(categoryName);
            categoryName = "launch_config";
            launchConfigs = parseAdvertises(categoryName);
            categoryName = "top_banner";
            topBanners = parseAdvertises(categoryName);
            categoryName = "top_banner_img";
            topBannerImgs = parseAdvertises(categoryName);
            categoryName = "top_popup_v2";
            topPopupsV2 = parseAdvertises(categoryName);
            categoryName = "top_popup_extra";
            topPopupExtras = parseAdvertises(categoryName);
            categoryName = "pay_result_banner";
            payResultBanners = parseAdvertises(categoryName);
            categoryName = "search_page_banner";
            searchPageBanners = parseAdvertises(categoryName);
            categoryName = "payment_banner";
            paymentBanners = parseAdvertises(categoryName);
            categoryName = "equip_list_announcement";
            equipListAnnouncements = parseAdvertises(categoryName);
            categoryName = "pay_ad";
            payAds = parseAdvertises(categoryName);
            categoryName = "pay_other";
            payOthers = parseAdvertises(categoryName);
            categoryName = "cbg_wallet_prepare";
            walletPrepares = parseAdvertises(categoryName);
            categoryName = "wallet_banner";
            walletBanners = parseAdvertises(categoryName);
            categoryName = "wallet_service";
            walletServices = parseAdvertises(categoryName);
            categoryName = "app_skin";
            appSkins = parseAdvertises(categoryName);
            categoryName = "home_top_img";
            homeTopImgs = parseAdvertises(categoryName);
            categoryName = "home_top_img_special";
            homeTopImgSpecials = parseAdvertises(categoryName);
            categoryName = "home_banner";
            homeBanners = parseAdvertises(categoryName);
            categoryName = "mine_advertise";
            mineAdvertises = parseAdvertises(categoryName);
            categoryName = "wechat_follow_tips";
            wechatFollowAdvertises = parseAdvertises(categoryName);
            categoryName = "home_top_popup_v2";
            topPopups = parseAdvertises(categoryName);
            categoryName = "home_float_button";
            homeFloatButtons = parseAdvertises(categoryName);
            categoryName = "home_entrance_v3";
            homeEntrancesV3 = parseAdvertises(categoryName);
            categoryName = "activity_preload_res";
            activityPreloadRes = parseAdvertises(categoryName);
            categoryName = "mine_service";
            mineServices = parseAdvertises(categoryName);
            categoryName = "home_publish_equip_ad";
            homePublishEquipAds = parseAdvertises(categoryName);
            categoryName = "home_hot_kind_collection";
            homeHotKindCollections = parseAdvertises(categoryName);
            categoryName = "home_hot_kind_ad";
            homeHotKindAds = parseAdvertises(categoryName);
            categoryName = "products_center";
            productsCenter = parseAdvertises(categoryName);
            categoryName = "onsale_share";
            onsaleShare = parseAdvertises(categoryName);
            categoryName = "strength_moments_banner";
            strengthMomentsBanners = parseAdvertises(categoryName);
            // home_entrance feeds homeEntranceAds, which only supply icons. The structured
            // entrances come from entrance_config_v2, parsed below.
            categoryName = "home_entrance";
            homeEntranceAds = parseAdvertises(categoryName);
            categoryName = "hot_activity";
            hotActivities = parseAdvertises(categoryName);
            categoryName = "index_float_button";
            indexFloatButtons = parseAdvertises(categoryName);
            categoryName = "home_gold_hall";
            homeGoldHall = parseAdvertises(categoryName);
            categoryName = "gold_hall_top_banner";
            goldHallTopBanners = parseAdvertises(categoryName);
            categoryName = "today_topic";
            todayTopics = parseAdvertises(categoryName);
            categoryName = "today_topic_bg";
            todayTopicBgs = parseAdvertises(categoryName);
            categoryName = "top_advertise_special";
            topAdvertiseSpecials = parseAdvertises(categoryName);
            categoryName = "my_equips";
            myEquips = parseAdvertises(categoryName);
            categoryName = "entrance_background";
            entranceBackgrounds = parseAdvertises(categoryName);
            categoryName = "me_advertise";
            meAdvertise = parseAdvertises(categoryName);
            categoryName = "equip_detail_activity";
            equipDetailActivities = parseAdvertises(categoryName);
            categoryName = "cart_announcements";
            cartAnnouncements = parseAdvertises(categoryName);
            categoryName = "entrance_config_v2";
            entranceConfigs = parseAdvertises(categoryName);
            categoryName = "share_to_game_msg_options";
            shareToGameMsgOptions = parseAdvertises(categoryName);
            categoryName = "guess_u_like_pet_banner";
            guessULikePetBanners = parseAdvertises(categoryName);
            categoryName = "recommend_tab";
            recommendTabs = parseAdvertises(categoryName);
            categoryName = "time_card";
            timeCards = parseAdvertises(categoryName);
            categoryName = "time_card_pay_ad";
            timeCardPayAds = parseAdvertises(categoryName);
            categoryName = "time_card_pay_other";
            timeCardPayOthers = parseAdvertises(categoryName);

            // Rebuilt from scratch on each parse. Each entrance_config_v2 item's extra config JSON
            // is mapped to a HomeEntrance and tagged with the item's log_data, keeping document
            // order. parseAdvertises has already dropped items whose app type or channel does not
            // match, but the show-count filter is not applied here.
            homeEntrances = new ArrayList<>();
            if (entranceConfigs != null) {
                for (Advertise ad : entranceConfigs) {
                    HomeEntrance homeEntrance = JsonUtil2.fromJson2(ad.extraConfig.getJson().toString(),
                            HomeEntrance.class);
                    homeEntrance.logData = ad.log_data;
                    homeEntrances.add(homeEntrance);
                }
            }

            // Each recommend_tab item becomes a RecommendTab from its extra keys kindid, name and
            // is_cc_live. optString gives "" and optBoolean gives false for a missing key, so an
            // item without these keys still yields a tab.
            recommendItems = new ArrayList<>();
            if (!CollectionUtils.isEmpty(recommendTabs)) {
                for (Advertise ad: recommendTabs) {
                    String name = ad.extraConfig.getJson().optString("name");
                    String kindId = ad.extraConfig.getJson().optString("kindid");
                    boolean isCcLive = ad.extraConfig.getJson().optBoolean("is_cc_live");
                    GameFragmentRecommendViewHolder.RecommendTab tab = new GameFragmentRecommendViewHolder.RecommendTab(kindId, name, isCcLive);
                    recommendItems.add(tab);
                }
            }
            // activity_preload_res items whose ui_type is activity_webview report their
            // activity_id values to ActivityReadStore, with checkForNewPopup false.
            // onAdvertiseResponse passes true for the popup categories instead.
            syncWebviewActivities(activityPreloadRes, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks this text as processed. It is reached after the try block whether or not that
        // block finished.
        lastResponse = response.toString();
    }

    /**
     * Passes loadKey and id to AdvertiseLoader and keeps loadKey for checkUpdate. No list is
     * filled until reload runs.
     */
    public AdvertiseManager(Context context, String loadKey, String id) {
        super(context, loadKey, id);
        this.loadKey = loadKey;
    }

    /**
     * Parses one category from cachedResponse afresh on every call, then drops, through
     * CollectionUtils.removeMatching, each item whose extra config fails ConfigMerger's app type
     * or channel match. Show counts are not checked here. Callers that need them pass the result
     * through filterShowable.
     */
    public List<Advertise> parseAdvertises(String str) throws JSONException {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            // The takeover check gets the key and String.class, so a takeover can answer per
            // category.
            if (ThunderUtil.canDrop(new Object[]{str}, clsArr, this, patchThunder, false, 2146)) {
                return (List) ThunderUtil.drop(new Object[]{str}, clsArr, this, patchThunder, false, 2146);
            }
        }
        List<Advertise> advertises = Advertise.parseList(this.cachedResponse.optJSONArray(str),
                str);
        // The predicate returns true to remove an item. An item stays only when both
        // matchesAppType and matchesChannel accept its extra config JSON.
        CollectionUtils.removeMatching(advertises, new CollectionUtils.Predicate<Advertise>() {
            public static Thunder thunder;

            @Override
            public boolean filter(Advertise advertise) {
                return shouldRemove(advertise);
            }

            public boolean shouldRemove(Advertise advertise) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] clsArr = {Advertise.class};
                    if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, this, thunder2, false,
                            2139)) {
                        return ((Boolean) ThunderUtil.drop(new Object[]{advertise}, clsArr, this,
                                thunder, false, 2139)).booleanValue();
                    }
                }
                // Negated conjunction. For example, a matching app type with a wrong channel gives
                // !(true && false) = true, so the item is removed.
                return !(ConfigMerger.matchesAppType(advertise.extraConfig.getJson()) && ConfigMerger
                        .matchesChannel(advertise.extraConfig.getJson()));
            }
        });
        return advertises;
    }

    /**
     * Collects the activity_id of each item whose extra ui_type is activity_webview and passes
     * that list, possibly empty, to ActivityReadStore.syncActivityIds with the given flag. A null
     * list skips the sync entirely, while a list with no webview items still syncs an empty id
     * list. Any exception, for example while reading an item's extra config, is printed and drops
     * the sync for the whole list.
     */
    public void syncWebviewActivities(List<Advertise> list, boolean checkForNewPopup) {
        Thunder thunder = patchThunder;
        if (thunder != null) {
            Class[] clsArr = {List.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{list, new Boolean(checkForNewPopup)}, clsArr,
                    this, thunder, false, 2147)) {
                ThunderUtil.dropVoid(new Object[]{list, new Boolean(checkForNewPopup)}, clsArr,
                        this, patchThunder, false, 2147);
                return;
            }
        }
        if (list != null) {
            try {
                List<String> activityIDs = new ArrayList<>();
                for (Advertise activityAd : list) {
                    // The default "" means an item without ui_type is skipped rather than failing.
                    String uiType = activityAd.extraConfig.getJson().optString("ui_type", "");
                    if ("activity_webview".equals(uiType)) {
                        String activityID = activityAd.extraConfig.getString("activity_id");
                        activityIDs.add(activityID);
                    }
                }
                ActivityReadStore.INSTANCE.syncActivityIds(activityIDs, checkForNewPopup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The showable advertises of a category of the advertise file, named by its key. */
    public List<Advertise> getAdvertises(String key) throws JSONException {
        // Parsed afresh from cachedResponse on every call, so the result follows the latest stored
        // document, even for keys reload never keeps. The JSONException from parseAdvertises
        // reaches the caller.
        return filterShowable(parseAdvertises(key));
    }

    /** The advertises of the equip list's activity filters; each names the filter condition it dresses by its activity_sn. */
    public List<Advertise> getFilterActivityAdvertises() throws JSONException {
        // Goes through the same path as any on-demand key: a fresh parse, the app type and channel
        // match, then the show-count filter.
        return getAdvertises("filter_activity");
    }

    /**
     * Returns the whole showable wallet_service list. Before the first parse the field is null,
     * and filterShowable turns that into an empty list.
     */
    public List<Advertise> getWalletServices() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2148)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2148);
        }
        return filterShowable(this.walletServices);
    }

    /**
     * Returns the first wallet_banner item as parsed, without the show-count filter the
     * neighbouring getters apply. It is null when the list is null or empty.
     */
    public Advertise getWalletBanner() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2149)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2149);
        }
        return CollectionUtils.isEmpty(this.walletBanners) ? null : this.walletBanners.get(0);
    }

    /**
     * Returns the first announcement item as parsed, without the show-count filter. It is null
     * when the list is null or empty.
     */
    public Advertise getAnnouncement() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2150)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2150);
        }
        return CollectionUtils.isEmpty(this.announcements) ? null :this.announcements.get(0);
    }

    /**
     * Returns the first launch_config item that passes the current account's show-count check, or
     * null.
     */
    public Advertise getLaunchConfig() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2151)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2151);
        }
        List<Advertise> ad = filterShowable(this.launchConfigs);
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Returns every top_banner item that passes the show-count check, in document order. The list
     * is empty, never null, when nothing shows.
     */
    public List<Advertise> getTopBanners() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2152)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2152);
        }
        return filterShowable(this.topBanners);
    }

    /**
     * Returns the showable strength_moments_banner items. The list is empty when the category has
     * not been parsed.
     */
    public List<Advertise> getStrengthMomentsBanners() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2153)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2153);
        }
        return filterShowable(this.strengthMomentsBanners);
    }

    /**
     * Returns the first showable top_banner_img item, or null.
     */
    public Advertise getTopBannerImage() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2154)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2154);
        }
        List<Advertise> ad = filterShowable(this.topBannerImgs);
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Returns the first showable time_card item, or null.
     */
    public Advertise getTimeCard() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2155)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2155);
        }
        List<Advertise> ad = filterShowable(this.timeCards);
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Returns the content of the first showable cbg_wallet_prepare item. When no item shows it
     * returns "" instead of null.
     */
    public String getWalletPrepareText() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2156)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2156);
        }
        List<Advertise> ad = filterShowable(this.walletPrepares);
        Advertise advertise = CollectionUtils.isEmpty(ad) ? null : ad.get(0);
        if (advertise != null) {
            return advertise.content;
        }
        return "";
    }

    /**
     * Returns the first showable top_popup_v2 item, but only while the current account matches the
     * account stamped on the cached document. The flag adds the day-window check of
     * isInDisplayTime.
     */
    public Advertise getTopPopup(boolean needCheckInDisplayTime) {
        if (patchThunder != null) {
            Class[] clsArr = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(needCheckInDisplayTime)}, clsArr, this, patchThunder, false, 2157)) {
                return (Advertise) ThunderUtil.drop(new Object[]{new Boolean(needCheckInDisplayTime)}, clsArr, this, patchThunder, false, 2157);
            }
        }

        if (cachedResponse == null) return null;
        // This is evaluated as (both empty) || (equal). The stamp written by onAdvertiseResponse
        // must equal the current account name, or both must be empty. optString gives "" for a
        // missing stamp, so an unstamped document shows popups only when no account name is set.
        // For example, stamp "a" and account "b" satisfy neither clause, and null is returned.
        if (TextUtils.isEmpty(cachedResponse.optString("local_key_current_urs")) && TextUtils.isEmpty(AccountManager.getInstance().getAccountName())
                || TextUtils.equals(cachedResponse.optString("local_key_current_urs"), AccountManager.getInstance().getAccountName()))
        {
            List<Advertise> ad = filterShowable(this.topPopupsV2);
            // With the flag, an item outside its day window is skipped and the next one in list
            // order is taken. Without it, display times are ignored.
            if (needCheckInDisplayTime) {
                ad = filterInDisplayTime(ad);
            }
            return !CollectionUtils.isEmpty(ad) ? ad.get(0) : null;
        } else {
            return null;
        }
    }

    /**
     * Finds the top_popup_extra item whose id, written as text, equals the given popup's
     * close_related_dialog_id; for example, id 57 matches "57". The extras are searched as parsed,
     * so show counts do not apply. The given advertise must be non-null whenever extras exist.
     */
    public Advertise getRelatedExtraPopup(Advertise advertise) {
        if (patchThunder != null) {
            Class[] clsArr = {Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, this, patchThunder, false, 2158)) {
                return (Advertise) ThunderUtil.drop(new Object[]{advertise}, clsArr, this, patchThunder, false, 2158);
            }
        }

        // With no extras there is nothing to match. This check runs before the given advertise is
        // read.
        if (CollectionUtils.size(topPopupExtras) == 0) return null;
        String relatedId = advertise.extraConfig.getString("close_related_dialog_id");
        if (TextUtils.isEmpty(relatedId)) return null;

        for(Advertise t: topPopupExtras) {
            // ""+t.id turns the id into text so it can be compared with the string from the extra
            // config. The first match in document order wins.
            if (TextUtils.equals(""+t.id, relatedId)) return t;
        }
        return null;
    }

    /**
     * Returns the first showable pay_result_banner item, or null.
     */
    public Advertise getPayResultBanner() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2159)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2159);
        }
        List<Advertise> ad = filterShowable(this.payResultBanners);
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Searches the showable equip_list_announcement items, not cart_announcements, which
     * getCartAnnouncement reads. It returns the first item whose search_type equals category, in
     * document order, or null when none does.
     */
    public Advertise getCartAnnouncementOfEquip(String category) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{category}, clsArr, this, patchThunder, false, 2160)) {
                return (Advertise) ThunderUtil.drop(new Object[]{category}, clsArr, this, patchThunder, false, 2160);
            }
        }

        List<Advertise> processedList = filterShowable(this.equipListAnnouncements);
        if (processedList != null) {
            for (Advertise ad : processedList) {
                String searchType = ad.extraConfig.getString("search_type");
                if (TextUtils.equals(searchType, category)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Keeps, in order, the items that passesShowCount accepts for the current account. A null
     * input yields a new empty list, so callers can check size without a null test. The method is
     * static and shares only the static takeover field with instances.
     */
    private static List<Advertise> filterShowable(List<Advertise> ads) {
        if (patchThunder != null) {
            Class[] clsArr = {List.class};
            // The static form passes null for the instance and true for the flag that instance
            // methods pass as false.
            if (ThunderUtil.canDrop(new Object[]{ads}, clsArr, null, patchThunder, true, 2161)) {
                return (List) ThunderUtil.drop(new Object[]{ads}, clsArr, null, patchThunder, true, 2161);
            }
        }
        if (ads == null) return new ArrayList<>();
        return CollectionUtils.filter2(ads, new CollectionUtils.Predicate<Advertise>(){
            public static Thunder thunder;

            @Override
            public boolean filter(Advertise advertise) {
                return isShowable(advertise);
            }

            public boolean isShowable(Advertise advertise) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] clsArr = {Advertise.class};
                    if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, this, thunder2, false, 2140)) {
                        return ((Boolean) ThunderUtil.drop(new Object[]{advertise}, clsArr, this, thunder2, false, 2140)).booleanValue();
                    }
                }
                return passesShowCount(advertise);
            }
        });
    }

    /**
     * Returns the first showable onsale_share item, or null.
     */
    public Advertise getOnsaleShare() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2162)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2162);
        }
        List<Advertise> ad = filterShowable(this.onsaleShare);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Returns the seconds from now until the earliest day_start_time still ahead today in GMT+8,
     * over all top_popup_v2 items. It returns -1 when there is no list or no upcoming start. Items
     * are used as parsed: show counts and day_end_time play no part. After the last start of the
     * day it returns -1 rather than counting toward tomorrow.
     */
    public int getTopPopupTimeLeft() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2163)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2163)).intValue();
        }
        if (topPopupsV2 == null) {
            return -1;
        }

        List<Advertise> topPopupsV2 = new ArrayList<>(this.topPopupsV2);

        // HH:mm in GMT+8 is zero-padded, so plain string comparison orders the times correctly:
        // "09:58" sorts before "10:30".
        String nowTime = formatTime(System.currentTimeMillis(), "HH:mm", "GMT+8");
        String nearestTime = "";
        for (Advertise advertise : topPopupsV2) {
            // padHourOfDay turns "9:30" into "09:30" first; unpadded, "9:30" would compare greater
            // than "10:00" as text. A start equal to the current minute counts as upcoming.
            String curTime = padHourOfDay(advertise.extraConfig.getString("day_start_time"));
            if (curTime != null && nowTime.compareTo(curTime) <= 0) {
                curTime = curTime.toLowerCase();
                // Keeps the smallest upcoming start. With starts 10:30 and 12:00 and the time now
                // 09:58, nearestTime ends as "10:30".
                if (TextUtils.isEmpty(nearestTime) || curTime.compareTo(nearestTime) < 0) {
                    nearestTime = curTime;
                }
            }
        }

        if (TextUtils.isEmpty(nearestTime)) {
            return -1;
        }
        int nearestTimeMinutes = parseMinutes(nearestTime);
        int nowTimeMinutes = parseMinutes(nowTime);
        // For example, 10:30 (630) minus 09:58 (598) gives 32 minutes.
        int timeDiffMinutes = nearestTimeMinutes - nowTimeMinutes;
        // 返回结果减去当前分钟对应的秒数
        int timeLeft = (int) (timeDiffMinutes * 60 - System.currentTimeMillis()/1000 % 60);
        LogHelper.log("devtest", "timeLeft:" + timeLeft);
        return timeLeft;
    }

    /**
     * Converts "HH:mm" to minutes after midnight, so "10:30" gives 630. Totals above 1440 (24*60)
     * become 0, while "24:00" stays 1440. Null, text without a colon, or non-numeric parts also
     * give 0 through the catch.
     */
    private int parseMinutes(String hhmm) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{hhmm}, clsArr, this, patchThunder, false,
                    2164)) {
                return ((Integer) ThunderUtil.drop(new Object[]{hhmm}, clsArr, this, patchThunder,
                        false, 2164)).intValue();
            }
        }
        try {
            String[] split = hhmm.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            int total = hour*60+minute;
            return total > 1440 ? 0 : total;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Prefixes a zero when the colon is the second character, so "9:05" becomes "09:05". Null,
     * empty and two-digit hours pass through unchanged. Only the hour is padded, so "10:5" stays
     * as it is.
     */
    private String padHourOfDay(String hourOfDay) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{hourOfDay}, clsArr, this, patchThunder, false,
                    2165)) {
                return (String) ThunderUtil.drop(new Object[]{hourOfDay}, clsArr, this,
                        patchThunder, false, 2165);
            }
        }
        if (!TextUtils.isEmpty(hourOfDay) && hourOfDay.indexOf(":") == 1) {
            return "0"+ hourOfDay;
        }
        return hourOfDay;
    }

    /**
     * Tells whether now, as HH:mm in GMT+8, lies inside the item's day_start_time to day_end_time,
     * both inclusive and compared as padded text. A missing start means no lower bound and a
     * missing end no upper bound. For example, start "8:00" (padded to "08:00"), end "22:00" and
     * now "23:10": the start test passes, but "22:00" is before "23:10", so the result is false. A
     * window running past midnight, such as 22:00 to 02:00, never holds, because both tests must
     * pass.
     */
    private boolean isInDisplayTime(Advertise advertise) {
        Thunder thunder = patchThunder;
        if (thunder != null) {
            Class[] clsArr = {Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, this, thunder, false, 2166)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{advertise}, clsArr, this, patchThunder, false, 2166)).booleanValue();
            }
        }
        String dayStartTime = advertise.extraConfig.getString("day_start_time");
        String dayEndTime = advertise.extraConfig.getString("day_end_time");
        String nowTime = formatTime(System.currentTimeMillis(), "HH:mm", "GMT+8");
        dayStartTime = padHourOfDay(dayStartTime != null ? dayStartTime.toLowerCase(): dayStartTime);
        dayEndTime = padHourOfDay(dayEndTime != null ? dayEndTime.toLowerCase(): dayEndTime);
        // formatTime returns "" rather than null when it fails. Lower-casing leaves digits and the
        // colon unchanged.
        if (nowTime != null) {
            nowTime = nowTime.toLowerCase();
        }

        if (!TextUtils.isEmpty(dayStartTime) && dayStartTime.compareTo(nowTime) > 0) {
            return false;
        }
        if (!TextUtils.isEmpty(dayEndTime)) {
            return dayEndTime.compareTo(nowTime) >= 0;
        }

        return true;
    }

    /**
     * Keeps, in order, the items isInDisplayTime accepts. A null input gives a new empty list.
     */
    private List<Advertise> filterInDisplayTime(List<Advertise> topPopups) {
        if (patchThunder != null) {
            Class[] clsArr = {List.class};
            if (ThunderUtil.canDrop(new Object[]{topPopups}, clsArr, this, patchThunder, false, 2167)) {
                return (List) ThunderUtil.drop(new Object[]{topPopups}, clsArr, this, patchThunder, false, 2167);
            }
        }
        if (topPopups == null){
            return new ArrayList<>();
        }
        return CollectionUtils.filter2(topPopups, new CollectionUtils.Predicate<Advertise>(){
            public static Thunder thunder;

            @Override
            public boolean filter(Advertise advertise) {
                return isInTime(advertise);
            }

            public boolean isInTime(Advertise advertise) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] clsArr = {Advertise.class};
                    if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, this, thunder2, false, 2141)) {
                        return ((Boolean) ThunderUtil.drop(new Object[]{advertise}, clsArr, this, thunder2, false, 2141)).booleanValue();
                    }
                }
                return isInDisplayTime(advertise);
            }
        });
    }

    /**
     * Formats the instant with a new SimpleDateFormat in the named zone, for example HH:mm in
     * GMT+8. An unknown zone ID makes TimeZone.getTimeZone fall back to GMT instead of failing. An
     * invalid pattern throws, which is printed and returned as "".
     */
    public static String formatTime(long timeMillis, String format, String timeZone) {
        if (patchThunder != null) {
            Class[] clsArr = {Long.TYPE, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(timeMillis), format, timeZone}, clsArr, null, patchThunder, true, 2168)) {
                return (String) ThunderUtil.drop(new Object[]{new Long(timeMillis), format, timeZone}, clsArr, null, patchThunder, true, 2168);
            }
        }

        try
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            String formatTime = simpleDateFormat.format(new Date(timeMillis));
            return formatTime;
        } catch (Exception localException){
            localException.printStackTrace();
        }

        return "";
    }

    /**
     * Skips the base update check when no load key was given. Otherwise it defers to
     * AdvertiseLoader.checkUpdate.
     */
    @Override
    public void checkUpdate() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2169)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 2169);
            return;
        }
        if (TextUtils.isEmpty(this.loadKey)) {
            return;
        }
		super.checkUpdate();
    }

    /**
     * Returns the showable mine_service items, empty when none.
     */
    public List<Advertise> getMineService() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2170)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2170);
        }
        return filterShowable(this.mineServices);
    }

    /**
     * Asks the item whether it may still show for the account name AccountManager reports at this
     * moment. The same item can therefore pass for one account and fail for another.
     */
    private static boolean passesShowCount(Advertise advertise) {
        if (patchThunder != null) {
            Class[] clsArr = {Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{advertise}, clsArr, null, patchThunder, true,
                    2171)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{advertise}, clsArr, null,
                        patchThunder, true, 2171)).booleanValue();
            }
        }
        String curid = AccountManager.getCurrentAccountName();
        return advertise.checkAdvertiseShowCount(curid);
    }

    /**
     * Picks from paymentBanners, parsed from payment_banner, while getPayAdText uses the pay_ad
     * list.
     */
    public Advertise getPayAd() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2172)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2172);
        }
        List<Advertise> ad = filterShowable(this.paymentBanners);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Formatting is left to AdvertiseTextFormatter, given the raw pay_ad list and both price
     * strings. No show-count filter runs here.
     */
    public CharSequence getPayAdText(String realPrice, String invoicedPrice) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{realPrice, invoicedPrice}, clsArr, this,
                    patchThunder, false, 2173)) {
                return (CharSequence) ThunderUtil.drop(new Object[]{realPrice, invoicedPrice},
                        clsArr, this, patchThunder, false, 2173);
            }
        }
        return AdvertiseTextFormatter.buildPayAdText(this.payAds, realPrice, invoicedPrice);
    }

    /**
     * Returns the position of the first pay_other item whose type equals the given one, in
     * document order and without filtering. For example, types ["a","b"] give 1 for "b". An
     * unknown type, or no list, gives Integer.MAX_VALUE, which is larger than any real index.
     */
    public int findPayOtherIndex(String type) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, clsArr, this, patchThunder, false, 2174)) {
                return ((Integer) ThunderUtil.drop(new Object[]{type}, clsArr, this, patchThunder,
                        false, 2174)).intValue();
            }
        }
        if (this.payOthers != null) {
            for (int i = 0; i < this.payOthers.size(); i++) {
                if (TextUtils.equals(this.payOthers.get(i).type, type)) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the first pay_other item of the given type as parsed, or null. It is searched in the
     * same order findPayOtherIndex counts.
     */
    public Advertise findPayOther(String type) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, clsArr, this, patchThunder, false, 2175)) {
                return (Advertise) ThunderUtil.drop(new Object[]{type}, clsArr, this, patchThunder,
                        false, 2175);
            }
        }

        if (this.payOthers != null) {
            for (int i = 0; i < this.payOthers.size(); i++) {
                Advertise payOther = this.payOthers.get(i);
                if (TextUtils.equals(payOther.type, type)) {
                    return payOther;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first showable app_skin item, or null.
     */
    public Advertise getAppSkin() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2176)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2176);
        }
        List<Advertise> ad = filterShowable(this.appSkins);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Wraps the listener so that each update from the base loader reaches it on the main thread:
     * the wrapper posts a Runnable to HandlerUtil's main handler instead of calling straight
     * through. A null listener clears the base registration without wrapping.
     */
    @Override
    public void setOnAdvertiseUpdateListener(final AdvertiseLoader.OnAdvertiseUpdateListener listener) {
        if (patchThunder != null) {
            Class[] clsArr = {AdvertiseLoader.OnAdvertiseUpdateListener.class};
            if (ThunderUtil.canDrop(new Object[]{listener}, clsArr, this, patchThunder, false,
                    2177)) {
                ThunderUtil.dropVoid(new Object[]{listener}, clsArr, this, patchThunder, false,
                        2177);
                return;
            }
        }
        if (listener != null) {
            super.setOnAdvertiseUpdateListener(new AdvertiseLoader.OnAdvertiseUpdateListener() {
                public static Thunder thunder;

                @Override
                public void onAdvertiseUpdate() {
                    Thunder thunder2 = thunder;
                    if (thunder2 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2143)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder2, false, 2143);
                        return;
                    }
                    // Posting means the listener runs later, after the base loader's own callback
                    // has returned, even when that callback already runs on the main thread.
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            Thunder thunder2 = thunder;
                            if (thunder2 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2142)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder2, false, 2142);
                                return;
                            }
                            listener.onAdvertiseUpdate();
                        }
                    });
                }
            });
        }
        else {
            super.setOnAdvertiseUpdateListener(null);
        }
    }

    /**
     * Returns the first showable home_top_img item, or null.
     */
    public Advertise getHomeTopImg() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2178)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2178);
        }
        List<Advertise> ad = filterShowable(this.homeTopImgs);
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Returns every showable home_top_img_special item.
     */
    public List<Advertise> getHomeTopImgSpecial() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2179)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2179);
        }
        return filterShowable(this.homeTopImgSpecials);
    }

    /**
     * Returns every showable home_banner item, in document order.
     */
    public List<Advertise> getHomeBanners() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2180)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2180);
        }
        return filterShowable(this.homeBanners);
    }

    /**
     * Returns the first showable home_float_button item, or null.
     */
    public Advertise getHomeFloatButton() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2181)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2181);
        }
        List<Advertise> ad = filterShowable(this.homeFloatButtons);
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Works like getTopPopup, but reads home_top_popup_v2 and skips the account-stamp check.
     */
    public Advertise getHomePopup(boolean needCheckInDisplayTime) {
        if (patchThunder != null) {
            Class[] clsArr = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(needCheckInDisplayTime)}, clsArr, this,
                    patchThunder, false, 2182)) {
                return (Advertise) ThunderUtil.drop(new Object[]{new Boolean(needCheckInDisplayTime)},
                        clsArr, this, patchThunder, false, 2182);
            }
        }

        List<Advertise> ad = filterShowable(this.topPopups);
        if (needCheckInDisplayTime) {
            ad = filterInDisplayTime(ad);
        }
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /** The free query entries of the trade-history query page (category "free_query"). */
    public List<Advertise> getFreeQueryAdvertises() throws JSONException {
        return getAdvertises("free_query");
    }

    /** The paid query entries of the trade-history query page (category "paid_query"). */
    public List<Advertise> getPaidQueryAdvertises() throws JSONException {
        return getAdvertises("paid_query");
    }

    /** The banner of the trade-history query page (category "bargain_history_banner"), or null. */
    public Advertise getBargainHistoryBanner() throws JSONException {
        // Parsed, filtered and picked afresh on every call, so there is no stored field to fall
        // out of date.
        List<Advertise> ad = getAdvertises("bargain_history_banner");
        return CollectionUtils.isEmpty(ad) ? null : ad.get(0);
    }

    /**
     * Returns the showable mine_advertise items, empty when none.
     */
    public List<Advertise> getMineAdvertise() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2183)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2183);
        }
        return filterShowable(this.mineAdvertises);
    }

    /**
     * Returns the raw home_top_popup_v2 list as last parsed, with no show-count or time filter. It
     * is null before the first parse.
     */
    public List<Advertise> getHomeTopPopups() {
        return this.topPopups;
    }

    /**
     * Returns the showable home_entrance_v3 items. These are separate from the structured
     * homeEntrances built from entrance_config_v2.
     */
    public List<Advertise> getHomeEntrancesV3() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2184)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2184);
        }

        return filterShowable(this.homeEntrancesV3);
    }

    public List<Advertise> getHomeHotKindCollection() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2185)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2185);
        }

        return filterShowable(this.homeHotKindCollections);
    }

    public List<Advertise> getHomePublishEquipAd() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2186)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2186);
        }
        return filterShowable(this.homePublishEquipAds);
    }

    public List<Advertise> getHomeHotKindAd() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2187)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2187);
        }

        return filterShowable(this.homeHotKindAds);
    }

    public List<Advertise> getProductsCenter() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2188)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2188);
        }
        return filterShowable(this.productsCenter);
    }

    /**
     * Runs when the base loader hands over a new document. It first writes the current account
     * name under local_key_current_urs, the stamp getTopPopup compares against. It then syncs the
     * webview activity ids of three popup categories with checkForNewPopup true, and only after
     * that passes the document to the base class.
     */
    @Override
    protected void onAdvertiseResponse(JSONObject jsonObject) {
        if (patchThunder != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, clsArr, this, patchThunder, false,
                    2189)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, clsArr, this, patchThunder, false,
                        2189);
                return;
            }
        }

        try {
            // The stamp is written into jsonObject itself, before the base class sees it. A
            // failure to put it is printed and does not stop the steps below.
            jsonObject.put("local_key_current_urs", AccountManager.getInstance().getAccountName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // parseAdvertises reads cachedResponse, the document reload last stored, not
            // jsonObject. The three categories are merged in the order top_popup_v2,
            // top_popup_extra, home_top_popup_v2, filtered only by app type and channel.
            List<Advertise> list1 = parseAdvertises("top_popup_v2");
            List<Advertise> list2 = parseAdvertises("top_popup_extra");
            List<Advertise> list3 = parseAdvertises("home_top_popup_v2");
            List<Advertise> allAdvertises = new ArrayList<>();
            if (list1 != null) {
                allAdvertises.addAll(list1);
            }
            if (list2 != null) {
                allAdvertises.addAll(list2);
            }
            if (list3 != null) {
                allAdvertises.addAll(list3);
            }
            syncWebviewActivities(allAdvertises, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last, after stamping and syncing, whatever those steps threw.
        super.onAdvertiseResponse(jsonObject);
    }

    /**
     * Returns the non-empty option strings of the share_to_game_msg_options items, in document
     * order and without the show-count filter. The result is always a new list, empty when the
     * category is null.
     */
    public List<String> getShareToGameOptions() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2190)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2190);
        }

        List<String> optionsWithPriority = new ArrayList<>();
        if (shareToGameMsgOptions != null) {
            for (Advertise advertise : shareToGameMsgOptions) {
                String option = advertise.extraConfig.getString("option");
                if (!TextUtils.isEmpty(option)) {
                    optionsWithPriority.add(option);
                }
            }
        }
        return optionsWithPriority;
    }

    /**
     * Returns the first showable guess_u_like_pet_banner item, or null.
     */
    public Advertise getGuessULikePetBanner() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2191)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2191);
        }
        List<Advertise> ad = filterShowable(this.guessULikePetBanners);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Returns the first showable index_float_button item, or null.
     */
    public Advertise getIndexFloatButton() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2192)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2192);
        }
        List<Advertise> ad = filterShowable(this.indexFloatButtons);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Makes the same selection as getTopBannerImage: the first showable top_banner_img item.
     */
    public Advertise getTopBannerImageAd() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2193)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2193);
        }
        List<Advertise> ad = filterShowable(this.topBannerImgs);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Returns the first showable today_topic_bg item, or null.
     */
    public Advertise getTodayTopicBg() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2194)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2194);
        }

        List<Advertise> ad = filterShowable(this.todayTopicBgs);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * Returns the first showable top_advertise_special item, or null.
     */
    public Advertise getTopAdvertiseSpecial() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2195)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2195);
        }
        List<Advertise> ad = filterShowable(this.topAdvertiseSpecials);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }

    /**
     * The first showable "banner_advertise" entry: the home top banner's fallback when no top banner
     * is showable.
     */
    public Advertise getActivityBanner() {
        // Unlike its neighbours, this getter runs no takeover check before reading.
        List<Advertise> ad = filterShowable(this.bannerAdvertises);
        return ad != null && ad.size() > 0 ? ad.get(0) : null;
    }

    /**
     * Returns the showable search_page_banner item with the smallest extra priority, skipping the
     * sort when only one item shows. The sort is stable, so equal priorities keep document order.
     * For example, priorities 3, 1, 2 give the item with 1.
     */
    public Advertise getSearchPageBanner() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2196)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2196);
        }
        List<Advertise> list = filterShowable(this.searchPageBanners);
        if (CollectionUtils.isEmpty(list))
            return null;
        if (list.size() == 1) {
            return list.get(0);
        }
        Collections.sort(list, new Comparator<Advertise>() {
            public static Thunder thunder;

            @Override
            public int compare(Advertise o1, Advertise o2) {
                return comparePriority(o1, o2);
            }

            public int comparePriority(Advertise o1, Advertise o2) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] clsArr = {Advertise.class, Advertise.class};
                    if (ThunderUtil.canDrop(new Object[]{o1, o2}, clsArr, this, thunder2, false, 2144)) {
                        return ((Integer) ThunderUtil.drop(new Object[]{o1, o2}, clsArr, this, thunder2, false, 2144)).intValue();
                    }
                }
                // o1 minus o2 puts lower priority values first, the reverse of
                // wechatFollowAdvertises, which puts higher values first.
                return o1.extraConfig.getInt("priority") - o2.extraConfig.getInt("priority");
            }
        });
        return list.get(0);
    }

    /**
     * Picks, among showable search_page_banner items, the one whose position array holds the given
     * position and whose priority is highest. For example, for position 2, A (priority 1,
     * ["1","2"]) and B (priority 5, ["2"]) give B. On equal priority the earlier item stays,
     * because only a strictly higher priority replaces res. No match gives null.
     */
    public Advertise getSearchPageBannerByPosition(int position) {
        if (patchThunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, clsArr, this,
                    patchThunder, false, 2197)) {
                return (Advertise) ThunderUtil.drop(new Object[]{new Integer(position)}, clsArr,
                        this, patchThunder, false, 2197);
            }
        }
        List<Advertise> list = filterShowable(this.searchPageBanners);
        if (list == null) {
            return null;
        }

        Advertise res = null;
        for (int i = 0; i < list.size(); i++) {
            Advertise item = list.get(i);
            // An item with check_login set is passed over unless
            // AccountManager.isFakeRoleCurrent() returns true.
            if (item.extraConfig.getBoolean("check_login") && !AccountManager.getInstance().isFakeRoleCurrent()) {
                // 需要登陆
                continue;
            }

            JSONArray positionArray = item.extraConfig.getJson().optJSONArray("position");
            if (positionArray != null) {
                for (int j = 0; j < positionArray.length(); j++) {
                   // Entries are compared as strings. A numeric 2 in the array also matches,
                   // because optString renders it as "2".
                   String s = positionArray.optString(j);
                   String positionStr = String.valueOf(position);
                   if (positionStr.equals(s) && (res == null ||
                           res.extraConfig.getInt("priority") < item.extraConfig.getInt("priority"))) {
                       res = item;
                   }
                }
            }
        }

        return res;
    }

    /**
     * Returns the entrances built in reload, with icons from the showable home_entrance ads laid
     * over them by index. Entrance i takes ad i's non-empty icon, and also takes it as second_icon
     * when it has a second_action. The returned ArrayList is new, but it holds the same
     * HomeEntrance objects just changed, so the overlay persists in homeEntrances across calls.
     */
    public List<HomeEntrance> getHomeEntrances() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2199)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2199);
        }
        if (this.homeEntrances == null) {
            return null;
        }

        try {
            List<Advertise> ad = filterShowable(this.homeEntranceAds);
            if (ad != null) {
                for (int i = 0; i < homeEntrances.size(); i++) {
                    HomeEntrance homeEntrance = homeEntrances.get(i);
                    // Stops at the first entrance with no ad at its index. For example, 5
                    // entrances and 3 ads update entrances 0 to 2, and the rest keep their own
                    // icons.
                    if (i > ad.size() - 1) {
                        break;
                    }

                    String iconUrl = ad.get(i).icon;
                    if (!TextUtils.isEmpty(iconUrl)) {
                        homeEntrance.icon = iconUrl;
                    }
                    if (!TextUtils.isEmpty(homeEntrance.second_action) && !TextUtils.isEmpty(iconUrl)) {
                        homeEntrance.second_icon = iconUrl;
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through leaves the earlier entrances updated, and the list is
            // still returned.
            e.printStackTrace();
        }

        return new ArrayList<>(this.homeEntrances);
    }

    public Advertise getEntranceBackground() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2200)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2200);
        }
        List<Advertise> ad = filterShowable(this.entranceBackgrounds);
        return ad != null && ad.size()>0 ? ad.get(0) : null;
    }


    /**
     * Returns the stored list itself, without filtering. reload replaces the list rather than
     * clearing it, so a list returned earlier keeps its old tabs.
     */
    public List<GameFragmentRecommendViewHolder.RecommendTab> getRecommendTabs() {
        return this.recommendItems;
    }

    /**
     * Returns the showable today_topic items, in document order.
     */
    public List<Advertise> getTodayTopics() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2201)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2201);
        }
        return filterShowable(this.todayTopics);
    }


    /**
     * Returns the showable hot_activity items.
     */
    public List<Advertise> getHotActivities() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2202)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false, 2202);
        }
        return filterShowable(this.hotActivities);
    }

    /**
     * Returns the showable home_gold_hall items.
     */
    public List<Advertise> getHomeGoldHall() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 2203)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false, 2203);
        }
        return filterShowable(this.homeGoldHall);
    }

    /**
     * Returns the showable gold_hall_top_banner items.
     */
    public List<Advertise> getGoldHallTopBanners() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2204)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2204);
        }
        return filterShowable(this.goldHallTopBanners);
    }

    /**
     * Returns the first showable cart_announcements item, or null when none shows or the category
     * was never parsed.
     */
    public Advertise getCartAnnouncement() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2205)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2205);
        }
        if (this.cartAnnouncements == null) {
            return null;
        }
        List<Advertise> cartAnnouncements = filterShowable(this.cartAnnouncements);
        return cartAnnouncements.size() > 0 ? cartAnnouncements.get(0) : null;
    }

    /**
     * Returns the first showable equip_detail_activity item, or null.
     */
    public Advertise getEquipDetailActivity() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder,
                false, 2206)) {
            return (Advertise) ThunderUtil.drop(new Object[0], null, this, patchThunder, false,
                    2206);
        }
        if (this.equipDetailActivities != null) {
            List<Advertise> activities = filterShowable(this.equipDetailActivities);
            return activities.size() > 0 ? activities.get(0) : null;
        }
        return null;
    }

    /**
     * Does the same lookup as findPayOtherIndex over time_card_pay_other, including
     * Integer.MAX_VALUE for a miss.
     */
    public int findTimeCardPayOtherIndex(String type) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, clsArr, this, patchThunder, false, 2207)) {
                return ((Integer) ThunderUtil.drop(new Object[]{type}, clsArr, this, patchThunder,
                        false, 2207)).intValue();
            }
        }
        if (this.timeCardPayOthers != null) {
            for (int i = 0; i < this.timeCardPayOthers.size(); i++) {
                if (TextUtils.equals(this.timeCardPayOthers.get(i).type, type)) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the first time_card_pay_other item of the given type as parsed, or null.
     */
    public Advertise findTimeCardPayOther(String type) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, clsArr, this, patchThunder, false, 2208)) {
                return (Advertise) ThunderUtil.drop(new Object[]{type}, clsArr, this, patchThunder,
                        false, 2208);
            }
        }
        if (this.timeCardPayOthers != null) {
            for (int i = 0; i < this.timeCardPayOthers.size(); i++) {
                Advertise payOther = this.timeCardPayOthers.get(i);
                if (TextUtils.equals(payOther.type, type)) {
                    return payOther;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first time_card_pay_ad item of the given type as parsed, without the show-count
     * filter, or null.
     */
    public Advertise findTimeCardPayAd(String type) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, clsArr, this, patchThunder, false, 2209)) {
                return (Advertise) ThunderUtil.drop(new Object[]{type}, clsArr, this, patchThunder,
                        false, 2209);
            }
        }
        if (this.timeCardPayAds != null) {
            for (int i = 0; i < this.timeCardPayAds.size(); i++) {
                Advertise payAd = this.timeCardPayAds.get(i);
                if (TextUtils.equals(payAd.type, type)) {
                    return payAd;
                }
            }
        }
        return null;
    }

    /**
     * Parses the category named by type afresh from cachedResponse and checks only its first item
     * with AdvertiseSetting's isCanShow. If that item may not show, null is returned even when
     * later items could. A parse error is printed and treated as no items, and filterShowable is
     * not used here.
     */
    public Advertise getValidAdvertise(String type) {
        if (patchThunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, clsArr, this, patchThunder, false, 2210)) {
                return (Advertise) ThunderUtil.drop(new Object[]{type}, clsArr, this, patchThunder,
                        false, 2210);
            }
        }
        List<Advertise> ads = null;
        try {
            ads = parseAdvertises(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        Advertise advertise = ads.get(0);
        return AdvertiseSetting.Companion.getInstance().isCanShow(advertise) ? advertise : null;
    }

    /** The "follow us" tips (personal WeChat, enterprise WeChat, system notifications) that may show now, by priority. */
    public List<Advertise> wechatFollowAdvertises() {
        // Sorts a copy in descending priority, so priorities 1, 3, 2 come back as 3, 2, 1. The
        // stable sort keeps document order on ties, and the stored field stays in document order.
        List<Advertise> showable = filterShowable(this.wechatFollowAdvertises);
        if (showable == null) {
            return null;
        }
        List<Advertise> sorted = new ArrayList<>(showable);
        Collections.sort(sorted, new Comparator<Advertise>() {
            @Override
            public int compare(Advertise a, Advertise b) {
                return b.extraConfig.getInt("priority") - a.extraConfig.getInt("priority");
            }
        });
        return sorted;
    }

    /** The follow tip whose extra config's match_key is the key ("WeChat", "QiWei", "Notification"), or null. */
    public Advertise findByKey(String matchKey) {
        // Searches the priority-sorted showable tips, so when two share a match_key the one with
        // the higher priority is returned.
        List<Advertise> advertises = wechatFollowAdvertises();
        if (advertises != null) {
            for (Advertise advertise : advertises) {
                if (TextUtils.equals(matchKey, advertise.extraConfig.getString("match_key"))) {
                    return advertise;
                }
            }
        }
        return null;
    }

    /** One advertise place of the product's advertise file, read under its key from the last load. */
    public class AdvertiseSlot {
        private final String key;

        /**
         * Package-private, so slots are made only as fields here. Being an inner class, each slot
         * reads through its own manager's cachedResponse.
         */
        AdvertiseSlot(String key) {
            this.key = key;
        }

        /** The first advertise of the place that may be shown now, or null. */
        public Advertise getAdvertise() {
            // Parses on every call, so the result follows the latest stored document without
            // reload knowing the key. A parse error is logged and reads as no advertise, whereas
            // getAdvertises throws it.
            try {
                List<Advertise> ads = filterShowable(parseAdvertises(key));
                return CollectionUtils.isEmpty(ads) ? null : ads.get(0);
            } catch (JSONException e) {
                LogHelper.logException(e);
                return null;
            }
        }
    }

    /** The game search page's hint and its direct-search product (extra: game_hint, hint_jump_product). */
    public final AdvertiseSlot searchHintAdvertise = new AdvertiseSlot("search_hint");

    /** The advertise under the cross-server discount card (viewholder.CrossServerLimitDiscountViewHolder). */
    public final AdvertiseSlot crossDiscountAdvertise = new AdvertiseSlot("cross_server_discount");

    /** The seller red-pocket advertise of the put-on-sale and price-change pages (module.onsale.SellerRedPocketViewHolder; extra: put_onsale_red_pocket_url). */
    public final AdvertiseSlot redPocketAdvertise = new AdvertiseSlot("seller_red_pocket");

    /**
     * Shortcut for crossDiscountAdvertise.getAdvertise(). A parse error gives null here rather
     * than an exception.
     */
    public Advertise getCrossDiscountAdvertise() {
        return crossDiscountAdvertise.getAdvertise();
    }
}
