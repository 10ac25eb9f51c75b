/*
 * Holds one product's settings, read from the product's static config files. The constructor names
 * config.json and config_env.json under the appKey folder and then reloads. mergeFile layers a
 * channel file (channel builds only) and app_functions.json onto the merged JSON, and loadConfig
 * copies many keys into plain public fields once the base class has loaded. Most other settings
 * are typed config objects built with this instance and a key, and many public fields are second
 * names for one of those objects, so both names always read the same value. Many methods and item
 * parsers first ask a static Thunder hook whether to take over; when ThunderUtil.canDrop agrees,
 * they return ThunderUtil.drop's result and skip their own body. As a RequestSender.UrlProvider it
 * supplies the base and API roots, which switch to ServerUrls while the global test-server flag is
 * on.
 */
package com.netease.cbg.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ServerUrls;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.config.group.H5AppPathConfigGroup;
import com.netease.cbg.models.ChannelPackageInfo;
import com.netease.cbg.models.CoinHelperConfig;
import com.netease.cbg.models.GreyFunc;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.models.PublishItemModel;
import com.netease.cbg.models.Kind;
import com.netease.cbg.models.SaleEquipTab;
import com.netease.cbg.network.RequestSender;
import com.netease.cbg.util.BundleParams;
import com.netease.cbg.viewholder.viewbinder.GameFragmentRecommendViewHolder;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.model.AdvertiseConfig;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.staticfile.config.BooleanConfig;
import com.netease.cbgbase.staticfile.config.JsonConfig;
import com.netease.cbgbase.staticfile.config.DoubleConfig;
import com.netease.cbgbase.staticfile.config.IntConfig;
import com.netease.cbgbase.staticfile.config.ListConfig;
import com.netease.cbgbase.staticfile.config.LongConfig;
import com.netease.cbgbase.staticfile.config.StringConfig;
import com.netease.cbgbase.staticfile.config.ValueConfig;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.model.SearchType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与product相关的配置
 */
public class ProductConfig extends ExtraFileConfig implements RequestSender.UrlProvider {
    /**
     * Hook consulted by the instance and static methods below; while it is null they always run
     * their own body. It is static, so one assignment affects every ProductConfig instance at
     * once.
     */
    public static Thunder thunderHook;
    /**
     * App keys for which the constructor sets isSpecialApp; the test is an exact, case-sensitive
     * List.contains on the key, e.g. "qnm" matches but "QNM" does not.
     */
    private static final List<String> specialAppKeys = Arrays.asList("qnm", "zm", "clx", "tx", "n", "tym", "hyj");
    /**
     * Filled only when the loaded config has add_order_alert; otherwise it keeps the map of an
     * earlier load, or stays null, which getAddOrderAlertMsg answers with null.
     */
    public Map<String, String> addOrderAlert;//弹出对话框类型的dialogid->msg映射
    /**
     * Starts empty and is replaced only when a load finds recommend_tab, so a reload whose config
     * lacks that key keeps the previous tabs.
     */
    public List<GameFragmentRecommendViewHolder.RecommendTab> recommendTabs = new ArrayList<>();
    /**
     * Rebuilt on every load, so it is an empty list, never null, once a load has run without
     * pet_info_classify.
     */
    public List<String> petInfoClassify;
    /**
     * loadConfig copies this into enableGuessYouLike; they are separate booleans afterwards, so
     * setting one by hand leaves the other as loaded.
     */
    public boolean isGuessYouLike;
    public boolean needConfirmPriceTwice; // 价格是否需要二次确认
    public boolean inputPriceLowerConfirm;// 输入价格偏低时是否需要确认
    public boolean consignPriceConfirm;// 寄售价格是否需要确认
    public boolean allowFairPassBuyTipsShow;
    public boolean isEquipDetailV3; // 装备详情页是否为v3样式
    /**
     * 1 when input_price_lower_confirm_percent is missing, because loadConfig passes 1 as the
     * optDouble fallback.
     */
    public double inputPriceLowerConfirmPercent; // 输入价格偏低确认的比例
    public List<String> roleInfoClassifyList; // 角色详情的分类
    public String forumShortName;
    public boolean showForum;
    public boolean canShareToForum;
    /**
     * optInt gives 0 when max_onsale_days is missing, while minOnsaleDays falls back to 1 instead.
     */
    public int maxOnsaleDays;
    public int minOnsaleDays;
    /**
     * Read with optDouble and no fallback, so a missing key leaves NaN here and in onsalePriceMin;
     * any ordinary comparison against NaN is false.
     */
    public double onsalePriceMax;
    public double onsalePriceMin;
    public boolean canAcceptBargain;
    public boolean canAcceptBargainV2;
    public boolean showFirstOnsalePrice;
    /**
     * For xyq this is not read from its key but built from root_url_android plus "/app2-cgi-bin";
     * getBaseUrl returns it whenever the test-server flag is off.
     */
    public String cgiRootUrlAndroid;    //cgi的根地址
    public String httpsCgiRootUrl;    //https类cgi的根地址
    public String resRoot;              // 静态资源根目录
    public String forumIdentifier;
    public boolean showLastWebPrice;
    public boolean canSetBargainExpect;
    public String consignHelp;          //寄售帮助页
    public String bookHelp;     //上架细则页
    public JSONObject tabImgs;
    public JSONArray roleTabInfo;
    public String headlineKindFlag;
    public String homeHeadlineTitle;
    public String bargainTipMsg;
    public boolean supportEid;
    /**
     * Boxed, but loadConfig assigns it through optBoolean with a false fallback, so it is null
     * only until a load has run.
     */
    public Boolean complexAppointedRole;
    public String appointedRoleLabel;
    public String diyDescGuide;
    /**
     * 0 when has_fair_show_buy is missing (optInt's fallback).
     */
    public int hasFairShowBuy;
    public String onsaleRuleAppointedRole;
    public String onsaleRuleOther;
    public String moveHelpWebUrl;
    public String onsalePoundageLabel;
    public String onsalePoundagePlaceholder;
    /**
     * true when can_appointed_me is missing; it gates both isAppointedRoleEquipType and
     * isRoleAppointedAccountType, and canAppointedMe() exposes it.
     */
    private boolean canAppointedMe;
    /**
     * true when is_must_select_server is missing, and copied into needSelectServer on each load;
     * the typed isMustSelectServer further down reads the same key with the same true fallback.
     */
    public boolean mustSelectServer;
    public boolean needSelectServer; // mustSelectServer under the game picker's name
    public boolean canTakeBack;
    public boolean noArea;
    public String bookChoosePageTip;
    public String bookChooseRoleForEquipTip;
    public String bookForSaleTip;
    public String orderTakeAwayTip;
    public String payResultHelpTip;
    public String payResultHelpTipWebUrl;
    public String payResultTakeAwayTip1;
    public String payResultTakeAwayTip2;
    public String onsaleTipTitle;
    public String onsaleTipMsg;
    public String onsaleTipMsgV2;
    public String repriceTipTitle;
    public String repriceTipMsg;
    public String repriceTipMsgV2;
    public String migratePoundageTip;
    public String migrateBargainTip;
    public String migrateEquipTip;
    /**
     * API root that getApiUrl returns outside test-server mode; for products other than xyq it is
     * cgiRootUrlAndroid with "/cbg-center" taken out, e.g. "H/cbg-center" becomes "H".
     */
    private String rootUrlAndroid;
    public String registerRoleSuccessTip;
    public String bookInstructionTip; // 上架细则提示
    public String registerRoleFooterTip;
    /**
     * Copied on each load into showAutoTopic, autoTopicEnabled and useAutoTopicHelper; after that
     * the four are independent booleans that only the next load brings back in step.
     */
    public boolean supportAutoTopic;
    public boolean showAutoTopic; // supportAutoTopic under the topic views' name
    public boolean autoTopicEnabled; // supportAutoTopic under the home pages' name
    public boolean useAutoTopicHelper; // supportAutoTopic: the topics come from the auto topic loader
    public boolean enableGuessYouLike; // isGuessYouLike under the home holders' name
    public boolean loginTopicEnabled; // 首页是否展示登录相关专题
    public boolean dynamicInfoClassify;
    public boolean supportUnimp;
    public boolean supportShareToGameFriend; // 支持分享手机游戏好友
    public boolean supportFairShowCountDown; // 集市是否需要展示倒计时
    /**
     * false when security_enable is missing.
     */
    public boolean securityEnable;
    public boolean showKeywordSearch;
    public boolean showHomeSearch;
    public boolean showQrcodeScan;
    /**
     * Null until a load finds a non-empty check_buy_info_storage_types array; an empty or missing
     * array leaves whatever an earlier load stored. Elements pass through optInt, so a non-number
     * element becomes 0.
     */
    public ArrayList<Integer> checkBuyInfoStorageTypes;
    /**
     * Built from the coins_helper object by JsonUtil2 only when that key exists; otherwise it
     * keeps the value of an earlier load, or null.
     */
    public CoinHelperConfig coinsHelper;

    /**
     * Replaced as a whole on a load that has android_channel_packages; each entry comes from a
     * two-string array, the first string and then the second passed to ChannelPackageInfo.
     */
    private List<ChannelPackageInfo> channelPackages = new ArrayList<>();
    /**
     * Keyed by grey_key. loadConfig builds a complete new map and then swaps this reference in one
     * assignment, so getGreyFunc sees either the old or the new map, never one that is half
     * filled.
     */
    private ConcurrentHashMap<String, GreyFunc> greyFuncs = new ConcurrentHashMap<>();

    /**
     * The home layout switches; the mBoolean_ fields below hold these same objects, not copies, so
     * there is only one value per key.
     */
    public final BooleanConfig isNewMainhome = new BooleanConfig("is_new_mainhome", this);
    public final BooleanConfig isNewMainhomeV2 = new BooleanConfig("is_new_mainhome_v2", this);
    public final BooleanConfig isNewMainhomeV4 = new BooleanConfig("is_new_mainhome_v4", this);
    // the home layout flags under the names the home view factories read them
    public final BooleanConfig mBoolean_IsNewMainHome = isNewMainhome;
    /**
     * Same object as isNewMainhomeV2.
     */
    public final BooleanConfig mBoolean_IsNewMainHomeV2 = isNewMainhomeV2;
    /**
     * Same object as isNewMainhomeV4; useCategoryTab further down is this object as well.
     */
    public final BooleanConfig mBoolean_IsNewMainHomeV4 = isNewMainhomeV4;
    /** The fifth home layout (HomeFragmentNew's home list asks with its V4 arguments then too). */
    public final BooleanConfig isNewMainhomeV5 = new BooleanConfig("is_new_mainhome_v5", this);
    /**
     * Same object as isNewMainhomeV5.
     */
    public final BooleanConfig mBoolean_IsNewMainHomeV5 = isNewMainhomeV5;
    /**
     * 根据区服筛选区内的选区入口是否显示
     */
    public final BooleanConfig isServerInnerFilterShow = new BooleanConfig("is_server_inner_filter_show", this);
    // 按角色搜索（FilterConfig 据此选用角色搜索的条件）
    public final BooleanConfig searchByRole = new BooleanConfig("search_by_role", this);
    // 请求耗时超过该毫秒数才显示加载框（ProgressNetCallback）
    public final LongConfig loadingDelayTime = new LongConfig("loading_delay_time", this, 0L);

    /**
     * The multi-server switch of the filter's server block; multiServerSelect below refers to this
     * same object.
     */
    public final BooleanConfig isServerInnerFilterShowAppointServerMultiple = new BooleanConfig("is_server_inner_filter_show_appoint_server_multiple", this);
    /** EquipFilterServerHolder's names for the two switches above: the filter's area/server block, and picking several servers in it. */
    public final BooleanConfig areaServerFilter = isServerInnerFilterShow;
    /**
     * Same object as isServerInnerFilterShowAppointServerMultiple, just as areaServerFilter above
     * is isServerInnerFilterShow.
     */
    public final BooleanConfig multiServerSelect = isServerInnerFilterShowAppointServerMultiple;

    /**
     * showHeadlineEntranceV2 further down reads the same show_headline_entrance key through its
     * own object, built with an explicit false fallback.
     */
    public final BooleanConfig showHeadlineEntrance = new BooleanConfig("show_headline_entrance", this);

    /**
     * 是否隐藏导航栏处区服
     */
    public final BooleanConfig hideNavServer = new BooleanConfig("hide_nav_server", this);

    /**
     * 支持下载游戏安装包
     */
    public final BooleanConfig supportDownloadGameApkV2 = new BooleanConfig("support_download_game_apk_v2", this);

    public final StringConfig gameLogoIcon = new StringConfig("game_logo_icon", this);

    /**
     * 下载游戏标题
     */
    public final StringConfig downloadToolbarTitle = new StringConfig("download_toolbar_title", this);

    /**
     * 下载游戏名字
     */
    public final StringConfig downloadGameName = new StringConfig("download_game_name", this);

    /**
     * 下载游戏简介
     */
    public final StringConfig downloadGameDesc = new StringConfig("download_game_desc", this);

    /**
     * 下载游戏地址
     */
    public final StringConfig apkDownloadUrl = new StringConfig("apk_download_url", this);

    /**
     * 下载游戏尺寸
     */
    public final StringConfig downloadGameSize = new StringConfig("download_game_size", this);

    /**
     * 下载游戏projectid
     */
    public final StringConfig downloadGameProjectid = new StringConfig("download_game_projectid", this);

    /**
     * 下载游戏尺寸详细描述
     */
    public final StringConfig downloadGameSizeDesc = new StringConfig("download_game_size_desc", this);

    /**
     * 禁止下载游戏的渠道
     */
    public final ListConfig<String> forbidDownloadChannel = new ListConfig<>("forbid_download_channel", this, ListConfig.STRING_PARSER);

    public final StringConfig checkGoUrl = new StringConfig("check_go_url", this);

    public final StringConfig checkGoTitle = new StringConfig("check_go_title", this);

    public final StringConfig checkGoRegisterUrl = new StringConfig("check_go_register_url", this);

    /**
     * 主题背景图标
     */
    public final StringConfig themeBgIcon = new StringConfig("theme_bg_icon", this);

    public final BooleanConfig isEquipFilterV2 = new BooleanConfig("is_equip_filter_v2", this);

    public final BooleanConfig isEquipDetailV2 = new BooleanConfig("is_equip_detail_v2", this);

    public final BooleanConfig showHelpCenter = new BooleanConfig("show_help_center", this);

    /**
     * 是否支持注册
     */
    public final BooleanConfig supportRegister = new BooleanConfig("support_register", this);

    /**
     * 是否显示精灵
     */
    public final BooleanConfig showSprite = new BooleanConfig("show_sprite", this, false);

    /**
     * 自定义价格placeholder
     */
    public final StringConfig onsalePricePlaceholder = new StringConfig("onsale_price_placeholder", this);

    public final BooleanConfig onlineKeywords = new BooleanConfig("online_keywords", this, false);

    public final BooleanConfig smartKeywordsEnable = new BooleanConfig("smart_keywords_enable", this, false);

    /**
     * 首页热词是否轮播展示
     */
    public final BooleanConfig homeHotwordCarouselEnable = new BooleanConfig("home_hotword_carousel_enable", this, false);

    /** The hint the home search bar shows when there is no word to show (empty: the built-in one). */
    public final StringConfig searchDefaultHint = new StringConfig("search_default_hint", this);

    /** The customer service phone number shown to sellers (e.g. on a frozen item's tip). */
    public final StringConfig customerServicePhone = new StringConfig("customer_service_phone", this);

    /** The role-transfer service's site; RoleTransferDialog opens its notice page for the chosen platform. */
    public final StringConfig roleTransferHost = new StringConfig("role_transfer_host", this);

    /**
     * 帮助中心地址
     */
    public final StringConfig helpCenterUrl = new StringConfig("help_center_url", this);
    public final StringConfig exposureCardGuideUrl = new StringConfig("exposure_card_guide_url", this);
    /** The tip under the fast-sell sheet's price/exposure chart; empty keeps the layout's own. */
    public final StringConfig exposureControlTip = new StringConfig("exposure_control_tip", this);
    /** 历史成交查询说明页: the rules page of the trade-history query (xyqcbg ivas BargainHistoryFragment). */
    public final StringConfig bargainHistoryRulesUrl = new StringConfig("bargain_history_rules_url", this);
    /** 历史成交信息查询服务用户须知: the notice the query-times pay page asks consent to (BargainHistoryPayFragment). */
    public final StringConfig historyDealNoticeUrl = new StringConfig("history_deal_notice_url", this);
    /**
     * Raw JSON object from game_apk_download_bar; this class does not interpret its content.
     */
    public final JsonConfig gameApkDownloadBar = new JsonConfig("game_apk_download_bar", this);

    /** 寄售上架说明: the page ConsignmentSaleNoMeetDialog opens from its instructions link. */
    public final StringConfig consignmentInstruction = new StringConfig("consignment_instruction_url", this);

    /**
     * Reads the same object as consignmentInstruction, whose key is consignment_instruction_url.
     */
    public String getConsignmentInstructionUrl() {
        return consignmentInstruction.value();
    }

    /**
     * 热门搜索
     */
    public final ListConfig<String> hotSearchWords = new ListConfig<>("hot_search_words", this, ListConfig.STRING_PARSER);

    /**
     * 标题左侧装饰图标
     */
    public final StringConfig titleDecorateLeftIcon = new StringConfig("title_decorate_left_icon", this);

    /**
     * 标题右侧装饰图标
     */
    public final StringConfig titleDecorateRightIcon = new StringConfig("title_decorate_right_icon", this);
    /**
     * Second names for the two decoration icons above; they hold the same objects, so the pairs
     * cannot hold different values.
     */
    public final StringConfig titleDecorateLeft = titleDecorateLeftIcon;
    public final StringConfig titleDecorateRight = titleDecorateRightIcon;
    /** Whether search values are mapped through the product's condition value mapping file. */
    public final BooleanConfig enableConditionValueMapping = new BooleanConfig("enable_condition_value_mapping", this);

    /**
     * Integer lists like this one are parsed element by element with ListConfig.INT_PARSER.
     */
    public final ListConfig<Integer> orderNoReceiverStorageTypes = new ListConfig<>("order_no_receiver_storage_types", this, ListConfig.INT_PARSER);

    /**
     * 订单详情页需要展示服务器tips
     */
    public final ListConfig<Integer> orderShowServerTipsStorageTypes = new ListConfig<>("order_show_server_tips_storage_types", this, ListConfig.INT_PARSER);

    public final ListConfig<Integer> orderNoRoleStorageTypes = new ListConfig<>("order_no_role_storage_types", this, ListConfig.INT_PARSER);

    /**
     * 自动取走的接口
     */
    public final ListConfig<Integer> equipAutoTakeAwayStorageTypes = new ListConfig<>("equip_auto_take_away_storage_types", this, ListConfig.INT_PARSER);

    /**
     * 买币小助手的icon数组
     */
    public final ListConfig<String> coinBuyerHelperIcons = new ListConfig<>("coin_buyer_helper_icons", this, ListConfig.STRING_PARSER);

    /**
     * 订单详情隐藏提示和协议
     */
    public final BooleanConfig hideOrderTipsAndLicense = new BooleanConfig("hide_order_tips_and_license", this, false);

    /**
     * 登录提示
     */
    public final StringConfig loginTip = new StringConfig("login_tip", this);

    /** Tip after the operation name when asking to lift a role's restriction (RestrictCheckHelper). */
    public final StringConfig restrictConfirmTip = new StringConfig("restrict_confirm_tip", this);

    /** Text of the filter guide dialog (FilterSelectTipDialog). */
    public final StringConfig filterSelectTip = new StringConfig("filter_select_tip", this);

    public final StringConfig androidChannelGamePackage = new StringConfig("android_channel_game_package", this);

    /**
     * 是否准备中
     */
    public final BooleanConfig isPreparing = new BooleanConfig("is_preparing", this);

    /**
     * 准备中的提示
     */
    public final StringConfig prepareTip = new StringConfig("prepare_tip", this);

    /**
     * 是否隐藏装备区域
     */
    public final BooleanConfig hideEquipArea = new BooleanConfig("hide_equip_area", this);

    /**
     * 装备图标是否显示边框
     */
    public final BooleanConfig showEquipIconBorder = new BooleanConfig("show_equip_icon_border", this);
    /** The same flag under the name the equip-row helpers use. */
    public final BooleanConfig equipIconBorder = showEquipIconBorder;

    /**
     * 上架细则页面不带点击事件的提示
     */
    public final BooleanConfig bookChoosePageTipNoAction = new BooleanConfig("book_choose_page_tip_no_action", this);

    /**
     * 寄售页面不带点击事件的提示
     */
    public final BooleanConfig bookChooseRoleForEquipTipNoAction = new BooleanConfig("book_choose_role_for_equip_tip_no_action", this);

    /**
     * 是否支持删除订单
     */
    public final BooleanConfig supportDeleteOrder = new BooleanConfig("support_delete_order", this);

    /**
     * 是否筛选查询
     */
    public final BooleanConfig showFliterSearch = new BooleanConfig("show_fliter_search", this);

    /**
     * 是否支持加载更多
     */
    public final BooleanConfig supportLoadMore = new BooleanConfig("support_load_more", this);

    /**
     * 角色列表区服提示
     */
    public final StringConfig serverListTip = new StringConfig("server_list_tip", this);

    public final StringConfig buyerOwnFullRoleTip = new StringConfig("buyer_own_full_role_tip", this);

    /**
     * 分享装备的链接
     */
    public final StringConfig shareEquipRootUrl = new StringConfig("share_equip_root_url", this);

    // 是否禁止分享
    public final BooleanConfig forbiddenShare = new BooleanConfig("forbiddenShare", this, true);

    /**
     * 装备详情提示
     */
    public final StringConfig equipDetialTip = new StringConfig("equip_detial_tip", this);

    /**
     * 隐藏所有区服和区域
     */
    public final BooleanConfig hideAllServerAndArea = new BooleanConfig("hide_all_server_and_area", this);

    public final StringConfig helpCenterSelectUrl = new StringConfig("help_center_select_url", this);

    public final StringConfig ownRoleFullTip = new StringConfig("own_role_full_tip", this);

    /**
     * 搜索框的提示文字
     */
    public final StringConfig searchPlaceholder = new StringConfig("search_placeholder", this);

    /**
     * 上架页面的底部提示
     */
    public final StringConfig bookChoosePageFooterTip = new StringConfig("book_choose_page_footer_tip", this);

    public final StringConfig bookChooseRoleForEquipFooterTip = new StringConfig("book_choose_role_for_equip_footer_tip", this);

    public final BooleanConfig dueOffsale = new BooleanConfig("due_offsale", this);

    public final BooleanConfig isNewQuery = new BooleanConfig("is_new_query", this);

    public final BooleanConfig isFilterConditionV2 = new BooleanConfig("is_filter_condition_v2", this);

    public final BooleanConfig isSupportSellerCommunicate = new BooleanConfig("is_support_seller_communicate", this);

    /**
     * Consulted only for equip type 4, and then only together with canAppointedMe, by
     * isRoleAppointedAccountType.
     */
    public final BooleanConfig roleAppointedTypeAccount = new BooleanConfig("role_appointed_type_account", this);

    public final StringConfig appointedAccountFeesHelp = new StringConfig("appointed_account_fees_help", this);

    public final StringConfig goPublishInnerAction = new StringConfig("go_publish_inner_action", this);

    public final ListConfig<String> roleInfoClassifyKey = new ListConfig<>("role_info_classify_key", this, ListConfig.STRING_PARSER);

    public final BooleanConfig bookMustSelectServer = new BooleanConfig("book_must_select_server", this);

    public final BooleanConfig supportCbgWallet = new BooleanConfig("support_cbg_wallet", this);

    public final BooleanConfig supportTradeHistory = new BooleanConfig("support_trade_history", this);

    /**
     * diyDescEnabled below holds this same object.
     */
    public final BooleanConfig canSupportDiyDesc = new BooleanConfig("can_support_diy_desc", this);
    /** The same switch under the name the base activity reads. */
    public final BooleanConfig diyDescEnabled = canSupportDiyDesc;
    /** Whether the favourites page shows its tabs (else a single page). */
    public final BooleanConfig favorTabEnabled = new BooleanConfig("favor_tab_enabled", this);

    public final BooleanConfig canSupportOtherEquipEntrance = new BooleanConfig("can_support_other_equip_entrance", this);

    public final BooleanConfig canUseCbgWallet = new BooleanConfig("can_use_cbg_wallet", this);

    public final BooleanConfig hideEquipEntrance = new BooleanConfig("hide_equip_entrance", this);

    public final BooleanConfig receiveAutoKeepWallet = new BooleanConfig("receive_auto_keep_wallet", this);

    /**
     * 是否显示快捷筛选的标签行
     */
    public final BooleanConfig showQuickFilterHeader = new BooleanConfig("show_quick_filter_header", this);

    public final StringConfig walletHelpTip = new StringConfig("wallet_help_tip", this);
    // The help texts of the XYQ order rows: the confirm page's pickup help, and the one of an order of the integrated favorites
    public final StringConfig helpTip = new StringConfig("help_tip", this);
    public final StringConfig integratedFavorites = new StringConfig("integrated_favorites", this);

    public final StringConfig tipTakeBackRole = new StringConfig("tip_take_back_role", this);

    public final StringConfig gameServiceMobile = new StringConfig("game_service_mobile", this);

    public final StringConfig tipWalletBalance = new StringConfig("tip_wallet_balance", this);

    /**
     * 提现到电子账户的提示
     */
    public final StringConfig tipDrawToEpay = new StringConfig("tip_draw_to_epay", this);

    public final StringConfig fairShowTipMsg = new StringConfig("fair_show_tip_msg", this);

    public final StringConfig tipNearFairShow = new StringConfig("tip_near_fair_show", this);

    /**
     * 寄售上架页面，置顶提示
     */
    public final StringConfig consignOnsaleTip = new StringConfig("consign_onsale_tip", this);

    public final StringConfig walletHelpUrl = new StringConfig("wallet_help_url", this);

    public final StringConfig walletHelp = new StringConfig("wallet_help", this);
    public final StringConfig walletCheckingTip = new StringConfig("wallet_checking_tip", this);
    public final StringConfig walletLockPhone = new StringConfig("wallet_lock_phone", this);

    /**
     * 下架/被买家取走的交易时间提示
     */
    public final StringConfig tipSoldoutDrawTime = new StringConfig("tip_soldout_draw_time", this);

    public final StringConfig orderTakeAwayTipFairShow = new StringConfig("order_take_away_tip_fair_show", this);

    /**
     * 仅支持ios的提示
     */
    public final StringConfig iosOnlyTip = new StringConfig("ios_only_tip", this);

    /**
     * 仅支持pc的提示
     */
    public final StringConfig pcOnlyTip = new StringConfig("pc_only_tip", this);

    public final StringConfig diyDescLicenseContent = new StringConfig("diy_desc_license_content", this);

    public final StringConfig diyDescLicenseConfirmContent = new StringConfig("diy_desc_license_confirm_content", this);

    /**
     * 仅支持Android的提示
     */
    public final StringConfig androidOnlyTip = new StringConfig("android_only_tip", this);

    /**
     * 订单完成时追加的提示
     */
    public final StringConfig orderCompleteAppendTip = new StringConfig("order_complete_append_tip", this);

    public final StringConfig payResultTakeAwayTip3 = new StringConfig("pay_result_take_away_tip_3", this);

    public final StringConfig consignEquipTopTip = new StringConfig("consign_equip_top_tip", this);

    public final BooleanConfig tipFilterNewIsShow = new BooleanConfig("tip_filter_new_is_show", this);

    public final StringConfig tipFilterNew = new StringConfig("tip_filter_new", this);

    public final StringConfig goServiceMobileUrl = new StringConfig("go_service_mobile_url", this);

    public final BooleanConfig showOnlineService = new BooleanConfig("show_online_service", this);

    /**
     * isAppointedRoleEquipType consults this list only when the key itself is in configJson; a
     * config without the key lets every equip type use an appointed buyer.
     */
    public final ListConfig<Integer> appointedRoleidEquipTypes = new ListConfig<>("appointed_roleid_equip_types", this, ListConfig.INT_PARSER);

    /**
     * 首页功能入口
     */
    public final ListConfig<HomeEntrance> homeEntrance = new ListConfig<>("home_entrance", this, new ListConfig.ItemParser<HomeEntrance>() {
        // Hook belonging to this parser alone, separate from thunderHook; while it is null every
        // element is parsed normally.
        public static Thunder thunder;

        // Turns one element into a HomeEntrance by writing the JSON object back to text and
        // handing it to JsonUtil2.fromJson2; getJSONObject throws JSONException when the element
        // is not an object.
        @Override
        public HomeEntrance get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                // The argument array holds the JSONArray and the boxed index, while paramTypes
                // records their declared types, Integer.TYPE being the primitive int.
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2830)) {
                    return (HomeEntrance) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2830);
                }
            }
            JSONObject o = arr.getJSONObject(index);
            return JsonUtil2.fromJson2(o.toString(), HomeEntrance.class);
        }
    });

    /**
     * Same element format and parsing as homeEntrance, but read from main_func_home_entrance and
     * with a hook of its own.
     */
    public final ListConfig<HomeEntrance> mainFuncHomeEntrance = new ListConfig<>("main_func_home_entrance", this, new ListConfig.ItemParser<HomeEntrance>() {
        public static Thunder thunder;

        @Override
        public HomeEntrance get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2831)) {
                    return (HomeEntrance) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2831);
                }
            }
            JSONObject o = arr.getJSONObject(index);
            return JsonUtil2.fromJson2(o.toString(), HomeEntrance.class);
        }
    });

    /**
     * 分期帮助页面
     */
    public final StringConfig instalmentHelpUrl = new StringConfig("instalment_help_url", this);

    /**
     * 分期新用户页面
     */
    public final StringConfig instalmentNewUserUrl = new StringConfig("instalment_new_user_url", this);

    /**
     * 大额分期帮助页面
     */
    public final StringConfig largeAmountsInstalmentHelpUrl = new StringConfig("large_amounts_instalment_help_url", this);

    /**
     * 支持卡券优惠
     */
    public final BooleanConfig supportDiscountCoupon = new BooleanConfig("support_discount_coupon", this);

    /**
     * 支持藏宝阁分期购
     */
    public final BooleanConfig supportCbgInstalment = new BooleanConfig("support_cbg_instalment", this);

    /**
     * 优惠卡券帮助地址
     */
    public final StringConfig favorCouponHelpUrl = new StringConfig("favor_coupon_help_url", this);

    /**
     * 抵现券帮助地址
     */
    public final StringConfig payCouponHelpUrl = new StringConfig("pay_coupon_help_url", this);

    /**
     * 红包帮助地址
     */
    public final StringConfig redEnvelopeHelpUrl = new StringConfig("red_envelope_help_url", this);

    /**
     * 5 columns when home_entrance_numColumns is missing; homeEntranceColumns further down is a
     * different key whose fallback is 4.
     */
    public final IntConfig homeEntranceNumColumns = new IntConfig("home_entrance_numColumns", this, 5);

    /** The home's hot-service grid (HomeHotServiceViewHolder): columns a screen shows and rows; 0 = the holder's own 5 x 2. */
    public final IntConfig homeHotServiceColumnCount = new IntConfig("home_hot_service_column_count", this, 0);
    public final IntConfig homeHotServiceRowCount = new IntConfig("home_hot_service_row_count", this, 0);

    /** The product shows no equip list on the home page (HomeFragmentNew then asks the global recommend list). */
    public final BooleanConfig homeListDisabled = new BooleanConfig("home_list_disabled", this);

    public boolean isHomeListDisabled() {
        return homeListDisabled.isTrue();
    }

    public final StringConfig homeEquipListExcludeKindid = new StringConfig("home_equip_list_exclude_kindid", this);

    public final StringConfig homeEquipListPassFairShow = new StringConfig("home_equip_list_pass_fair_show", this);

    public final StringConfig homeEquipListTitleAndroid = new StringConfig("home_equip_list_title_android", this);

    public final BooleanConfig wechatShowTipEntrance = new BooleanConfig("wechat_show_tip_entrance", this);

    public final StringConfig wechatUrl = new StringConfig("wechat_url", this);

    /**
     * The third bargain switch, combined with the loaded canAcceptBargain and canAcceptBargainV2
     * booleans by isAnyBargainEnabled, isBargainEnabledFor and isBargainV2Enabled; unlike those
     * two it is read from its config object at call time.
     */
    public final BooleanConfig canAcceptBargainV3 = new BooleanConfig("can_accept_bargain_v3", this);

    /**
     * 最低降价至多少折
     */
    public final DoubleConfig bargainLowestPriceLimit = new DoubleConfig("bargain_lowest_price_limit", this, 0.65D);

    /**
     * 藏宝阁游戏fedurl地址
     */
    public final StringConfig commonFedPath = new StringConfig("common_fed_path", this);

    @Deprecated
    public final BooleanConfig isInnerActionShowSelectServer = new BooleanConfig("is_inner_action_show_select_server", this);

    /**
     * Each element is a two-string array read as [title, value]; a missing part makes getString
     * throw JSONException for that element.
     */
    public final ListConfig<SaleEquipTab> consignEquipTabs = new ListConfig<>("consign_equip_tabs", this, new ListConfig.ItemParser<SaleEquipTab>() {
        public static Thunder thunder;

        @Override
        public SaleEquipTab get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2832)) {
                    return (SaleEquipTab) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2832);
                }
            }
            SaleEquipTab saleEquipTab = new SaleEquipTab();
            JSONArray o = arr.getJSONArray(index);
            saleEquipTab.title = o.getString(0);
            saleEquipTab.value = o.getString(1);
            return saleEquipTab;
        }
    });

    public final StringConfig consignEquipAlias = new StringConfig("consign_equip_alias", this);

    /**
     * false when seller_hide_server is missing.
     */
    public final BooleanConfig sellerHideServer = new BooleanConfig("seller_hide_server", this, false);

    /**
     * 隐藏全局搜索的kindid
     */
    public final ListConfig<Integer> hideOverallSearchKindid = new ListConfig<>("hide_overall_search_kindid", this, ListConfig.INT_PARSER);

    /**
     * false when the key is missing; isHideAllOverallSearchInKind reads it.
     */
    public final BooleanConfig hideAllOverallSearchInKind = new BooleanConfig("hide_all_overall_search_in_kind", this, false);

    /**
     * -1.0 when over_limit_throttle is missing.
     */
    public final DoubleConfig overLimitThrottle = new DoubleConfig("over_limit_throttle", this, -1.0);

    public final BooleanConfig showBuyerAndSellerFuncsTab = new BooleanConfig("show_buyer_and_seller_funcs_tab", this);

    public final BooleanConfig hideRegisterAndAllEquip = new BooleanConfig("hide_register_and_all_equip", this);
    /**
     * Same object as hideRegisterAndAllEquip.
     */
    public final BooleanConfig mBoolean_HideRegisterAndAllEquip = hideRegisterAndAllEquip;

    public final StringConfig homeRecommendListTitle = new StringConfig("home_recommend_list_title", this);

    public final BooleanConfig isRecommendList = new BooleanConfig("is_recommend_list", this);

    public final BooleanConfig isRecommendHome = new BooleanConfig("is_recommend_home", this);

    public final BooleanConfig isRecommendEquipList = new BooleanConfig("is_recommend_equip_list", this);

    public final StringConfig exceedPriceOnSaleTip = new StringConfig("exceed_price_on_sale_tip", this);

    /**
     * 可上架最低价格
     */
    public final LongConfig exceedPriceOnSaleMinYuan = new LongConfig("exceed_price_on_sale_min_yuan", this);

    /**
     * 可上架最高价格
     */
    public final LongConfig exceedPriceOnSaleMaxYuan = new LongConfig("exceed_price_on_sale_max_yuan", this);

    /*
     *  是否显示同区商品
     */
    public final BooleanConfig showSelfServer = new BooleanConfig("show_self_server", this);

    /**
     *  支持话题筛选条件
     */
    public final BooleanConfig supportTopicFilterConditions = new BooleanConfig("support_topic_filter_conditions", this);

    public final BooleanConfig supportSimilarRecommend = new BooleanConfig("support_similar_recommend", this);

    /**
     * 内存优化开关配置，内存使用情况
     */
    public final BooleanConfig memoryUploadFunction = new BooleanConfig("memory_upload_function", this);

    /**
     * 内存优化开关配置，内存采样时间
     */
    public final IntConfig memoryStaticTimeMinute = new IntConfig("memory_static_time_minute", this, 5);

    /**
     * 内存优化开关配置，内存采样比例
     */
    public final StringConfig memorySampleValue = new StringConfig("memory_sample_value", this, "0.01");

    /**
     * 内存优化开关配置，内存采样间隔
     */
    public final IntConfig memoryIntervalValueMinute = new IntConfig("memory_interval_value_minute", this, 1);

    /**
     * FPS优化配置
     */
    public final BooleanConfig fpsCanUploadFunction = new BooleanConfig("fps_can_upload_function", this);

    public final StringConfig canShowCbgMobileBindServerid = new StringConfig("can_show_cbg_mobile_bind_serverid", this);

    /**
     * 禁止还价的storage_type
     */
    private final StringConfig forbidBargainStorageTypes = new StringConfig("forbid_bargain_storage_types", this);

    /**
     * 禁止分享的kindid
     */
    public final ListConfig<Integer> shareBlockKindid = new ListConfig<>("share_block_kindid", this, ListConfig.INT_PARSER);

    public final ListConfig<Integer> forbidKindidArray = new ListConfig<>("forbid_kindid_array", this, ListConfig.INT_PARSER);

    /**
     * 相似推荐kindid
     */
    public final ListConfig<Integer> similarRecomendKindid = new ListConfig<>("similar_recomend_kindid", this, ListConfig.INT_PARSER);

    /**
     * 精选推荐kindid
     */
    public final ListConfig<Integer> defaultRecomendKindid = new ListConfig<>("default_recomend_kindid", this, ListConfig.INT_PARSER);

    public final ListConfig<String> roleInfoClassify = new ListConfig<>("role_info_classify", this, ListConfig.STRING_PARSER);

    /**
     * 推荐页面地址
     */
    private final StringConfig recommendRootUrlAndroid = new StringConfig("recommend_root_url_android", this);

    /**
     * 角色推荐网址
     */
    private final StringConfig recommdRootUrl = new StringConfig("recommd_root_url", this);

    public final StringConfig resUrl = new StringConfig("res_url", this);

    /**
     * Reads the same tip_soldout_draw_time key as tipSoldoutDrawTime, through a separate object.
     */
    public final StringConfig tipSoldoutDrawTime2 = new StringConfig("tip_soldout_draw_time", this);

    public final StringConfig tipPutOnsalePushMessage = new StringConfig("tip_put_onsale_push_message", this);

    public final StringConfig tipFairshowFee = new StringConfig("tip_fairshow_fee", this);

    public final StringConfig epayHelpUrl = new StringConfig("epay_help_url", this);

    public final StringConfig subscribeHelpUrl = new StringConfig("subscribe_help_url", this);

    /** The inner action that publishing an equip runs for this product instead of the sale guide. */
    public final StringConfig publishInnerAction = new StringConfig("publish_inner_action", this);
    /** The publish tab popup's items (PublishTabPopWindow), read from the product config. */
    public final ListConfig<PublishItemModel> mArrayPublishItemModel = new ListConfig<>("publish_tab_items", this,
            (arr, index) -> JsonUtil2.fromJson2(arr.getJSONObject(index).toString(), PublishItemModel.class));

    /** Storage types whose equips belong to no role (e.g. coins), and the config's extra ones. */
    public final ListConfig<Integer> noRoleStorageTypes = new ListConfig<>("no_role_storage_types", this, ListConfig.INT_PARSER);
    /**
     * Read from its own key, extra_no_role_storage_types, next to noRoleStorageTypes; nothing here
     * merges the two lists.
     */
    public final ListConfig<Integer> extraNoRoleStorageTypes = new ListConfig<>("extra_no_role_storage_types", this, ListConfig.INT_PARSER);

    /** The help page on the trading fee, and the root of the product's html pages. */
    public final StringConfig poundageHelpUrl = new StringConfig("poundage_help_url", this);
    public final StringConfig htmlBaseUrl = new StringConfig("html_base_url", this);

    /** Whether the fair-show page lists who reported an issue; whether equip rows show basic attributes. */
    public boolean hasIssueSubmitterList;
    public boolean enableBasicAttrs;

    /** Products that skip what follows a login (the agreement check and the login-use log). */
    private final BooleanConfig skipLoginFollowUp = new BooleanConfig("skip_login_follow_up", this);

    public boolean skipLoginFollowUp() {
        return skipLoginFollowUp.isTrue();
    }

    /** The name of the product's account shown on the login pages. */
    public final StringConfig accountName = new StringConfig("account_name", this);

    /**
     * Typed counterparts of the plain mustSelectServer and noArea fields, reading the same keys
     * with the same fallbacks (true and false).
     */
    public final BooleanConfig isMustSelectServer = new BooleanConfig("is_must_select_server", this, true);
    public final BooleanConfig isNoArea = new BooleanConfig("is_no_area", this, false);
    public final StringConfig spriteUrl = new StringConfig("sprite_url", this);
    public final StringConfig orderConfirmReceiveTip = new StringConfig("order_confirm_receive_tip", this);
    public final StringConfig spriteKeywords = new StringConfig("sprite_keywords", this);
    public final StringConfig shareEquipRootEidUrl = new StringConfig("share_equip_root_eid_url", this);
    public final BooleanConfig isSubscribeSupport = new BooleanConfig("is_subscribe_support", this);
    public final BooleanConfig isRankListSupport = new BooleanConfig("is_rank_list_support", this);
    public final BooleanConfig isPetHtmlSupport = new BooleanConfig("is_pet_html_support", this);
    public final BooleanConfig isAutoTopicSupport = new BooleanConfig("is_auto_topic_support", this);
    public final StringConfig chargeHelpUrl = new StringConfig("charge_help_url", this);
    public final StringConfig adAppName = new StringConfig("ad_app_name", this);
    /**
     * Reads the same headline_kind_flag key that loadConfig stores in the plain headlineKindFlag
     * field.
     */
    public final StringConfig headlineKindFlag2 = new StringConfig("headline_kind_flag", this);
    public final ListConfig<Integer> longPicShareStorageTypes = new ListConfig<>("long_pic_share_storage_types", this, ListConfig.INT_PARSER);
    public final StringConfig payEndLimitMoneyUrl = new StringConfig("pay_end_limit_money_url", this);
    public final BooleanConfig showHeadlineEntranceV2 = new BooleanConfig("show_headline_entrance", this, false);
    /**
     * true when show_credit_pay is missing.
     */
    public final BooleanConfig showCreditPay = new BooleanConfig("show_credit_pay", this, true);
    /**
     * Shortcut amounts whose display names come from shortcutNameStore, matched by position in the
     * two lists.
     */
    public final ListConfig<Integer> coinsHelperShortcutLimits = new ListConfig<>("coins_helper_shortcut_limits", this, ListConfig.INT_PARSER);
    /** The names CoinBuyHelper shows under its shortcut amounts, one per coins_helper_shortcut_limits entry. */
    public final ListConfig<String> shortcutNameStore = new ListConfig<>("coins_helper_shortcut_names", this, ListConfig.STRING_PARSER);
    public final StringConfig tipCanNotBuyCoin = new StringConfig("tip_can_not_buy_coin", this);
    /**
     * Each element is an object: label comes through optString, and the kindNames array is written
     * back to text and read by JsonUtil2 as strings.
     */
    public final ListConfig<SearchType> goldHallFilters = new ListConfig<>("gold_hall_filters", this, new ListConfig.ItemParser<SearchType>() {

        public static Thunder thunder;

        @Override
        public SearchType get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2833)) {
                    return (SearchType) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2833);
                }
            }
            JSONObject o = arr.getJSONObject(index);
            SearchType searchType = new SearchType();
            searchType.label = o.optString("label");
            // optJSONArray gives null when kindNames is absent or not an array, and the toString
            // call then needs it to be present.
            searchType.kindNames = JsonUtil2.fromJsonList(o.optJSONArray("kindNames").toString(), String[].class);
            return searchType;
        }
    });
    public final StringConfig euPrivacyLicenseUrl = new StringConfig("eu_privacy_license_url", this);
    public final StringConfig secKillUrl = new StringConfig("sec_kill_url", this);
    public final StringConfig tipOnsaleOverLimitToast = new StringConfig("tip_onsale_over_limit_toast", this);
    /**
     * The switches from here to supportQueryBrowseHistoryByEid all fall back to false when their
     * keys are missing.
     */
    public final BooleanConfig supportTryOn = new BooleanConfig("support_try_on", this, false);
    public final StringConfig tipTryOnPrepare = new StringConfig("tip_try_on_prepare", this);
    public final StringConfig tipTryOnResult = new StringConfig("tip_try_on_result", this);
    public final StringConfig tipTryOnMessage = new StringConfig("tip_try_on_message", this);
    public final BooleanConfig supportOrderUntakeTab = new BooleanConfig("support_order_untake_tab", this, false);
    public final BooleanConfig supportAutoAgent = new BooleanConfig("support_auto_agent", this, false);
    public final BooleanConfig complexAppointedRoleByNickname = new BooleanConfig("complex_appointed_role_by_nickname", this, false);
    public final BooleanConfig supportQueryBrowseHistoryByEid = new BooleanConfig("support_query_browse_history_by_eid", this, false);
    public final StringConfig autoRegisterSuccessTip = new StringConfig("auto_register_success_tip", this);

    public final StringConfig roleUniqueUrl = new StringConfig("role_unique_url", this);
    public final StringConfig petUniqueUrl = new StringConfig("pet_unique_url", this);
    public final StringConfig autoTakeBackTip = new StringConfig("auto_take_back_tip", this);
    public final StringConfig autoRegisterFinishTip = new StringConfig("auto_register_finish_tip", this);
    public final StringConfig filterConditionVersionSuffix = new StringConfig("filter_condition_version_suffix", this);
    /**
     * autoTopicNewFormat below is this same object.
     */
    public final BooleanConfig autoTopicType2 = new BooleanConfig("auto_topic_type2", this);
    /** The topic list in its second (new) format: the same switch as autoTopicType2. */
    public final BooleanConfig autoTopicNewFormat = autoTopicType2;
    public final StringConfig transferUrl = new StringConfig("transfer_url", this);
    public final BooleanConfig transferEnable = new BooleanConfig("transfer_enable", this);
    public final StringConfig jinyiUrl = new StringConfig("jinyi_url", this);
    /** The mall (yhp) user agreement shown on the jinyi order confirm page, and the mall page offered when an order fails. */
    public final StringConfig yhpAgreementUrl = new StringConfig("yhp_agreement_url", this);
    public final StringConfig yhpMallUrl = new StringConfig("yhp_mall_url", this);
    public final BooleanConfig supportCategoryRecommend = new BooleanConfig("support_category_recommend", this);
    public final ListConfig<Integer> supportPopularListKinds = new ListConfig<>("support_popular_list_kinds", this, ListConfig.INT_PARSER);
    public final BooleanConfig canAgentRoleKeepOnline = new BooleanConfig("can_agent_role_keep_online", this);
    public final StringConfig keepOnlineTip = new StringConfig("keep_online_tip", this);

    /**
     * [tag, color] string pairs that getTextColorByTag searches; an element with fewer than two
     * strings makes getString throw JSONException.
     */
    private final ListConfig<String[]> itemTagColor = new ListConfig<>("item_tag_color", this, new ListConfig.ItemParser<String[]>() {
        public static Thunder thunder;

        @Override
        public String[] get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2834)) {
                    return (String[]) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2834);
                }
            }
            JSONArray item = arr.getJSONArray(index);
            return new String[]{item.getString(0), item.getString(1)};
        }
    });

    /**
     * Each element is [kind name, kindid]; optString and optInt turn missing parts into "" and 0
     * instead of failing.
     */
    public final ListConfig<Kind> hotSearchOptions = new ListConfig<>("hot_search_options", this, new ListConfig.ItemParser<Kind>() {

        public static Thunder thunder;

        @Override
        public Kind get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2835)) {
                    return (Kind) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2835);
                }
            }
            JSONArray item = arr.getJSONArray(index);
            Kind kind = new Kind();
            kind.kind_name = item.optString(0);
            kind.kindid = item.optInt(1);
            return kind;
        }
    });

    /**
     * Parsed by parseColorRange into "start,end" strings, and the text colors below by
     * getStringValue.
     */
    public final ListConfig<String> autoTopicDefaultColorRange = new ListConfig<>("auto_topic_default_color_range", this, (array, index) -> parseColorRange(array, index));
    public final ListConfig<String> autoTopicDefaultTextColor = new ListConfig<>("auto_topic_default_text_color", this, (array, index) -> getStringValue(array, index));
    /**
     * -1 when game_support_min_version_code is missing.
     */
    public final IntConfig gameSupportMinVersionCode = new IntConfig("game_support_min_version_code", this, -1);

    /**
     * Elements kept as raw JSON objects; isCancelAccountEntranceOpen reads channel_name and
     * open_cancel_account_entrance from them.
     */
    private final ListConfig<JSONObject> cancelAccount = new ListConfig<>("cancel_account", this, new ListConfig.ItemParser<JSONObject>() {
        public static Thunder thunder;

        @Override
        public JSONObject get(JSONArray arr, int index) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2836)) {
                    return (JSONObject) ThunderUtil.drop(new Object[]{arr, new Integer(index)}, paramTypes, this, thunder, false, 2836);
                }
            }
            return arr.getJSONObject(index);
        }
    });
    public final ListConfig<Integer> supportTimeCardNumArr = new ListConfig<>("support_time_card_num_arr", this, ListConfig.INT_PARSER);
    public final ListConfig<String> sepcialAcProductMap = new ListConfig<>("sepcial_ac_product_map", this, ListConfig.STRING_PARSER);
    public final BooleanConfig isSupportTimeCard = new BooleanConfig("is_support_time_card", this, false);
    /**
     * 50 and 2000 when their keys are missing.
     */
    public final IntConfig timeCardNumMin = new IntConfig("time_card_num_min", this, 50);
    public final IntConfig timeCardNumMax = new IntConfig("time_card_num_max", this, 2000);
    public final BooleanConfig isSupportConsignTimeCard = new BooleanConfig("is_support_consign_time_card", this, false);
    public final BooleanConfig showRecentFilterEntrance = new BooleanConfig("show_recent_filter_entrance", this);
    public final BooleanConfig autoTopicSupportActivity = new BooleanConfig("auto_topic_support_activity", this);

    public final ValueConfig pk = new ValueConfig("pk", this);
    public final BooleanConfig supportShowAppointServerHint = new BooleanConfig("support_show_appoint_server_hint", this);
    public final BooleanConfig supportSubstitutePayment = new BooleanConfig("support_substitute_payment", this);
    public final StringConfig entranceGoSchema = new StringConfig("entrance_go_schema", this);
    public final StringConfig supPkgName = new StringConfig("sup_pkg_name", this);
    public final IntConfig minSupVersion = new IntConfig("min_sup_version", this);
    public final BooleanConfig supportDownloadGameApkV3 = new BooleanConfig("support_download_game_apk_v3", this);
    public final BooleanConfig canPushOnsale = new BooleanConfig("can_push_onsale", this);
    /**
     * true when is_show_platform_confirm_dialog is missing.
     */
    public final BooleanConfig isShowPlatformConfirmDialog = new BooleanConfig("is_show_platform_confirm_dialog", this, true);
    public final BooleanConfig supportShareGameTimeline = new BooleanConfig("support_share_game_timeline", this);
    public final BooleanConfig supportFairShowPickupInAdvance = new BooleanConfig("support_fair_show_pickup_in_advance", this, false);
    public final BooleanConfig supportListRecommendMore = new BooleanConfig("support_list_recommend_more", this, false);
    /**
     * Plain getInt per element, so a non-number element throws JSONException;
     * isTimelineShareAllowedFor checks membership in it.
     */
    public final ListConfig<Integer> excludedKindid = new ListConfig<>("excluded_kindid", this, (arr, index) -> arr.getInt(index));
    public final BooleanConfig searchEntranceCollect = new BooleanConfig("search_entrance_collect", this);
    public final BooleanConfig searchEntranceOrder = new BooleanConfig("search_entrance_order", this);
    public final BooleanConfig searchEntranceFootmark = new BooleanConfig("search_entrance_footmark", this);

    public final ListConfig<String> shareTextArray = new ListConfig<>("share_text_array", this, ListConfig.STRING_PARSER);


    /**
     * 0 milliseconds when http_request_loading_delay_time is missing.
     */
    public final LongConfig httpRequestLoadingDelayTime = new LongConfig("http_request_loading_delay_time", this, 0L);

    /**
     * Set once by the constructor; it picks the config folder and is handed to GameContext,
     * ServerUrls, FilterConditionPaths and the file paths built in mergeFile and
     * getFilterConditionFile.
     */
    public String appKey;
    /**
     * false until the constructor body sets it, which is what lets reload skip any load reached
     * before that point.
     */
    private boolean enabled;
    /**
     * Computed once in the constructor from specialAppKeys; reloads do not recompute it.
     */
    public boolean isSpecialApp;
    private boolean isXyq;

    public ProductConfig(String appKey) {
        // Both paths are relative static-file paths under the appKey folder, e.g. appKey "xyq"
        // gives "xyq/config/config.json" and "xyq/config/config_env.json".
        super(String.format("%s/config/%s", appKey, "config.json"),
                String.format("%s/config/%s", appKey, "config_env.json"));
        LogHelper.log("config", "new productConfig:" + appKey);
        this.appKey = appKey;
        // Java runs every field initializer before the constructor body, so by the time enabled
        // turns true here every config object exists; a reload reached earlier, e.g. from the
        // superclass constructor, finds enabled false and does nothing.
        enabled = true;
        isSpecialApp = specialAppKeys.contains(this.appKey);
        // Exact comparison with "xyq"; loadConfig makes the same test on appKey directly to pick
        // how the URL roots are built.
        isXyq = "xyq".equals(appKey);
        // The first real load; it runs mergeFile and loadConfig through the base class, unless the
        // hook takes over.
        reload();
    }

    // 构造完成前跳过加载，字段尚未初始化
    @Override
    public void reload() {
        // When the hook takes over, super.reload is skipped entirely, so neither mergeFile nor
        // loadConfig runs for that call.
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2837)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 2837);
        } else if (enabled) {
            super.reload();
        }
    }

    @Nullable
    public GreyFunc getGreyFunc(String key) {
        // Same hook pattern as the other methods: the arguments go in an Object array with their
        // declared types, and a true canDrop makes drop's result the answer.
        if (thunderHook != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, paramTypes, this, thunderHook, false, 2838)) {
                return (GreyFunc) ThunderUtil.drop(new Object[]{key}, paramTypes, this, thunderHook, false, 2838);
            }
        }
        // null for a key no grey_func entry defined; ConcurrentHashMap.get also throws
        // NullPointerException for a null key.
        return greyFuncs.get(key);
    }

    public String getKindIconUrl(String kindId) {
        if (thunderHook != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{kindId}, paramTypes, this, thunderHook, false, 2839)) {
                return (String) ThunderUtil.drop(new Object[]{kindId}, paramTypes, this, thunderHook, false, 2839);
            }
        }
        // Plain concatenation onto resRoot, e.g. resRoot "R" and kindId "12" give
        // "R/images/kind_icon/kind_icon_12.png"; a null resRoot would be written as the text
        // "null".
        return resRoot + "/images/kind_icon/kind_icon_" + kindId + ".png";
    }

    public String getEquipTypeIconUrl(String equipTypeId) {
        if (thunderHook != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{equipTypeId}, paramTypes, this, thunderHook, false, 2841)) {
                return (String) ThunderUtil.drop(new Object[]{equipTypeId}, paramTypes, this, thunderHook, false, 2841);
            }
        }
        // Same scheme as getKindIconUrl with the equip_type_ prefix, e.g.
        // "R/images/kind_icon/equip_type_5.png" for "5".
        return resRoot + "/images/kind_icon/equip_type_" + equipTypeId + ".png";
    }

    public String getAddOrderAlertMsg(int dialogId) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            // The int is boxed for the argument array while paramTypes records the declared
            // int.class.
            if (ThunderUtil.canDrop(new Object[]{new Integer(dialogId)}, paramTypes, this, thunderHook, false, 2842)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(dialogId)}, paramTypes, this, thunderHook, false, 2842);
            }
        }
        // null both when no load ever found add_order_alert and when that map has no entry for the
        // id.
        if (addOrderAlert == null) {
            return null;
        } else {
            // The map keeps the JSON object's string keys, so the int is turned into its decimal
            // string first, e.g. 3 looks up "3".
            return addOrderAlert.get(String.valueOf(dialogId));
        }
    }

    public boolean isXyq() {
        return isXyq;
    }

    @Override
    public String getBaseUrl() {
        // Picks the root in three steps: the hook, then the global test-server flag, which asks
        // ServerUrls for the center URL of this appKey, then cgiRootUrlAndroid from the last load.
        // The flag is read on every call, so switching it needs no reload.
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2843)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2843);
        } else if (GlobalManualConfig.getInstance().testServerFlag.isTrue())
            return ServerUrls.getCenterUrl(CbgApp.getContext(), appKey);
        else {
            return cgiRootUrlAndroid;
        }
    }

    @Override
    public String getApiUrl() {
        // Same order as getBaseUrl, but test mode asks ServerUrls for the role URL of this
        // appKey's GameContext and normal mode returns rootUrlAndroid.
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2844)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2844);
        } else if (GlobalManualConfig.getInstance().testServerFlag.isTrue())
            return ServerUrls.getUrlForRole(GameContext.obtain(appKey));
        else {
            return rootUrlAndroid;
        }
    }

    /**
     * Receives the JSON the base class is merging and extends it in place: first the base merge,
     * then config_channel.json for channel builds, then app_functions.json through ConfigMerger,
     * so each later file is applied on top of what came before.
     */
    @Override
    public void mergeFile(JSONObject json) {
        if (thunderHook != null) {
            Class[] paramTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this, thunderHook, false, 2845)) {
                ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this, thunderHook, false, 2845);
                // dropVoid did the whole job, so this return keeps the base merge and the extra
                // files from running as well.
                return;
            }
        }
        super.mergeFile(json);
        // The channel file is optional: it is merged only for channel app types and only when the
        // static file exists, so its absence is not an error.
        if (AppType.getInstance().isChannel()) {
            String path = String.format("%s/config/%s", appKey, "config_channel.json");
            if (StaticFileManager.getInstance().getStaticFile(path).exists()) {
                mergeJson(json, path);
            }
        }
        // Any exception while reading, parsing or appending app_functions.json is printed and
        // swallowed, so the rest of the load goes on without it.
        try {
            ConfigMerger.appendConfig(json,
                    new JSONObject(StaticFileManager.getInstance().readStaticFile(
                            String.format("%s/config/%s", appKey, "app_functions.json"))), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the plain fields from configJson after the base class has loaded it. It runs again
     * on each reload, so every field is overwritten, except the ones noted that keep an earlier
     * value when their key is missing. It ends by notifying configSource.
     */
    @Override
    public void loadConfig() throws JSONException, IOException {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2846)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 2846);
            return;
        }
        // The base load runs before the reads below, all of which go through configJson.
        super.loadConfig();
        hasIssueSubmitterList = configJson.optBoolean("has_issue_submitter_list");
        enableBasicAttrs = configJson.optBoolean("enable_basic_attrs");

        isGuessYouLike = configJson.optBoolean("is_guess_you_like");
        // Mirrored under the name the home holders read.
        enableGuessYouLike = isGuessYouLike;
        loginTopicEnabled = configJson.optBoolean("login_topic_enabled");
        maxOnsaleDays = configJson.optInt("max_onsale_days");
        // Unlike max_onsale_days, a missing min_onsale_days gives 1 rather than 0.
        minOnsaleDays = configJson.optInt("min_onsale_days", 1);
        canAppointedMe = configJson.optBoolean("can_appointed_me", true);
        complexAppointedRole = configJson.optBoolean("complex_appointed_role", false);
        // The label falls back to the built-in text given here when appointed_role_label is
        // missing.
        appointedRoleLabel = configJson.optString("appointed_role_label", "指定买家ID");

        hasFairShowBuy = configJson.optInt("has_fair_show_buy");
        onsaleRuleAppointedRole = configJson.optString("onsale_rule_appointed_role");
        onsaleRuleOther = configJson.optString("onsale_rule_other");
        cgiRootUrlAndroid = configJson.optString("cgi_root_url_android");
        httpsCgiRootUrl = configJson.optString("https_cgi_root_url");
        // For xyq both cgi roots are derived from its root URLs by appending "/app2-cgi-bin",
        // overwriting the two values just read; e.g. a root "H" gives "H/app2-cgi-bin", and
        // rootUrlAndroid is the root "H" itself.
        if ("xyq".equals(appKey)) {
            cgiRootUrlAndroid = configJson.optString("root_url_android") + "/app2-cgi-bin";
            httpsCgiRootUrl = configJson.optString("https_root_url_android") + "/app2-cgi-bin";
            rootUrlAndroid = configJson.optString("root_url_android");
        } else {
            // Other products get their API root by deleting every "/cbg-center" from the cgi root;
            // when cgi_root_url_android is missing both are "".
            rootUrlAndroid = cgiRootUrlAndroid.replace("/cbg-center", "");
        }

        resRoot = configJson.optString("res_root");
        // true when is_must_select_server is missing, and mirrored into needSelectServer.
        mustSelectServer = configJson.optBoolean("is_must_select_server", true);
        needSelectServer = mustSelectServer;
        canTakeBack = configJson.optBoolean("can_take_back", false);
        noArea = configJson.optBoolean("is_no_area", false);

        showLastWebPrice = configJson.optBoolean("show_last_web_price", true);
        canAcceptBargain = configJson.optBoolean("can_accept_bargain", false);
        canAcceptBargainV2 = configJson.optBoolean("can_accept_bargain_v2", false);
        showFirstOnsalePrice = configJson.optBoolean("show_first_onsale_price", false);
        // No fallback is given, so a missing price bound stays NaN.
        onsalePriceMin = configJson.optDouble("onsale_price_min");
        onsalePriceMax = configJson.optDouble("onsale_price_max");

        bookChoosePageTip = configJson.optString("book_choose_page_tip");
        bookChooseRoleForEquipTip = configJson.optString("book_choose_role_for_equip_tip");
        onsalePoundagePlaceholder = configJson.optString("onsale_poundage_placeholder");
        onsalePoundageLabel = configJson.optString("onsale_poundage_label");

        bookForSaleTip = configJson.optString("book_for_sale_tip");
        bookHelp = configJson.optString("book_help");
        consignHelp = configJson.optString("consign_help");
        registerRoleSuccessTip = configJson.optString("register_role_success_tip");
        bookInstructionTip = configJson.optString("book_instruction_tip");
        registerRoleFooterTip = configJson.optString("register_role_footer_tip");
        securityEnable = configJson.optBoolean("security_enable", false);

        orderTakeAwayTip = configJson.optString("order_take_away_tip");
        payResultHelpTip = configJson.optString("pay_result_help_tip");
        payResultTakeAwayTip1 = configJson.optString("pay_result_take_away_tip_1");
        payResultTakeAwayTip2 = configJson.optString("pay_result_take_away_tip_2");
        payResultHelpTipWebUrl = configJson.optString("pay_result_help_tip_web_url");
        headlineKindFlag = configJson.optString("headline_kind_flag");
        homeHeadlineTitle = configJson.optString("home_headline_title");
        moveHelpWebUrl = configJson.optString("move_help_web_url");

        // Recreated on every load, so a config without role_info_classify leaves an empty list
        // rather than the previous one; the same key also feeds the roleInfoClassify ListConfig
        // field.
        roleInfoClassifyList = new ArrayList<>();
        roleTabInfo = configJson.optJSONArray("role_tab_info");
        JSONArray jaRoleInfoClassify = configJson.optJSONArray("role_info_classify");
        if (jaRoleInfoClassify != null) {
            for (int i = 0; i < jaRoleInfoClassify.length(); i++) {
                roleInfoClassifyList.add(jaRoleInfoClassify.getString(i));
            }
        }

        // Only a present recommend_tab replaces recommendTabs; each element is read as an object
        // with name, kindid and is_cc_live, and missing fields become "" or false.
        JSONArray recommendTabJa = configJson.optJSONArray("recommend_tab");
        if (recommendTabJa != null) {
            recommendTabs = new ArrayList<>();
            for (int i = 0; i < recommendTabJa.length(); i++) {
                JSONObject recommendTabJo = recommendTabJa.optJSONObject(i);
                String name = recommendTabJo.optString("name");
                String kindid = recommendTabJo.optString("kindid");
                boolean isCcLive = recommendTabJo.optBoolean("is_cc_live");
                GameFragmentRecommendViewHolder.RecommendTab tab = new GameFragmentRecommendViewHolder.RecommendTab(kindid, name, isCcLive);
                recommendTabs.add(tab);
            }
        }
        petInfoClassify = new ArrayList<>();
        JSONArray petInfoClassifyArray = configJson.optJSONArray("pet_info_classify");
        if (petInfoClassifyArray != null) {
            for (int i = 0; i < petInfoClassifyArray.length(); i++) {
                petInfoClassify.add(petInfoClassifyArray.getString(i));
            }
        }
        showKeywordSearch = configJson.optBoolean("show_keyword_search", false);
        showHomeSearch = configJson.optBoolean("show_home_search", false);
        showQrcodeScan = configJson.optBoolean("show_qrcode_scan", false);
        showForum = configJson.optBoolean("show_forum", false);
        canShareToForum = configJson.optBoolean("can_share_to_forum");
        // optString with a null fallback, so forumShortName, onsaleTipTitle, onsaleTipMsg and
        // forumIdentifier are null, not "", when their keys are missing.
        forumShortName = configJson.optString("forum_short_name", null);

        onsaleTipTitle = configJson.optString("onsale_tip_title", null);
        onsaleTipMsg = configJson.optString("onsale_tip_msg", null);
        // This one uses the default optString, so a missing key gives "".
        onsaleTipMsgV2 = configJson.optString("onsale_tip_msg_v2");
        // A new map replaces the old one only when the key exists; each dialog id stays the JSON
        // object's string key, which getAddOrderAlertMsg relies on.
        if (configJson.has("add_order_alert")) {
            JSONObject addOrderAlertJo = configJson.getJSONObject("add_order_alert");
            addOrderAlert = new HashMap<>();

            Iterator<String> it = addOrderAlertJo.keys();
            while (it.hasNext()) {
                String dialogId = it.next();
                addOrderAlert.put(dialogId, addOrderAlertJo.getString(dialogId));
            }
        }
        forumIdentifier = configJson.optString("forum_identifier", null);
        if (configJson.has("check_buy_info_storage_types")) {
            JSONArray jsonArray = configJson.optJSONArray("check_buy_info_storage_types");
            // An empty array falls through here, so it does not clear a list stored by an earlier
            // load.
            if (jsonArray != null && jsonArray.length() > 0) {
                checkBuyInfoStorageTypes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    checkBuyInfoStorageTypes.add(jsonArray.optInt(i));
                }
            }
        }
        if (configJson.has("coins_helper")) {
            JSONObject jo = configJson.getJSONObject("coins_helper");
            // The object is written back to text and parsed into CoinHelperConfig by JsonUtil2.
            coinsHelper = JsonUtil2.fromJson2(jo.toString(), CoinHelperConfig.class);
        }

        repriceTipTitle = configJson.optString("reprice_tip_title");
        repriceTipMsg = configJson.optString("reprice_tip_msg");
        repriceTipMsgV2 = configJson.optString("reprice_tip_msg_v2");

        canSetBargainExpect = configJson.optBoolean("can_set_bargain_expect", false);

        // Copied into the three names the topic views, home pages and topic loader read.
        supportAutoTopic = configJson.optBoolean("support_auto_topic");
        showAutoTopic = supportAutoTopic;
        autoTopicEnabled = supportAutoTopic;
        useAutoTopicHelper = supportAutoTopic;

        migratePoundageTip = configJson.optString("migrate_poundage_tip");
        migrateBargainTip = configJson.optString("migrate_bargain_tip");
        migrateEquipTip = configJson.optString("migrate_equip_tip");
        tabImgs = configJson.optJSONObject("tab_imgs");

        // Each entry must be a two-element string array; a shorter one makes getString throw
        // JSONException out of loadConfig, and the load stops there.
        if (configJson.has("android_channel_packages")) {
            channelPackages = new ArrayList<>();
            JSONArray ja = configJson.getJSONArray("android_channel_packages");
            for (int i = 0; i < ja.length(); i++) {
                JSONArray item = ja.getJSONArray(i);
                channelPackages.add(new ChannelPackageInfo(item.getString(0), item.getString(1)));
            }
        }
        bargainTipMsg = configJson.optString("bargain_tip_msg");

        supportEid = configJson.optBoolean("support_eid");
        needConfirmPriceTwice = configJson.optBoolean("need_confirm_price_twice");
        inputPriceLowerConfirm = configJson.optBoolean("input_price_lower_confirm");
        consignPriceConfirm = configJson.optBoolean("consign_price_confirm");
        allowFairPassBuyTipsShow = configJson.optBoolean("allow_fair_pass_buy_tips_show");
        isEquipDetailV3 = configJson.optBoolean("is_equip_detail_v3");
        // 1 when the key is missing.
        inputPriceLowerConfirmPercent = configJson.optDouble("input_price_lower_confirm_percent", 1);
        diyDescGuide = configJson.optString("diy_desc_guide");
        supportUnimp = configJson.optBoolean("support_unimp", false);
        dynamicInfoClassify = configJson.optBoolean("dynamic_info_classify");
        supportShareToGameFriend = configJson.optBoolean("support_share_to_game_friend");
        supportFairShowCountDown = configJson.optBoolean("support_fair_show_count_down");
        // A fresh map replaces the old one only when grey_func exists. Entries with an empty
        // grey_key are dropped and a repeated key keeps its last entry; grey_rate and
        // fingerprint_white_list are passed as strings and use_gray_key_hash as a boolean, with ""
        // or false when absent.
        if (configJson.has("grey_func")) {
            ConcurrentHashMap<String, GreyFunc> newGreyFuncs = new ConcurrentHashMap<>();
            JSONArray jsonArray = configJson.optJSONArray("grey_func");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                String grey_key = jo.optString("grey_key");
                GreyFunc greyFunc = new GreyFunc(grey_key,
                        jo.optString("grey_rate"),
                        jo.optBoolean("use_gray_key_hash"),
                        jo.optString("fingerprint_white_list"));
                if (!TextUtils.isEmpty(grey_key)) {
                    newGreyFuncs.put(grey_key, greyFunc);
                }
            }
            // One assignment publishes the finished map to getGreyFunc.
            greyFuncs = newGreyFuncs;
        }
        // The null check covers a load that runs before the configSource field's initializer,
        // which comes late among the field declarations.
        if (configSource != null) {
            configSource.notifyChanged();
        }
    }


    /**
     * true when any of the three bargain switches is on; the first two are the booleans of the
     * last load, the third is read from its config object at call time.
     */
    public boolean isAnyBargainEnabled() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2847)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2847);
        } else {
            return canAcceptBargain || canAcceptBargainV2 || canAcceptBargainV3.isTrue();
        }
    }

    /**
     * Bargaining on is not enough: a storage type listed in forbid_bargain_storage_types is
     * refused. E.g. with canAcceptBargainV2 true and the list "[2]", type 2 gives false and type 3
     * gives true; with all three switches off every type gives false.
     */
    public boolean isBargainEnabledFor(int storageType) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(storageType)}, paramTypes, this, thunderHook, false, 2848)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Integer(storageType)}, paramTypes, this, thunderHook, false, 2848);
            }
        }
        if (canAcceptBargain || canAcceptBargainV2 || canAcceptBargainV3.isTrue()) {
            return !isForbidBargainStorageType(storageType);
        }
        return false;
    }

    public boolean canAppointedMe() {
        return canAppointedMe;
    }

    // 使用指定买家
    public boolean isAppointedRoleEquipType(int equipType) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(equipType)}, paramTypes, this, thunderHook, false, 2849)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Integer(equipType)}, paramTypes, this, thunderHook, false, 2849);
            }
        }
        // The presence of the key decides, not the list's contents: with the key, only listed
        // types pass, so an empty list admits none; without it, every type passes. E.g. with
        // [1,3], type 3 gives true and type 2 false.
        if (canAppointedMe) {
            if (configJson.has("appointed_roleid_equip_types")) {
                return appointedRoleidEquipTypes.getList().contains(equipType);
            } else {
                return true;
            }
        }
        return false;
    }

    // 使用指定账号
    public boolean isRoleAppointedAccountType(int equipType) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(equipType)}, paramTypes, this, thunderHook, false, 2850)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Integer(equipType)}, paramTypes, this, thunderHook, false, 2850);
            }
        }
        // Only equip type 4 can use an appointed account, and then only while both canAppointedMe
        // and role_appointed_type_account are on; every other type gets false.
        if (equipType == 4) {
            return canAppointedMe && roleAppointedTypeAccount.isTrue();
        }
        return false;
    }

    /**
     * Builds a new list on each call straight from configJson, so callers may change it freely.
     */
    public List<JSONObject> getTopicConfigs() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2851)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2851);
        }
        // An empty list when topic_config is missing; an element that is not an object is printed
        // and left out instead of failing the whole list.
        List<JSONObject> res = new ArrayList<>();
        JSONArray topicConfigs = configJson.optJSONArray("topic_config");
        if (topicConfigs != null) {
            for (int i = 0; i < topicConfigs.length(); i++) {
                try {
                    res.add(topicConfigs.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Looks up onsale_config by the decimal string of pet_type, e.g. 3 reads "3"; null when the
     * table is missing or has no object for that key.
     */
    public JSONObject getOnsaleConfig(int pet_type) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(pet_type)}, paramTypes, this, thunderHook, false, 2852)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{new Integer(pet_type)}, paramTypes, this, thunderHook, false, 2852);
            }
        }
        JSONObject allPetTypes = configJson.optJSONObject("onsale_config");
        if (allPetTypes != null) {
            return allPetTypes.optJSONObject("" + pet_type);
        }
        return null;
    }

    /**
     * 获取等级限制的提示
     */
    public String getGradeLimitTip(int grade_limit, boolean is_cross_buy) {
        // Picks one of two tip tables by is_cross_buy, then reads the grade as a string key, e.g.
        // 60 reads "60".
        if (thunderHook != null) {
            Class[] paramTypes = {int.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(grade_limit), new Boolean(is_cross_buy)}, paramTypes, this, thunderHook, false, 2853)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(grade_limit), new Boolean(is_cross_buy)}, paramTypes, this, thunderHook, false, 2853);
            }
        }
        JSONObject grade_limit_tips;
        if (!is_cross_buy) {
            grade_limit_tips = configJson.optJSONObject("grade_limit_crossbuy_tip");
        } else {
            grade_limit_tips = configJson.optJSONObject("grade_limit_buy_tip");
        }
        // A missing table returns "" here, and optString also gives "" for a grade the table
        // lacks, so the result is never null.
        if (grade_limit_tips != null) {
            return grade_limit_tips.optString("" + grade_limit);
        }
        return "";
    }

    public JSONObject getOrderConfig(int kindid) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(kindid)}, paramTypes, this, thunderHook, false, 2854)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{new Integer(kindid)}, paramTypes, this, thunderHook, false, 2854);
            }
        }
        // Keyed by the decimal string of kindid, e.g. 12 reads "12"; null when order_config or
        // that entry is missing.
        JSONObject allOrderConfigs = configJson.optJSONObject("order_config");
        if (allOrderConfigs != null) {
            return allOrderConfigs.optJSONObject(String.valueOf(kindid));
        }
        return null;
    }

    /** The launch-screen advertisement ("launch_advertise"), or null when the config has none. */
    public AdvertiseConfig getLaunchAdvertise() {
        return AdvertiseConfig.parse(configJson.optJSONObject("launch_advertise"));
    }

    public String getSoldoutDrawTime() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2855)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2855);
        }
        // The product's tip_soldout_draw_time wins; only when it is empty does the global manual
        // config's tip apply.
        if (tipSoldoutDrawTime.isEmpty()) {
            return GlobalManualConfig.getInstance().tipSoldoutDrawTime.getValue();
        } else {
            return tipSoldoutDrawTime.getValue();
        }
    }

    public boolean isHideAllOverallSearchInKind() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2856)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2856);
        }
        return hideAllOverallSearchInKind.isTrue();
    }

    public boolean isOverallSearchHiddenInKind(int kindid) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(kindid)}, paramTypes, this, thunderHook, false, 2857)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Integer(kindid)}, paramTypes, this, thunderHook, false, 2857);
            }
        }
        // An empty list answers false at once; otherwise membership of the boxed kindid decides.
        if (CollectionUtils.isEmpty(hideOverallSearchKindid.getList())) {
            return false;
        }
        return hideOverallSearchKindid.contains(Integer.valueOf(kindid));
    }

    public String decryptString(String ticket) {
        if (thunderHook != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{ticket}, paramTypes, this, thunderHook, false, 2858)) {
                return (String) ThunderUtil.drop(new Object[]{ticket}, paramTypes, this, thunderHook, false, 2858);
            }
        }
        // Builds BundleParams for this appKey's GameContext and the app context on every call and
        // decrypts with them; nothing is cached here.
        return BundleParams.decrypt(BundleParams.create(GameContext.obtain(appKey), AppHolder.getAppContext()), ticket);
    }

    /**
     * 推荐页面的地址
     */
    public String getRecommendRootUrl() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2859)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2859);
        }
        // recommend_root_url_android takes priority; recommd_root_url is used only when the first
        // is empty, and both may be empty.
        if (recommendRootUrlAndroid.isEmpty()) {
            return recommdRootUrl.getValue();
        } else {
            return recommendRootUrlAndroid.getValue();
        }
    }

    /** Logging in picks a role (xyq) rather than only an account. */
    public boolean isRoleLoginEnabled() {
        return isXyq();
    }

    /**
     * Created on the first getFilterConfig call and reused afterwards; a reload does not replace
     * it.
     */
    private ServerTypeConfig serverTypeConfig;

    /** The equip filter's server-type choices in this product's config (EquipFilterServerHolder). */
    public synchronized ServerTypeConfig getFilterConfig() {
        // synchronized makes concurrent first calls share one instance instead of each building
        // its own.
        if (serverTypeConfig == null) {
            serverTypeConfig = new ServerTypeConfig(this);
        }
        return serverTypeConfig;
    }

    /** A text of the product's config file by key ("" when the file lacks it). */
    public String getString(String key) {
        // Also "" while configJson is still null, i.e. before any load has filled it.
        return configJson != null ? configJson.optString(key) : "";
    }

    /** A flag of the product's config file by key, or the default when the file lacks it. */
    public boolean getBoolean(String key, boolean defValue) {
        // The fallback also applies while configJson is still null.
        return configJson != null ? configJson.optBoolean(key, defValue) : defValue;
    }

    public boolean hasFilterConditionFile() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2860)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2860);
        }
        // Topic filter conditions count as having a file without touching storage.
        if (supportTopicFilterConditions.isTrue()) {
            return true;
        }
        // Otherwise it is whether the static file exists at the path FilterConditionPaths gives;
        // xy2 always asks for the non-v2 path, even with is_filter_condition_v2 on.
        return StaticFileManager.getInstance().getStaticFile(
                FilterConditionPaths.getPath(appKey, isFilterConditionV2.isTrue() && !"xy2".equals(appKey))).exists();
    }

    public boolean isForbidBargainStorageType(int storageType) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(storageType)}, paramTypes, this, thunderHook, false, 2861)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Integer(storageType)}, paramTypes, this, thunderHook, false, 2861);
            }
        }
        // The setting is a string holding a JSON array, so an empty value means no storage type is
        // refused.
        if (TextUtils.isEmpty(forbidBargainStorageTypes.getValue())) {
            return false;
        }
        try {
            // Parsed again on every call; malformed text lands in the catch below and the answer
            // is false.
            JSONArray storageTypes = new JSONArray(forbidBargainStorageTypes.getValue());
            if (storageTypes.length() == 0) {
                return false;
            }
            for (int i = 0; i < storageTypes.length(); i++) {
                // A number element matches when it equals the boxed int, so "[2,3]" with 3 gives
                // true, while a quoted "3" element never equals an Integer.
                if (storageTypes.get(i).equals(storageType)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns one [start, end] pair into "start,end", e.g. ["#111111", "#222222"] gives
     * "#111111,#222222"; if either side is missing or empty the item becomes "". getJSONArray
     * throws when the element is not an array.
     */
    private static String parseColorRange(JSONArray array, int i) throws JSONException {
        if (thunderHook != null) {
            Class[] paramTypes = {JSONArray.class, Integer.TYPE};
            // A static helper, so the hook is given null in place of an instance.
            if (ThunderUtil.canDrop(new Object[]{array, new Integer(i)}, paramTypes, null, thunderHook, true, 2869)) {
                return (String) ThunderUtil.drop(new Object[]{array, new Integer(i)}, paramTypes, null, thunderHook, true, 2869);
            }
        }
        StringBuilder res = new StringBuilder();
        JSONArray item = array.getJSONArray(i);
        if (TextUtils.isEmpty(item.optString(0)) || TextUtils.isEmpty(item.optString(1))) {
            return String.valueOf("");
        }
        return res.append(item.optString(0)).append(",").append(item.optString(1)).toString();
    }

    /**
     * Returns the element as text, with "" for an empty one; getString throws JSONException for an
     * index past the end.
     */
    private static String getStringValue(JSONArray array, int i) throws JSONException {
        if (thunderHook != null) {
            Class[] paramTypes = {JSONArray.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{array, new Integer(i)}, paramTypes, null, thunderHook, true, 2868)) {
                return (String) ThunderUtil.drop(new Object[]{array, new Integer(i)}, paramTypes, null, thunderHook, true, 2868);
            }
        }
        String item = array.getString(i);
        return TextUtils.isEmpty(item) ? String.valueOf("") : item;
    }

    public String getTextColorByTag(String tag) {
        if (thunderHook != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{tag}, paramTypes, this, thunderHook, false, 2862)) {
                return (String) ThunderUtil.drop(new Object[]{tag}, paramTypes, this, thunderHook, false, 2862);
            }
        }
        // Scans item_tag_color's [tag, color] pairs in order and returns the color of the first
        // exact, case-sensitive tag match; null when the list is empty or no tag matches.
        List<String[]> colors = itemTagColor.getList();
        if (CollectionUtils.isEmpty(colors)) {
            return null;
        }
        for (String[] item : colors) {
            // Pairs not of length 2 are skipped rather than risking an index error.
            if (item.length != 2) {
                continue;
            }
            if (TextUtils.equals(item[0], tag)) {
                return item[1];
            }
        }
        return null;
    }

    /**
     * 是否支持下载游戏安装包，可按渠道过滤
     */
    public boolean isPaymentEnabled(boolean isChannelFirst) {
        if (thunderHook != null) {
            Class[] paramTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isChannelFirst)}, paramTypes, this, thunderHook, false, 2863)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Boolean(isChannelFirst)}, paramTypes, this, thunderHook, false, 2863);
            }
        }
        // Three gates in order: the app type must be cbg, then the download switch, then, only
        // when isChannelFirst is true, the channel filter.
        if (!AppType.getInstance().isCbg()) {
            return false;
        }
        final GameContext gameContext = GameContext.obtain(appKey);
        // The switch is read through GameContext.obtain(appKey)'s base config, not from this
        // instance's own field.
        if (!gameContext.getBaseConfig().supportDownloadGameApkV2.isTrue()) {
            return false;
        }
        if (!isChannelFirst) {
            return true;
        }
        final ProductConfig config = gameContext.getBaseConfig();
        // E.g. channel "a" with forbid_download_channel ["a"] gives false when isChannelFirst is
        // true, and true when it is false because this check is skipped.
        return !config.forbidDownloadChannel.getList().contains(CbgApp.getChannel());
    }

    /**
     * 返回筛选条件文件的路径
     */
    public String getFilterConditionFile() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2864)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2864);
        }
        if (isFilterConditionV2.isTrue()) {
            if (filterConditionVersionSuffix.isEmpty()) {
                return String.format("%s/config/app_filter_condition.json", appKey);
            } else {
                return String.format("%s/config/app_filter_condition@%s.json", appKey, filterConditionVersionSuffix.getValue());
            }
        } else {
            return String.format("%s/config/filter_conditions.json", appKey);
        }
    }

    public boolean isCancelAccountEntranceOpen() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2865)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2865);
        }
        List<JSONObject> cancelAccounts = cancelAccount.getList();
        if (CollectionUtils.isEmpty(cancelAccounts)) {
            return false;
        }

        // The first entry whose channel_name equals CbgApp.getChannel decides, through its
        // open_cancel_account_entrance (false if absent); no matching entry or an empty list gives
        // false.
        for (JSONObject jsonObject : cancelAccounts) {
            if (TextUtils.equals(jsonObject.optString("channel_name"), CbgApp.getChannel())) {
                return jsonObject.optBoolean("open_cancel_account_entrance");
            }
        }
        return false;
    }

    public boolean isWechatShowTip() {
        if (thunderHook != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 2866)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunderHook, false, 2866);
        }
        // The switch alone is not enough: an empty wechat_url keeps the tip hidden.
        if (wechatShowTipEntrance.getValue()) {
            return !TextUtils.isEmpty(wechatUrl.getValue());
        }
        return false;
    }

    public boolean isTimelineShareAllowedFor(int kindId) {
        if (thunderHook != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(kindId)}, paramTypes, this, thunderHook, false, 2867)) {
                return (boolean) ThunderUtil.drop(new Object[]{new Integer(kindId)}, paramTypes, this, thunderHook, false, 2867);
            }
        }
        // Both conditions must hold: the timeline switch on and the kind absent from
        // excluded_kindid.
        return supportShareGameTimeline.getValue() && !excludedKindid.contains(Integer.valueOf(kindId));
    }

    // Config keys read by the xyq screens (xyqcbg KindAdapter, PutOnSaleTipDialog, FairShowInfoViewHolder,
    // RecommendEquipListView).
    public final StringConfig kindIconBaseUrl = new StringConfig("kind_icon_base_url", this);
    public final StringConfig putOnSaleHelpUrl = new StringConfig("put_on_sale_help_url", this);
    public final StringConfig detailNotice = new StringConfig("detail_notice", this);
    public final BooleanConfig roleRecommendSwitch = new BooleanConfig("role_recommend_switch", this);
    // xyq's cloth try-on page (锦衣试穿; web/XyqClothWebHook, fragment/MyCollectClothFragment).
    public final StringConfig clothTryOnUrl = new StringConfig("cloth_try_on_url", this);
    // Switches and texts read by the equip list/detail holders (EquipViewHolder(2), EquipInfoViewHolder,
    // EquipDescWebHolder, EquipDetailBuyHolder, dhxy BuyerSellerTabEntranceHelper, HeadlineViewHolder,
    // TopBannerViewHolder) and the xyq detail helpers (EquipDetailInstalmentHelper, EquipDetailTryOnHelper).
    public final BooleanConfig hideServerInfo = new BooleanConfig("hide_server_info", this);
    public final BooleanConfig newDescPage = new BooleanConfig("new_desc_page", this);
    public final BooleanConfig useOrderDetailPay = new BooleanConfig("use_order_detail_pay", this);
    public final BooleanConfig hideSaleEquip = new BooleanConfig("hide_sale_equip", this);
    public final BooleanConfig sellerEquipsEntrance = new BooleanConfig("seller_equips_entrance", this);
    public final BooleanConfig incomeModeSwitch = new BooleanConfig("income_mode_switch", this);
    public final BooleanConfig incomeAccountSwitch = new BooleanConfig("income_account_switch", this);
    public final StringConfig headlineChannels = new StringConfig("headline_channels", this);
    public final StringConfig topBannerDefaultImage = new StringConfig("top_banner_default_image", this);
    // The same fallback image under the name xyqcbg AdvertiseBannerViewHolder reads.
    public final StringConfig defaultBannerIcon = topBannerDefaultImage;
    public final StringConfig topicMoreHot = new StringConfig("topic_more_hot", this);
    // The marketing topic web pages (xyqcbg MarketTopicManager): the reinforcement guide and the item topic page.
    public final StringConfig reinforcementUrlConfig = new StringConfig("reinforcement_url", this);
    public final StringConfig itemTopicUrlConfig = new StringConfig("item_topic_url", this);
    public final StringConfig tryOnTip = new StringConfig("try_on_tip", this);
    public final StringConfig confirmReceiverTip = new StringConfig("confirm_receiver_tip", this);
    public final StringConfig paySuccessNotifyTip = new StringConfig("pay_success_notify_tip", this);
    public final ListConfig<Integer> kindIdIsShown = new ListConfig<>("kind_id_is_shown", this, ListConfig.INT_PARSER);
    // xyq equip detail (xyqcbg EquipDetailActivity): share links of an equip and of an order, the new pet
    // page switch, the service phone shown for a frozen equip, and the PK entry's settings.
    public final StringConfig eidShareUrl = new StringConfig("eid_share_url", this);
    public final StringConfig orderShareUrl = new StringConfig("order_share_url", this);
    public final BooleanConfig newPetPage = new BooleanConfig("new_pet_page", this);
    public final StringConfig servicePhone = new StringConfig("service_phone", this);
    public final JsonConfig pkEntryConfig = new JsonConfig("pk_entry_config", this);
    // The notice of the trade history query service, accepted before the first query (xyqcbg/ivas/TradeHistoryHelper).
    public final StringConfig tradeHistoryNotice = new StringConfig("trade_history_notice", this);
    // Put-on-sale / sale-action texts and switches (xyqcbg PutOnSaleActivity, EquipListActivity, PhoneBindHelper,
    // XyqMenuHelper; viewholder/EquipSaleActionViewHolder).
    public final StringConfig acceptSmsTip = new StringConfig("accept_sms_tip", this);
    public final StringConfig coinOptionEmptyTip = new StringConfig("coin_option_empty_tip", this);
    public final StringConfig bindPhoneServerIds = new StringConfig("bind_phone_server_ids", this);
    public final BooleanConfig loginClose = new BooleanConfig("login_close", this);
    // The put-on-sale page's warning for a price above the suggested one; whether the XYQ
    // wallet offers credit pay; whether the feedback page's images go through suggest.py
    public final StringConfig exceedPriceTip = new StringConfig("exceed_price_tip", this);
    /**
     * Both fall back to false when their keys are missing.
     */
    public final BooleanConfig creditPaySwitch = new BooleanConfig("credit_pay_switch", this, false);
    public final BooleanConfig suggestMode = new BooleanConfig("suggest_mode", this, false);
    /** Search types whose equip list shows a filter bar, with the bar's labels: {search type: [label, ...]}. */
    public final JsonConfig filterBarLabels = new JsonConfig("filter_bar_labels", this);
    /** Kinds whose items can be bought from any server: their list searches the servers a role can buy from. */
    public final ListConfig<String> canBuyKindids = new ListConfig<>("can_buy_kindids", this, ListConfig.STRING_PARSER);
    /** Light search types: their lists search without the explicit serverid. */
    public final ListConfig<String> lightSearchTypes = new ListConfig<>("light_search_types", this, ListConfig.STRING_PARSER);
    /** Search types whose list offers the "can buy" server tip. */
    public final ListConfig<String> canBuyTipSearchTypes = new ListConfig<>("can_buy_tip_search_types", this, ListConfig.STRING_PARSER);
    /** The equip lists search all servers (overall search). */
    public final BooleanConfig overallServer = new BooleanConfig("overall_server", this, false);
    /** With the overall search: only the servers the role can buy from. */
    public final BooleanConfig canBuyServer = new BooleanConfig("can_buy_server", this, false);
    /** Items of other servers can be bought (cross-server buying). */
    public final BooleanConfig crossBuyEnabled = new BooleanConfig("cross_buy_enabled", this, false);

    /**
     * Builds a new map on each call from filter_bar_labels, each key a search type and its array's
     * items as strings, e.g. {"2": ["a","b"]} gives "2" -> [a, b]; a missing config gives an empty
     * map.
     */
    public java.util.Map<String, List<String>> getFilterBarLabels() {
        java.util.Map<String, List<String>> labels = new java.util.HashMap<>();
        JSONObject json = filterBarLabels.getValue();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String searchType = keys.next();
                JSONArray array = json.optJSONArray(searchType);
                ArrayList<String> list = new ArrayList<>();
                // The null test sits in the loop condition, so a value that is not an array still
                // gets an entry, with an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(array.optString(i));
                }
                labels.put(searchType, list);
            }
        }
        return labels;
    }

    /**
     * A null id answers false without consulting the list; the comparison is on strings, so "12"
     * matches only the string "12".
     */
    public boolean isCanBuyKind(String kindId) {
        return kindId != null && canBuyKindids.contains(kindId);
    }

    /**
     * Same rule as isCanBuyKind: null gives false, otherwise an exact string match in
     * light_search_types.
     */
    public boolean isLightSearchType(String searchType) {
        return searchType != null && lightSearchTypes.contains(searchType);
    }

    public boolean isCanBuyTipType(String searchType) {
        return searchType != null && canBuyTipSearchTypes.contains(searchType);
    }

    public boolean isCrossBuyEnabled() {
        return crossBuyEnabled.isEnabled();
    }
    /** The share panel: gen_poster / tieba switches and channel_groups (ShareDialog.factory). */
    public final JsonConfig shareDialogConfig = new JsonConfig("share_dialog_config", this);
    public final BooleanConfig instantTakeBackSwitch = new BooleanConfig("instant_take_back_switch", this);
    public final StringConfig limitOnSaleTip = new StringConfig("limit_on_sale_tip", this);

    /** The settings of one storage type ("storage_type_config" keyed by the type), or null. */
    public JSONObject getStorageTypeConfig(int storageType) {
        // null while configJson is unset, when storage_type_config is missing, or when the type
        // has no object under its decimal key, e.g. 2 reads "2".
        JSONObject all = configJson == null ? null : configJson.optJSONObject("storage_type_config");
        return all == null ? null : all.optJSONObject(String.valueOf(storageType));
    }

    /** The tip shown about the end of an equip's lock time. */
    public String getEndLockTimeTip() {
        // "" both before any load and when end_lock_time_tip is missing.
        return configJson == null ? "" : configJson.optString("end_lock_time_tip");
    }
    // Home entrances (ScrollHomeEntranceViewHolder, xyq HomeEntranceAdapter), the xyq bargain page
    // (cbg/activities/XyqNewBargainActivity) and the tx3 product home (ProductHomeFragment).
    public final BooleanConfig hideEmptyHomeEntrance = new BooleanConfig("hide_empty_home_entrance", this);
    public final BooleanConfig homeEntranceRedPoint = new BooleanConfig("home_entrance_red_point", this);
    public final BooleanConfig bargainNewToolbarSwitch = new BooleanConfig("bargain_new_toolbar_switch", this);
    public final BooleanConfig bargainGuideSwitch = new BooleanConfig("bargain_guide_switch", this);
    public final BooleanConfig bargainAiAssistantSwitch = new BooleanConfig("bargain_ai_assistant_switch", this);
    /** The bargain prepay (deposit bargain) settings (module/xyqbargain XyqBargainBusiness). */
    public final com.netease.cbg.module.xyqbargain.BargainPrepayInfoConfig bargainPrepayInfoConfig = new com.netease.cbg.module.xyqbargain.BargainPrepayInfoConfig(this);
    /** Whether a bought item limited to the official Android build offers the official version's download. */
    public final BooleanConfig officialDownloadEnabled = new BooleanConfig("official_download_enabled", this);
    /** Appended to the "moves to your account by itself" note of an order whose item transfers automatically. */
    public final StringConfig takeAwayNotice = new StringConfig("take_away_notice", this);
    /** The pickup tip of a paid order when its storage type has none of its own. */
    public final StringConfig defaultTakeAwayTip = new StringConfig("default_take_away_tip", this);
    /** The notice the wallet page shows while the wallet is being prepared (empty: none). */
    public final StringConfig walletPrepareTips = new StringConfig("wallet_prepare_tips", this);
    // The equip detail's description and tips (EquipInfoActivity)
    /** The description is drawn from the detail's own data (cbgDatas), not the web page. */
    public final BooleanConfig specialDescLayout = new BooleanConfig("special_desc_layout", this);
    /** Role descriptions come as tabs. */
    public final BooleanConfig cloudDescMenu = new BooleanConfig("cloud_desc_menu", this);
    /** The description tabs carry a menu tab. */
    public final BooleanConfig descTabMenu = new BooleanConfig("desc_tab_menu", this);
    /** The description's menu items of a role, and of the alternate (storage type 2) items. */
    public final ListConfig<String> descMenus = new ListConfig<>("desc_menus", this, ListConfig.STRING_PARSER);
    public final ListConfig<String> altDescMenus = new ListConfig<>("alt_desc_menus", this, ListConfig.STRING_PARSER);
    /** The description tabs' names are read from the detail's display content. */
    public final BooleanConfig parseEquipDataTabs = new BooleanConfig("parse_equip_data_tabs", this);
    /** The detail is asked for by the equip's eid when it has one. */
    public final BooleanConfig queryByEid = new BooleanConfig("query_by_eid", this);
    /** The guide to items still in their fair-show period is shown once. */
    public final BooleanConfig unpassFairGuideEnabled = new BooleanConfig("unpass_fair_guide_enabled", this);
    /** Storage types whose details show the coupon row. */
    public final ListConfig<Integer> couponStorageTypes = new ListConfig<>("coupon_storage_types", this, ListConfig.INT_PARSER);
    /** The detail offers the equip share. */
    public final BooleanConfig equipShare = new BooleanConfig("equip_share", this);
    /** The tip of an item locked after migrating servers. */
    public final StringConfig migrateLockTip = new StringConfig("migrate_lock_tip", this);
    /** The product's help pages (EditDescribeV2Activity). */
    public final HelpLinks helpLinks = new HelpLinks(this);

    // The multi-game "me" page (cbg.fragments.MeFragment)
    /** The "my bargains" entry is shown. */
    public final BooleanConfig showBargain = new BooleanConfig("show_bargain", this);
    /** The cover image of the page (shown once it is in the image cache). */
    public final StringConfig meCoverUrl = new StringConfig("me_cover_url", this);
    /** The sprite (精灵问答) entry is shown. */
    public final BooleanConfig enableSpirit = new BooleanConfig("enable_spirit", this);
    /** The wallet guide is shown once. */
    public final BooleanConfig showWalletGuide = new BooleanConfig("show_wallet_guide", this);
    /** The coupon tip above the wallet is shown while the user has coupons. */
    public final BooleanConfig enableCouponTips = new BooleanConfig("enable_coupon_tips", this);
    /** The wallet entry opens the new wallet. */
    public final BooleanConfig useNewWallet = new BooleanConfig("use_new_wallet", this);

    // The pages of the multi-game home (ProductMainActivity): its home page and middle tab
    /** The home page is MainHomeFragmentV3. */
    public final BooleanConfig useHomeV3 = new BooleanConfig("use_home_v3", this);
    /** The home page is MainHomeFragmentV2 (the second new main home). */
    public final BooleanConfig useHomeV2 = isNewMainhomeV2;
    /** The home page is MainHomeFragmentV4 (the fourth new main home) with the category tab in the middle. */
    public final BooleanConfig useCategoryTab = isNewMainhomeV4;
    /** The middle tab is the overall search. */
    public final BooleanConfig useOverallSearch = new BooleanConfig("use_overall_search", this);

    // The multi-game topic page (AutoTopicActivity)
    /** The topic's answer fills the filter bars from its filter conditions (else from its filter headers). */
    public final BooleanConfig useFilterConditions = new BooleanConfig("use_filter_conditions", this);
    /** The topic page shows the search bar. */
    public final BooleanConfig showSearchBar = new BooleanConfig("show_search_bar", this);
    /** The topic's equips are asked with the product's own search config. */
    public final BooleanConfig useCustomSearchConfig = new BooleanConfig("use_custom_search_config", this);
    /** A chosen server with cross-server servers turns the cross-server search on. */
    public final BooleanConfig syncCrossServer = new BooleanConfig("sync_cross_server", this);

    /** The description tabs ([{"label": name}]) of the config, or null when it has none. */
    public JSONArray getDescTabs() {
        // desc_tabs is read as text and parsed here; optString also turns an array value into its
        // JSON text, so either form parses.
        String tabs = getString("desc_tabs");
        if (TextUtils.isEmpty(tabs)) {
            return null;
        }
        try {
            return new JSONArray(tabs);
        } catch (JSONException e) {
            // Malformed JSON gives null instead of an exception, the same answer as a blank value.
            return null;
        }
    }
    public final StringConfig tx3TipUrl = new StringConfig("tx3_tip_url", this);

    /**
     * The tip for an equip that can be taken only on one platform, by its platform_type (1 iOS,
     * 2 Android, 3 PC); "" for an equip without a platform limit.
     */
    public String getPlatformLimitTip(int platformType) {
        switch (platformType) {
            case 1:
                return iosOnlyTip.value();
            case 2:
                return androidOnlyTip.value();
            case 3:
                return pcOnlyTip.value();
            default:
                return "";
        }
    }

    // Alipay receipts of the wallet (module/wallet WalletPaymentsActivity, module/onsale AlipayOpenAccountFragment).
    public final BooleanConfig alipayPaymentsSwitch = new BooleanConfig("alipay_payments_enabled", this);
    public final StringConfig alipayProtocolText = new StringConfig("alipay_protocol_text", this);
    public final StringConfig alipayProtocolUrl = new StringConfig("alipay_protocol_url", this);
    public final StringConfig alipayOpenAccountTips = new StringConfig("alipay_open_account_tips", this);
    public final StringConfig alipayFaqUrl = new StringConfig("alipay_faq_url", this);

    /** A note on withdrawing the wallet's balance, under the balances of the order confirm page's wallet help. */
    public final StringConfig withdrawTip = new StringConfig("withdraw_tip", this);

    /** The entry the pay setting page (cbg.fragment.PaySettingFragment) shows while an advertise is configured. */
    public final AdvertiseConfigItem paySettingAdvertise = new AdvertiseConfigItem("pay_setting_advertise", this);

    /** The wallet's records show an Alipay receipts tab. */
    public boolean isAlipayPaymentsEnabled() {
        return alipayPaymentsSwitch.isTrue();
    }

    /** Whether equips are asked for by their eid (else by their order number). */
    private final BooleanConfig eidEnabled = new BooleanConfig("eid_enabled", this);

    public boolean isEidEnabled() {
        return eidEnabled.isEnabled();
    }

    /** A path of the recommendation service under its root URL. */
    public String getRecommdHttpUrl(String path) {
        // Joins with exactly one slash: "R/" and "/p" give "R/p", "R" and "p" give "R/p", and "R/"
        // and "p" give "R/p"; an empty root returns the path unchanged.
        String root = getRecommendRootUrl();
        if (TextUtils.isEmpty(root)) {
            return path;
        }
        if (root.endsWith("/") && path.startsWith("/")) {
            return root + path.substring(1);
        }
        return root.endsWith("/") || path.startsWith("/") ? root + path : root + "/" + path;
    }

    /** The tip shown on a wallet payment's capital-lock mark. */
    public String getCapitalLockTip() {
        // "" both before any load and when capital_lock_tip is missing.
        return configJson == null ? "" : configJson.optString("capital_lock_tip");
    }

    /** The pre-authorized pay tips ("pre_authorized_pay_tips": [{title, desc}]), in order. */
    public List<kotlin.Pair<String, String>> getPreAuthorizedPayTipsList() {
        // A new list on each call, empty when configJson or the key is missing; entries that are
        // not objects are skipped, and a missing title or desc becomes "".
        List<kotlin.Pair<String, String>> tips = new ArrayList<>();
        JSONArray array = configJson == null ? null : configJson.optJSONArray("pre_authorized_pay_tips");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    tips.add(new kotlin.Pair<>(item.optString("title"), item.optString("desc")));
                }
            }
        }
        return tips;
    }

    /** Whether channel-account equips take part in the condition data transfer (ConditionDataTransfer). */
    public final BooleanConfig channelEquipSwitch = new BooleanConfig("channel_equip_switch", this);

    // The favourites' goods types (module/collect XyqCollectFourthTabImpl): {"name": shown, "value": goods_type sent}.
    public final ListConfig<JSONObject> collectGoodsTypes = new ListConfig<>("collect_goods_types", this,
            (array, index) -> array.getJSONObject(index));

    // 第三方账号登录: 拉起游戏客户端授权的链接、游戏客户端包名、最低版本号、版本过低时的引导动作
    public final StringConfig thirdLoginScheme = new StringConfig("third_login_scheme", this);
    public final StringConfig thirdLoginPackageName = new StringConfig("third_login_package_name", this);
    public final IntConfig thirdLoginMinVersionCode = new IntConfig("third_login_min_version_code", this);
    public final StringConfig thirdLoginInnerAction = new StringConfig("third_login_inner_action", this);

    // 支持校验报告的商品类型 (storage_type)
    public final ListConfig<Integer> equipReportStorageTypes = new ListConfig<>("equip_report_storage_types", this, ListConfig.INT_PARSER);
    // 页面路由: 按业务分组的页面链接
    public final ProductRoutes routes = new ProductRoutes(new JsonConfig("routes", this));

    // The home and me pages' names for items above
    public final ListConfig<HomeEntrance> defaultHomeEntrances = homeEntrance;
    /**
     * Each of these is the same object as the field it is set from: registerEntrance and
     * enableMyRegister both follow support_register, and recommendListEnabled, recommendEnabled
     * and forceRecommendHome all follow is_recommend_list.
     */
    public final BooleanConfig buyerAndSellerEntrance = showBuyerAndSellerFuncsTab;
    public final BooleanConfig registerEntrance = supportRegister;
    public final BooleanConfig enableMyRegister = supportRegister;
    public final BooleanConfig enableHelpCenter = showHelpCenter;
    public final BooleanConfig enableOnlineServer = showOnlineService;
    public final BooleanConfig enableWechatTip = wechatShowTipEntrance;
    public final StringConfig wechatTipUrl = wechatUrl;
    public final BooleanConfig useRecommendHome = isRecommendHome;
    public final BooleanConfig recommendListEnabled = isRecommendList;
    public final BooleanConfig recommendEnabled = isRecommendList;
    public final BooleanConfig forceRecommendHome = isRecommendList;

    // 未登录时是否可浏览首页商品
    public final BooleanConfig allowBrowseWithoutLogin = new BooleanConfig("allow_browse_without_login", this);
    // 游客模式: like browsing without login, the home list's see-all opens the list without asking to log in (GameEquipListBottomViewHolder)
    public final BooleanConfig guestMode = new BooleanConfig("guest_mode", this);
    // 首页商品列表标题: 未登录时(html)、登录后
    public final StringConfig browseTitleHtml = new StringConfig("browse_title_html", this);
    public final StringConfig loginTitleText = new StringConfig("login_title_text", this);
    // 订单: 删除入口、取回状态、抽签、退款进度的开关, 交易成功后展示的商品类型
    public final BooleanConfig orderDeleteSwitch = new BooleanConfig("order_delete_switch", this);
    public final BooleanConfig pickUpStatusSwitch = new BooleanConfig("pick_up_status_switch", this);
    public final BooleanConfig randomDrawSwitch = new BooleanConfig("random_draw_switch", this);
    /**
     * Same object as randomDrawSwitch.
     */
    public final BooleanConfig randomDraw = randomDrawSwitch;
    public final BooleanConfig refundProgressSwitch = new BooleanConfig("refund_progress_switch", this);
    public final ListConfig<Integer> tradeSuccessStorageTypes = new ListConfig<>("trade_success_storage_types", this, ListConfig.INT_PARSER);

    /** The configured topics (topic_config) under the home holders' names. */
    public List<JSONObject> getTopicList() {
        // Each call builds a fresh list through getTopicConfigs, so repeated calls return
        // different list objects; getAutoTopics below behaves the same.
        return getTopicConfigs();
    }

    public List<JSONObject> getAutoTopics() {
        return getTopicConfigs();
    }

    /** A page of the product's site: app-api paths on the API host, others on the base host; a full URL as it is. */
    public String getUrl(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        if (path != null && (path.startsWith("app-api/") || path.startsWith("/app-api/"))) {
            return RequestSender.joinUrl(getApiUrl(), path);
        }
        return RequestSender.joinUrl(getBaseUrl(), path);
    }

    /**
     * Same as getUrl, so a non-app-api path still goes to the base root.
     */
    public String getApiUrl(String path) {
        return getUrl(path);
    }

    /**
     * Another name for getUrl with the same three cases.
     */
    public String buildUrl(String path) {
        return getUrl(path);
    }

    // 商品详情(买家): 购物车、卖家列表预请求、抽签倒计时、微信引导的开关, 抽签期的预授权支付提示
    public final BooleanConfig cartEnabled = new BooleanConfig("cart_enabled", this);
    public final BooleanConfig sellerListPreRequest = new BooleanConfig("seller_list_pre_request", this);
    public final BooleanConfig randomDrawCountdownEnabled = new BooleanConfig("random_draw_countdown_enabled", this);
    public final BooleanConfig wechatGuideEnabled = new BooleanConfig("wechat_guide_enabled", this);
    // the WeChat reminder guide's title and text, and its service page (the WeChat tip page)
    public final StringConfig wechatGuideTitle = new StringConfig("wechat_guide_title", this);
    public final StringConfig wechatGuideDesc = new StringConfig("wechat_guide_desc", this);
    /**
     * Same object as wechatUrl, which isWechatShowTip also reads.
     */
    public final StringConfig wechatReminderUrl = wechatUrl;
    // 坐骑卡片 (sd): the card images' file name -> url map; without it the cards use the product's static files
    public final JsonConfig mountImageConfig = new JsonConfig("mount_image_config", this);
    /**
     * A single string under pre_authorized_pay_tip, apart from the pre_authorized_pay_tips list
     * that getPreAuthorizedPayTipsList reads.
     */
    public final StringConfig preAuthorizedPayTips = new StringConfig("pre_authorized_pay_tip", this);
    // 锁定商品的说明 ({"content": ...})
    private final JsonConfig lockedTipsConfig = new JsonConfig("locked_tips_config", this);

    /** Whether the equip's bargain goes through the second bargain page (v2 or v3 bargains). */
    public boolean isBargainV2Enabled(Equip equip) {
        return canAcceptBargainV2 || canAcceptBargainV3.isTrue();
    }

    /**
     * A fresh LockedTipsConfig on each call, with "" content when the JSON or its content is
     * missing, so callers need no null check.
     */
    public LockedTipsConfig getLockedTipsConfig() {
        JSONObject json = lockedTipsConfig.value();
        return new LockedTipsConfig(json == null ? "" : json.optString("content"));
    }

    /** The explanation shown on a locked equip's mark. */
    public static class LockedTipsConfig {
        private final String content;

        LockedTipsConfig(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getLockedTipText() {
            return content;
        }
    }

    /** The official game package offered for download and its tips ("game_apk_config"). */
    public final com.netease.cbg.game.GameApkConfig gameApkConfig = new com.netease.cbg.game.GameApkConfig(new JsonConfig("game_apk_config", this));
    /** The same config under the names the install-failure dialog and guide read it. */
    public final com.netease.cbg.game.GameApkConfig gameApkInstallConfig = gameApkConfig;
    /**
     * gameApkInstallConfig and cpsGameConfig hold the gameApkConfig object, and getGameApkConfig
     * and getApkInstallConfig both return it too.
     */
    public final com.netease.cbg.game.GameApkConfig cpsGameConfig = gameApkConfig;

    public com.netease.cbg.game.GameApkConfig getGameApkConfig() {
        return gameApkConfig;
    }

    public com.netease.cbg.game.GameApkConfig getApkInstallConfig() {
        return gameApkConfig;
    }

    // 相似物品弹窗 ({"link": {"url": ...}}): the page the similar-equip dialog's link opens
    public final SimilarEquipConfig similarEquipConfig = new SimilarEquipConfig(new JsonConfig("similar_equip_config", this));

    /** The similar-equip dialog's settings (XyqSimilarEquipListDialog). */
    public static class SimilarEquipConfig {
        private final JsonConfig config;

        SimilarEquipConfig(JsonConfig config) {
            this.config = config;
        }

        /**
         * Always returns a LinkConfig, with url "" when the config, its link object or link.url is
         * missing.
         */
        public LinkConfig getLinkConfig() {
            JSONObject json = config.value();
            JSONObject link = json == null ? null : json.optJSONObject("link");
            return new LinkConfig(link == null ? "" : link.optString("url"));
        }
    }

    // 角色转移 ({"server_name_switch": true}): whether the role-transfer row names the servers beside the platforms
    public final RoleTransferConfig roleTransferConfig = new RoleTransferConfig(new JsonConfig("role_transfer_config", this));

    /** The role-transfer row's settings (viewholder.RoleTransferViewHolder). */
    public static class RoleTransferConfig {
        public final ConfigSwitch serverNameSwitch;

        RoleTransferConfig(JsonConfig config) {
            // The config and key are kept and looked up at each isOpen call rather than read once
            // here.
            serverNameSwitch = new ConfigSwitch(config, "server_name_switch");
        }
    }

    /** One on/off key of a JSON config, off when the config or the key is missing. */
    public static class ConfigSwitch {
        private final JsonConfig config;
        private final String key;

        ConfigSwitch(JsonConfig config, String key) {
            this.config = config;
            this.key = key;
        }

        /**
         * false when the config yields no object, or the key is missing or not true.
         */
        public boolean isOpen() {
            JSONObject json = config.value();
            return json != null && json.optBoolean(key);
        }
    }

    /** A configured link: the url a text opens. */
    public static class LinkConfig {
        private final String url;

        LinkConfig(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    // 首页入口是否使用自定义(广告配置的)图标
    public final BooleanConfig supportCustomEntranceIcon = new BooleanConfig("support_custom_entrance_icon", this);

    // The config groups read from this file
    private final ProductConfigSource configSource = new ProductConfigSource(this);
    // H5页面路径 (config_h5app_path)
    public final H5AppPathConfigGroup h5AppPathConfig = new H5AppPathConfigGroup(configSource);
    /** The message types whose detail is an H5 page (h5AppPathConfig.msgDetail) rather than the native screen. */
    public final ListConfig<Integer> messageH5Types = new ListConfig<>("message_h5_types", this, ListConfig.INT_PARSER);
    /** The cross-server discount list page (viewholder.CrossServerLimitDiscountViewHolder's "more"). */
    public final com.netease.cbg.router.SearchRouter.H5Entry crossDiscountEntry =
            new com.netease.cbg.router.SearchRouter.H5Entry(() -> h5AppPathConfig.getCrossServerDiscountList());

    /** The product takes bargains on an equip of this storage type. */
    public boolean canBargain(Equip equip) {
        // Reads equip.storage_type, so the equip must not be null; the answer is that of
        // isBargainEnabledFor for its storage type.
        return isBargainEnabledFor(equip.storage_type);
    }

    // 分类页: 各种类的高级筛选 ({kindid: 筛选key}) 与横幅 ([{id, type, title, image, ...}])
    private final JsonConfig advanceFilterKeys = new JsonConfig("advance_filter_keys", this);
    /**
     * Each element is an object handed to Banner.parse; getBanner searches the result.
     */
    private final ListConfig<com.netease.cbgbase.model.Banner> banners = new ListConfig<>("banners", this,
            (array, index) -> com.netease.cbgbase.model.Banner.parse(array.getJSONObject(index)));

    /** The advance filter of a kind, or null when it has none. */
    public String getFilterKey(int kindid) {
        // kindid is looked up as its decimal string, e.g. 7 reads "7"; a missing config, a missing
        // entry and an empty string all give null.
        JSONObject keys = advanceFilterKeys.value();
        String key = keys == null ? null : keys.optString(String.valueOf(kindid), null);
        return TextUtils.isEmpty(key) ? null : key;
    }

    /** The banner of that id, or null. */
    public com.netease.cbgbase.model.Banner getBanner(int id) {
        // First banner with a matching id wins; null when none matches.
        for (com.netease.cbgbase.model.Banner banner : banners.getList()) {
            if (banner.id == id) {
                return banner;
            }
        }
        return null;
    }

    // 定金还价: 介绍页开关、说明页、权益说明、按钮文案
    public final BooleanConfig bargainPrepayIntroEnabled = new BooleanConfig("bargain_prepay_intro_enabled", this);
    public final BargainSettings bargain = new BargainSettings(this);
    public final BargainPrepayBenefit bargainPrepay = new BargainPrepayBenefit(this);
    public final BargainButtonTexts bargainConfig = new BargainButtonTexts(this);

    /** The locked-equip tip under the order rows' name. */
    public LockedTipsConfig getEquipLockConfig() {
        return getLockedTipsConfig();
    }

    // 购物车: 是否可直接支付所选订单
    public final BooleanConfig cartPaySwitch = new BooleanConfig("cart_pay_switch", this);
    // 商品列表: 角色商品按大区/服务器展示 (跨服、跨区产品), 展示租号平台信息; 平台图标展示开关
    public final BooleanConfig crossServerProduct = new BooleanConfig("is_cross_server_product", this);
    public final BooleanConfig crossAreaProduct = new BooleanConfig("is_cross_area_product", this);
    public final BooleanConfig showRentServerInfo = new BooleanConfig("show_rent_server_info", this);
    /**
     * Wraps platform_display_switch; getSwitch hands out the wrapped BooleanConfig itself.
     */
    public final PlatformDisplay platformDisplay = new PlatformDisplay(new BooleanConfig("platform_display_switch", this));

    /** Whether list rows show an equip's platform icon and server line. */
    public static class PlatformDisplay {
        private final BooleanConfig platformSwitch;

        PlatformDisplay(BooleanConfig platformSwitch) {
            this.platformSwitch = platformSwitch;
        }

        public BooleanConfig getSwitch() {
            return platformSwitch;
        }
    }

    // The put-on-sale options' texts (module/onsale): seller discount introduction, bid draw tip,
    // pay-later title and description
    public final com.netease.cbg.module.onsale.OnSaleConfig onSaleConfig = new com.netease.cbg.module.onsale.OnSaleConfig(this);
    public final com.netease.cbg.module.onsale.PayLaterConfig payLater = new com.netease.cbg.module.onsale.PayLaterConfig(this);
    // the share promotion (达人推广帮卖) of the put-on-sale page (DistributionOnSaleViewHolder): help and licence pages, tracking
    public final com.netease.cbg.module.onsale.SharePromotionConfig sharePromotion = new com.netease.cbg.module.onsale.SharePromotionConfig(this);

    // 宠物列表的配置项 (module/equiplist PetPeiziViewHolder): each option's icon, {"<option label>": "<icon url>"}
    public final JsonConfig petPeiziIcons = new JsonConfig("pet_peizi_icons", this);

    /** The icon of the pet option labelled [name], or null when the product gives none. */
    @Nullable
    public String getPeiziIconUrl(String name) {
        // optString gives "" for a name that has no icon, and the emptiness check turns that, like
        // an empty configured URL, into null.
        JSONObject icons = petPeiziIcons.value();
        String url = icons == null ? null : icons.optString(name);
        return TextUtils.isEmpty(url) ? null : url;
    }

    // 上架: 允许买家询价拆售 (module/onsale SplitSellPriceAskViewHolder); off unless the product turns it on
    public final SplitSellInquiry splitSellInquiry = new SplitSellInquiry(new BooleanConfig("split_sell_inquiry_switch", this));

    /** Whether the sell screen offers buyers' split-sale inquiries. */
    public static class SplitSellInquiry {
        /**
         * Wraps split_sell_inquiry_switch; getSwitch hands out the wrapped object itself.
         */
        private final BooleanConfig inquirySwitch;

        SplitSellInquiry(BooleanConfig inquirySwitch) {
            this.inquirySwitch = inquirySwitch;
        }

        public BooleanConfig getSwitch() {
            return inquirySwitch;
        }
    }

    // The publish tab popup (dialog.PublishTabPopWindow): its title, the sell guide page, the intro bar, the idle entry group.
    public final StringConfig publishDialogTitle = new StringConfig("publish_dialog_title", this);
    public final StringConfig sellGuideUrl = new StringConfig("sell_guide_url", this);
    public final StringConfig publishTabIntroAction = new StringConfig("publish_tab_intro_action", this);
    public final StringConfig publishTabIntroIcon = new StringConfig("publish_tab_intro_icon", this);
    public final StringConfig publishTabIntroDarkIcon = new StringConfig("publish_tab_intro_dark_icon", this);
    public final StringConfig publishTabIntroTitle = new StringConfig("publish_tab_intro_title", this);
    public final StringConfig publishTabIntroSubTitle = new StringConfig("publish_tab_intro_sub_title", this);
    /**
     * Group settings built with this instance and their own key; their parsing lives in those
     * group classes.
     */
    public final com.netease.cbg.config.group.MainTabPublishGroup mainTabPublishGroup =
            new com.netease.cbg.config.group.MainTabPublishGroup(this, "main_tab_publish");
    public final com.netease.cbg.config.group.H5AppPathConfigGroup.PathGroup h5AppPathGroup =
            new com.netease.cbg.config.group.H5AppPathConfigGroup.PathGroup(this, "h5app_path");
    /** Whether the product sells idle items (the idle price range and go-on-sale entry of the publish popup). */
    public final BooleanConfig idleSellSupported = new BooleanConfig("idle_sell_supported", this);
    /** Whether the product's equip lists use the new item style (NewEquipHolder). */
    public final BooleanConfig newEquipStyle = new BooleanConfig("new_equip_style", this);
    /** The cross-server discount rules and title (helper.CrossServerLimitDiscountHelper). */
    public final com.netease.cbg.config.group.CrossServerDiscountConfig groupConfig =
            new com.netease.cbg.config.group.CrossServerDiscountConfig(this, "cross_server_discount");
    /** Where the sell-price assistant's bar places the last sale price (viewholder.PriceAssistantHolder). */
    public final com.netease.cbg.config.group.PriceAssistantConfigGroup priceAssistantConfig =
            new com.netease.cbg.config.group.PriceAssistantConfigGroup(this, "price_assistant");

    // The multi-game home pages (fragments.MainHomeFragmentV2-V4).
    /** The home list comes from the recommendation service (recommend.py?act=recommd_home). */
    public final BooleanConfig recommendHomeEnabled = new BooleanConfig("recommend_home_enabled", this);
    /** The home list is its first page only: no paging and no "see all". */
    public final BooleanConfig hideSeeAll = new BooleanConfig("hide_see_all", this);
    /** An empty home list shows the product's own text (and no list decoration). */
    public final BooleanConfig customEmptyResult = new BooleanConfig("custom_empty_result", this);
    public final StringConfig emptyResultText = new StringConfig("empty_result_text", this);
    /** The equip list opened from the home page offers its filter. */
    public final BooleanConfig showEquipListFilter = new BooleanConfig("show_equip_list_filter", this);
    /**
     * equipListFilter and showFilterItem hold the same object as showEquipListFilter.
     */
    public final BooleanConfig equipListFilter = showEquipListFilter;
    public final BooleanConfig showFilterItem = showEquipListFilter;
    /** The title over the home list's equips ("new equips"), html allowed. */
    public final StringConfig newEquipsTitle = new StringConfig("new_equips_title", this);
    /** The title between the home list's decorations. */
    public final StringConfig decorateTitle = new StringConfig("decorate_title", this);
    /** The home page shows the buyer/seller tab entrance instead of the register and all-equips entries. */
    public final BooleanConfig showBuyerSellerTab = new BooleanConfig("show_buyer_seller_tab", this);
    /** The home page shows the "my register" / "my equips" entries (else a "more equips" entry). */
    public final BooleanConfig showRegisterAndAllEquip = new BooleanConfig("show_register_and_all_equip", this, true);
    /** The home list asks the server for these kinds to be left out, and whether fair-show equips are passed. */
    public final StringConfig homeExcludeKindIds = new StringConfig("home_exclude_kindids", this);
    public final StringConfig homePassFairShow = new StringConfig("home_pass_fair_show", this);
    /** The columns of the home page's entrance grid. */
    public final IntConfig homeEntranceColumns = new IntConfig("home_entrance_columns", this, 4);
    /** The local topics of the home page ("local_topics": title, params of the equip list it opens ...). */
    public final ListConfig<JSONObject> localTopics = new ListConfig<>("local_topics", this,
            (array, index) -> array.getJSONObject(index));

    /**
     * Returns the ListConfig's own list rather than a copy.
     */
    public List<JSONObject> getLocalTopics() {
        return localTopics.getList();
    }
    /** A server chosen on the home page decides again whether the user has an account there. */
    public final BooleanConfig syncAccountOnServerChange = new BooleanConfig("sync_account_on_server_change", this);

    // 我的商品列表: 是否列出账号下全部角色的商品
    public final BooleanConfig useAllEquips = new BooleanConfig("use_all_equips", this);

    // 收藏列表中可查找相似商品(估价)的种类
    public final ListConfig<Integer> similarSearchKinds = new ListConfig<>("similar_search_kinds", this, ListConfig.INT_PARSER);
    // 各页面顶部横幅 ([{title, image_url, url}], 按页面标题取)
    private final ListConfig<com.netease.cbgbase.model.PageInfoBannerInfo> pageBanners = new ListConfig<>("page_banners", this,
            (array, index) -> com.netease.cbgbase.model.PageInfoBannerInfo.parse(array.getJSONObject(index)));

    /** The banner of the page with that title, or null. */
    public com.netease.cbgbase.model.PageInfoBannerInfo getBannerByTitle(String title) {
        // Exact title match, first wins; TextUtils.equals also treats two null titles as equal.
        for (com.netease.cbgbase.model.PageInfoBannerInfo info : pageBanners.getList()) {
            if (TextUtils.equals(info.title, title)) {
                return info;
            }
        }
        return null;
    }

    // 即时通讯: 连接失败后重建频道的最多次数
    public final ImConfig imConfig = new ImConfig(new IntConfig("im_max_reconnect_count", this, 3));

    /**
     * Holds the reconnect limit, which is 3 when im_max_reconnect_count is missing.
     */
    public static class ImConfig {
        public final IntConfig maxReconnectCount;

        ImConfig(IntConfig maxReconnectCount) {
            this.maxReconnectCount = maxReconnectCount;
        }
    }
}
