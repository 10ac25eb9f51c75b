/*
 * Holds the app's hand-maintained global configuration as one lazily built singleton.
 * ExtraFileConfig loads the main and environment JSON files, and each typed *Config field reads
 * one key from them. parseConfig copies raw values into plain fields, then refreshes the brand
 * flag, the main-thread error catcher, the log-upload cache and the static-file regex map, and
 * notifies configSource. loadConfig then passes the new DNS settings to HttpDns. The object also
 * acts as RequestSender's UrlProvider, choosing test-server or configured CGI roots. Most methods
 * and parsers first ask ThunderUtil.canDrop with the static thunderState, and when it agrees they
 * return ThunderUtil.drop's result instead of running their own body.
 */
package com.netease.cbg.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.autoissue.Submitter;
import com.netease.cbg.channel.model.ChannelEntrance;
import com.netease.cbg.common.AdvertiseManager;
import com.netease.cbg.common.AdvertiseTextFormatter;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.ServerUrls;
import com.netease.cbg.exception.ExceptionCatchConfigModel;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.LogUploadStrategy;
import com.netease.cbg.helper.ThirdLoginHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.ChannelOption;
import com.netease.cbg.network.RequestSender;
import com.netease.cbg.util.UrsAuthLoginHelper;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbgbase.common.KeyValue;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.HttpDns;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbg.config.group.global.JaegerTracingConfigGroup;
import com.netease.cbgbase.staticfile.config.BooleanConfig;
import com.netease.cbgbase.staticfile.config.DoubleConfig;
import com.netease.cbgbase.staticfile.config.JsonConfig;
import com.netease.cbgbase.staticfile.config.ListConfig;
import com.netease.cbgbase.staticfile.config.LongConfig;
import com.netease.cbgbase.staticfile.config.StringConfig;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.web.scheme.SchemeResolver;
import com.netease.xyqcbg.AppHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放人工配置项
 */
public class GlobalManualConfig extends ExtraFileConfig implements RequestSender.UrlProvider {

    /**
     * Builds the single instance on the first get(); the private constructor can only be reached
     * through here.
     */
    private static LazyValue<GlobalManualConfig> instanceHolder = new LazyValue<GlobalManualConfig>() {
        @Override
        protected GlobalManualConfig init() {
            return new GlobalManualConfig();
        }
    };

    /**
     * Builds the AdvertiseManager that getProductInfo returns, using the ad product name that the
     * singleton holds when it is first built.
     */
    private static LazyValue<AdvertiseManager> productInfoHolder = new LazyValue<AdvertiseManager>() {
        @Override
        protected AdvertiseManager init() {
            String adProductName = GlobalManualConfig.getInstance().adProductsAppName.value();
            // Channel builds use the channel-specific name instead. For example, a name "n" gives
            // the manager the key "n_no_product".
            if (AppType.getInstance().isChannel()) {
                adProductName = GlobalManualConfig.getInstance().adProductsAppNameChannels.value();
            }
            return new AdvertiseManager(AppHolder.getAppContext(),
                    adProductName + "_no_product",
                    AdvertiseTextFormatter.format(adProductName, "no_product"));
        }
    };
    /**
     * Set only by updateBrandFlag. It starts false, and a later parse with an empty model list
     * leaves it at its previous value.
     */
    private boolean brandEnabled = false;

    /**
     * Passes the main file name and its environment-specific file name to ExtraFileConfig.
     * applyConfig runs after this class's field initializers, so every typed config field exists
     * when loading starts.
     */
    private GlobalManualConfig() {
        super("global_manual_center.json", "global_manual_center_env.json");
        applyConfig();
    }

    public static GlobalManualConfig getInstance() {
        // Each hooked method passes its own fixed id to ThunderUtil together with its arguments
        // and, for instance methods, this object.
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, null, thunderState, true, 2957)) {
            return (GlobalManualConfig) ThunderUtil.drop(new Object[0], null, null, thunderState, true, 2957);
        }
        return instanceHolder.get();
    }

    /**
     * Shared with config groups such as JaegerTracingConfigGroup. parseConfig calls notifyChanged
     * on it at the end of every parse.
     */
    private final GlobalConfigSource configSource = new GlobalConfigSource(this);
    public final JaegerTracingConfigGroup jaegerTracingConfigGroup = new JaegerTracingConfigGroup(configSource);

    public final ListConfig<String> androidSchemeList = new ListConfig<>(
            "android_scheme_list", this, new ListConfig.Parser() {
        @Override
        public Object get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2993)) {
                    return (String) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2993);
                }
            }
            // Each item is an object, and only its "scheme" string is kept. updateSchemeList
            // prefers this list over androidSupportAppJumpScheme whenever this one is non-empty.
            return array.getJSONObject(index).getString("scheme");
        }
    });

    public final ListConfig<ServerUrls.ServerEntry> rootUrlConfig = new ListConfig<>(
            "root_url_config", this,
            new ListConfig.Parser<ServerUrls.ServerEntry>() {
                @Override
                public ServerUrls.ServerEntry get(JSONArray array,
                                                  int index) throws JSONException {
                    if (thunderState != null) {
                        Class[] clsArr = {JSONArray.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2992)) {
                            return (ServerUrls.ServerEntry) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2992);
                        }
                    }
                    // A missing "name" or "prefix" throws JSONException through getString.
                    // "prefix" is stored as the entry's host.
                    JSONObject jsonObject = array.getJSONObject(index);
                    ServerUrls.ServerEntry serverEntry = new ServerUrls.ServerEntry();
                    serverEntry.name = jsonObject.getString("name");
                    serverEntry.host = jsonObject.getString("prefix");
                    return serverEntry;
                }
            });
    public final ListConfig<ServerUrls.ServerEntry> centerRootUrlConfig = new ListConfig<>(
            "center_root_url_config", this,
            new ListConfig.Parser<ServerUrls.ServerEntry>() {
                @Override
                public ServerUrls.ServerEntry get(JSONArray array,
                                                  int index) throws JSONException {
                    if (thunderState != null) {
                        Class[] clsArr = {JSONArray.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2991)) {
                            return (ServerUrls.ServerEntry) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2991);
                        }
                    }
                    // Unlike rootUrlConfig, this parser uses opt* reads, so absent keys become
                    // empty strings. "suffix" fills url and "prefix" fills host.
                    JSONObject jsonObject = array.getJSONObject(index);
                    ServerUrls.ServerEntry serverEntry = new ServerUrls.ServerEntry();
                    serverEntry.name = jsonObject.optString("name");
                    serverEntry.url = jsonObject.optString("suffix");
                    serverEntry.host = jsonObject.optString("prefix");
                    return serverEntry;
                }
            });
    public final ListConfig<KeyValue<String, String>> feedbackCategories = new ListConfig<>(
            "feedback_categories", this, new ListConfig.Parser() {
        @Override
        public Object get(JSONArray array, int index) throws JSONException {
            // Each item is a two-element array [key, label]. For example, ["a","b"] becomes
            // KeyValue a→b, and a shorter array throws JSONException.
            JSONArray data = array.getJSONArray(index);
            String key = data.getString(0);
            String value = data.getString(1);
            return new KeyValue<>(key, value);
        }
    });
    public final ListConfig<KeyValue<String, String>> xyqFeedbackCategories = new ListConfig<>(
            "xyq_feedback_categories", this, new ListConfig.Parser() {
        @Override
        public Object get(JSONArray array, int index) throws JSONException {
            JSONArray data = array.getJSONArray(index);
            String key = data.getString(0);
            String value = data.getString(1);
            return new KeyValue<>(key, value);
        }
    });
    public final ListConfig<UrsAuthLoginHelper.UrsAuthInfo> schemeAuthInfoList = new ListConfig<>(
            "scheme_auth_info_list", this,
            new ListConfig.Parser<UrsAuthLoginHelper.UrsAuthInfo>() {
                @Override
                public UrsAuthLoginHelper.UrsAuthInfo get(JSONArray array,
                                                       int index) throws JSONException {
                    if (thunderState != null) {
                        Class[] clsArr = {JSONArray.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2990)) {
                            return (UrsAuthLoginHelper.UrsAuthInfo) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2990);
                        }
                    }
                    // Every key is read with get*, so an item missing any of the five throws
                    // JSONException.
                    JSONObject object = array.getJSONObject(index);
                    UrsAuthLoginHelper.UrsAuthInfo ursAuthInfo = new UrsAuthLoginHelper.UrsAuthInfo();
                    ursAuthInfo.setScheme(object.getString("urs_scheme"));
                    ursAuthInfo.setAppIconUrl(object.getString("urs_product_icon"));
                    ursAuthInfo.setNeedUrsAuth(object.getBoolean("check_or_append_urs_auth"));
                    ursAuthInfo.setAppName(object.getString("urs_product_name"));
                    ursAuthInfo.setUrsProduct(object.getString("urs_product"));
                    return ursAuthInfo;
                }
            });
    public final StringConfig traceUrl = new StringConfig("trace_url", this, "");
    public final StringConfig gameCenterAndroidUrl = new StringConfig(
            "game_center_android_url", this);
    /**
     * The same object as gameCenterAndroidUrl, so both names read "game_center_android_url".
     */
    public final StringConfig gameCenterUpdateUrl = gameCenterAndroidUrl;
    // 全局开关: 列表快捷购买、首页自动专题、首页推荐、隐藏首页金榜大厅
    public final BooleanConfig quickBuyEnabled = new BooleanConfig("quick_buy_enabled", this);
    /**
     * Defaults to true when the key is absent, like recommendEnabled below.
     */
    public final BooleanConfig autoTopicAllowed = new BooleanConfig("auto_topic_allowed", this, true);
    public final BooleanConfig recommendEnabled = new BooleanConfig("recommend_enabled", this, true);
    public final BooleanConfig goldHallHidden = new BooleanConfig("gold_hall_hidden", this);
    public final BooleanConfig wechatFollowTipsEnabled = new BooleanConfig("wechat_follow_tips_enabled", this);
    /** The app id of the SocialMatrix IM service (module/im IMSocialManager). */
    public final StringConfig simAppId = new StringConfig("sim_app_id", this);
    /** The deposit bargain's introduction is to be shown at the next bargain (set when the user asked for it). */
    public final com.netease.cbgbase.setting.item.BooleanSetting prepayIntroPending =
            new com.netease.cbgbase.setting.item.BooleanSetting("key_prepay_intro_pending", com.netease.cbg.setting.AppConfigSetting.getInstance());
    // 测试服: 测试环境列表 ([{name, suffix}]) 与中心测试服地址
    public final ListConfig<com.netease.cbg.common.TestEnvHelper.TestEnv> testEnvList = new ListConfig<>(
            "test_env_list", this, (array, index) -> com.netease.cbg.common.TestEnvHelper.TestEnv.parse(array.getJSONObject(index)));
    /**
     * testCenterHttpUrl and testCenterHttpsUrl hold the two scheme variants of the center test
     * server address.
     */
    public final StringConfig testCenterHttpUrl = new StringConfig("test_center_http_url", this);
    public final StringConfig testCenterHttpsUrl = new StringConfig("test_center_https_url", this);

    public final BooleanConfig testServerFlag = new BooleanConfig(
            "is_test_server", this);
    public final BooleanConfig enableShareQrcode = new BooleanConfig(
            "enable_share_qrcode", this);
    /** Publishing from the home header opens the publish tab popup (HomeTopViewHolder.showPublish). */
    public final BooleanConfig publishTabDialogEnabled = new BooleanConfig(
            "publish_tab_dialog_enabled", this);
    /** The "me" page offers the debug tools entry. */
    public final BooleanConfig debugToolsEnabled = new BooleanConfig(
            "debug_tools_enabled", this);
    /**
     * The same object as debugToolsEnabled, so both names read "debug_tools_enabled".
     */
    public final BooleanConfig debugEnabled = debugToolsEnabled;

    public final StringConfig autoTopicShareUrl = new StringConfig(
            "auto_topic_share_url", this);
    // 自定义需要打开特定APP的链接前缀
    public final ListConfig<String> androidSupportAppJumpScheme = new ListConfig<String>(
            "android_support_app_jump_scheme", this,
            ListConfig.DEFAULT_PARSER);
    // 渠道入口游戏的配置
    public final ListConfig<ChannelEntrance> channelEntranceConfig = new ListConfig<ChannelEntrance>(
            "channel_entrance_config", this, new ListConfig.Parser<ChannelEntrance>() {
        @Override
        public ChannelEntrance get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2989)) {
                    return (ChannelEntrance) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2989);
                }
            }
            // Channel entrances fill only product and the game icon; both keys are optional reads.
            ChannelEntrance channelEntrance = new ChannelEntrance();
            JSONObject object = array.getJSONObject(index);
            String product = object.optString("product");
            // Drops two characters from each end of "product". For example, a 6-character value
            // keeps characters 2 and 3. A value shorter than 4 characters, including an absent key
            // (""), makes substring throw.
            channelEntrance.setProduct(product.substring(2, product.length() - 2));
            channelEntrance.setGameIcon(object.optString("android_channel_game_icon"));
            return channelEntrance;
        }
    });
    // 渠道支持游戏的主要属性：渠道名称、该渠道支持的游戏列表
    public final ListConfig<ChannelOption> channelSupportGames = new ListConfig<ChannelOption>(
            "android_channel_support_games", this, new ListConfig.Parser<ChannelOption>() {
        @Override
        public ChannelOption get(JSONArray array, int index) throws JSONException {
            ChannelOption channelOption = new ChannelOption();
            // Each item is [channelName, games]; element 1 is read as a string and parsed by
            // JsonUtil2 as a JSON string array.
            JSONArray data = array.getJSONArray(index);
            String channelName = data.getString(0);
            List<String> supportGames = JsonUtil2.fromJsonList(data.getString(1), String[].class);
            channelOption.name = channelName;
            channelOption.support_games = supportGames;
            return channelOption;
        }
    });

    public final StringConfig fileUpdateRootUrl = new StringConfig(
            "file_update_root_url_android", this);
    /**
     * Reads the same "root_url_android" key as rootUrlAndroid further down.
     */
    public final StringConfig rootUrlAndroidConfig = new StringConfig(
            "root_url_android", this);

    /**
     * DEFAULT_PARSER keeps each array element as it is given.
     */
    public final ListConfig<String> payMethodSort = new ListConfig<String>(
            "pay_method_sort", this, ListConfig.DEFAULT_PARSER);
    public final StringConfig epayDrawcashUrl = new StringConfig(
            "epay_drawcash_url", this);
    public final StringConfig tipSoldoutDrawTime = new StringConfig(
            "tip_soldout_draw_time", this);
    public final StringConfig adProductsAppName = new StringConfig(
            "ad_products_app_name", this);
    public final StringConfig payEndLimitMoneyUrl = new StringConfig(
            "pay_end_limit_money_url", this);
    public final StringConfig tipWalletNew = new StringConfig(
            "tip_wallet_new", this);
    public final StringConfig adProductsAppNameChannels = new StringConfig(
            "ad_products_app_name_channels", this);

    public final StringConfig epayViewUrl = new StringConfig(
            "epay_view_url", this);
    public final StringConfig licenseUrl = new StringConfig(
            "license_url", this);
    public final StringConfig privacyAgreementUrl = new StringConfig(
            "privacy_agreement_url", this);

    public final StringConfig privacyLicenseUrl = new StringConfig(
            "privacy_license_url", this);

    public final ListConfig<String> innerActionWhiteList = new ListConfig<String>(
            "inner_action_white_list", this, ListConfig.DEFAULT_PARSER);
    public final ListConfig<KeyValue<String, List<String>>> innerActionAdditionWhiteList = new ListConfig<>(
            "inner_action_addition_white_list", this, new ListConfig.Parser() {
        @Override
        public Object get(JSONArray array, int index) throws JSONException {
            // Each item names an action and the URLs allowed for it. "action_name" is optional,
            // but a missing "action_url_white_list" throws JSONException.
            JSONObject jsonObject = array.getJSONObject(index);
            String actionName = jsonObject.optString("action_name");
            List<String> whiteUrlList = JsonUtil2.fromJsonList(jsonObject.getJSONArray("action_url_white_list").toString(), String[].class);
            return new KeyValue<>(actionName, whiteUrlList);
        }
    });
    /**
     * Defaults to false, so inner-action permission checks are off unless the config turns them
     * on.
     */
    public final BooleanConfig checkInnerActionPermission = new BooleanConfig("check_inner_action_permission", this, false);
    public final StringConfig epayChangeMobileNumUrl = new StringConfig(
            "epay_change_mobile_num_url", this);
    public final StringConfig bindUrsMobileHelpPage = new StringConfig(
            "bind_urs_mobile_help", this);


    public final StringConfig godlikeDownloadUrl = new StringConfig(
            "godlike_download_url_android", this);


    /**
     * Reads the same "is_test_server" key as testServerFlag.
     */
    public final BooleanConfig testServerSwitch = new BooleanConfig(
            "is_test_server", this);

    public final StringConfig bindMobileUrlConfig = new StringConfig(
            "url_bind_mobile", this);

    public final StringConfig rootUrlAndroid = new StringConfig(
            "root_url_android", this);
    public final StringConfig httpsRootUrlAndroid = new StringConfig(
            "https_root_url_android", this);

    public final BooleanConfig httpDnsEnabled = new BooleanConfig(
            "http_dns_enable", this);
    /**
     * loadConfig inverts this value, so true turns the HttpDns prior mode off.
     */
    public final BooleanConfig closeHttpDnsPrior = new BooleanConfig("close_http_dns_prior", this);
    public final BooleanConfig h5OfflineResourceLoad = new BooleanConfig("h5_offline_resource_load", this);
    /** AdvertiseGuideHelper's name for the offline H5 switch: its web cards then read local copies (LocalH5ResHook). */
    public final BooleanConfig enableLocalH5Res = h5OfflineResourceLoad;
    /**
     * Defaults to -1 when the key is absent.
     */
    private final DoubleConfig remoteHtmlResRate = new DoubleConfig(
            "remote_html_res_rate", this, -1.);
    public final StringConfig paySuccessRealNameUrl = new StringConfig(
            "pay_success_real_name_url", this);
    /**
     * The home page's sections in their order (HomeFragmentNew): each item is an object naming its
     * view ("component_name") and, where the view shows a group of adverts, its key ("sociate_key").
     */
    public final ListConfig<JSONObject> homeViewComponentList = new ListConfig<JSONObject>(
            "home_view_component_list", this, new ListConfig.Parser<JSONObject>() {
        @Override
        public JSONObject get(JSONArray array, int index) throws JSONException {
            // Returns each item's raw JSONObject, so readers pick out "component_name" and
            // "sociate_key" themselves.
            return array.getJSONObject(index);
        }
    });
    public final StringConfig homeGameList = new StringConfig(
            "home_game_list", this);

    public final StringConfig yhpRootUrl = new StringConfig("yhp_root_url", this);

    public final StringConfig yhpPrivacyUrl = new StringConfig("yhp_privacy_url", this);

    public final StringConfig yhpUserProtocolUrl = new StringConfig("yhp_user_protocol_url", this);

    /**
     * loadConfig passes this to HttpDns.setPriorSampleRate after every load.
     */
    public final DoubleConfig httpDnsPriorSampleRate = new DoubleConfig("http_dns_prior_sample_rate", this);
    public final DoubleConfig yhpUseH5SampleRate = new DoubleConfig("yhp_use_h5_smaple_rate", this);
    private final DoubleConfig app5SamplingRate = new DoubleConfig("app_5_sampling_rate", this);

    public final BooleanConfig darkModeEnabled = new BooleanConfig("dark_mode_enabled", this);

    public final BooleanConfig yhpUseH5 = new BooleanConfig("yhp_use_h5", this);

    // 拦截webview console error 日志
    public final BooleanConfig webviewConsoleJsErrorLogEnable = new BooleanConfig("webview_console_js_error_log_enable", this);

    /**
     * The ratio that isCatchMainThreadErrorEnabled feeds to CbgUtil.isHitByRatio.
     */
    public final DoubleConfig catchMainThreadErrorSampleRate = new DoubleConfig("catch_main_thread_error_sample_rate", this);

    public final JsonConfig rsyncCookiesAndroid = new JsonConfig("rsync_cookies_android", this);

    // 曝光生效时长
    public final LongConfig exposureValidDuration = new LongConfig("exposure_valid_duration", this, 1000l);

    /** Least time (ms) between two in-app notifications (AppNotificationControlCenter). */
    public final LongConfig notifyCoolDown = new LongConfig("notify_cool_down", this, 3000l);

    public final BooleanConfig globalClickEnable = new BooleanConfig("global_click_enable", this, false);
    /** Whether the multi-game home asks once for the phone-state permission. */
    public final BooleanConfig phoneStateEnabled = new BooleanConfig("phone_state_enabled", this, false);
    /** The home and game-select pages open on the new game type tab until one is stored (LocalGameListSetting.shouldShowNewGameType). */
    public final BooleanConfig newGameTypeEnabled = new BooleanConfig("new_game_type_enabled", this, false);

    /**
     * 捕获到主线程报错时的处理操作配置，默认不处理
     */
    public final ListConfig<ExceptionCatchConfigModel> androidCatchMainThreadErrorAction = new ListConfig<ExceptionCatchConfigModel>(
            "android_catch_main_thread_error_action", this, new ListConfig.Parser<ExceptionCatchConfigModel>() {
        @Override
        public ExceptionCatchConfigModel get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2988)) {
                    return (ExceptionCatchConfigModel) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2988);
                }
            }
            // A non-object item becomes a null entry. Only non-empty strings are copied into the
            // model, so its own defaults stay in place for absent keys.
            JSONObject object = array.optJSONObject(index);
            if (object == null) {
                return null;
            }
            ExceptionCatchConfigModel model = new ExceptionCatchConfigModel();
            String activityFullName = object.optString("activity_full_name");
            if (!TextUtils.isEmpty(activityFullName)) {
                model.setActivityFullName(activityFullName);
            }
            String packageName = object.optString("package");
            if (!TextUtils.isEmpty(packageName)) {
                model.setPackageName(packageName);
            }
            String stackInfo = object.optString("catch_main_thread_error_stack_info");
            if (!TextUtils.isEmpty(stackInfo)) {
                model.setStackInfo(stackInfo);
            }
            String msg = object.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                model.setMsg(msg);
            }
            String errorType = object.optString("error_type");
            if (!TextUtils.isEmpty(errorType)) {
                model.setErrorType(errorType);
            }
            // "type" defaults to "donothing", so an entry without a type catches nothing.
            model.setActionType(object.optString("type", "donothing"));
            return model;
        }
    });

    public boolean isCatchMainThreadErrorEnabled() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2974)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2974);
        }
        // Decided by CbgUtil.isHitByRatio under the "catch_main_thread_error" key. parseConfig
        // sends the result to ExceptionReporter on each parse.
        return CbgUtil.isHitByRatio("catch_main_thread_error", catchMainThreadErrorSampleRate.value());
    }

    public boolean isYhpUseH5() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2975)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2975);
        }
        return yhpUseH5.isTrue();
    }

    public AdvertiseManager getProductInfo() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2976)) {
            return (AdvertiseManager) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2976);
        }
        // Hands out the manager shared through productInfoHolder, calling reload on it each time.
        // A null from the holder is returned as it is.
        AdvertiseManager instance = productInfoHolder.get();
        if (instance != null) {
            instance.reload();
        }
        return instance;
    }

    /**
     * These plain fields are overwritten by each parseConfig. Keys read there with get* are
     * required, while the opt* ones default to "" or null.
     */
    private String checkUpdateUrl;
    public JSONObject homePage;
    public String commonCookieDomain;
    public String cgiRootUrl;
    /**
     * Derived from cgiRootUrl in parseConfig, and returned by getApiUrl outside test-server mode.
     */
    private String cgiHostUrl;
    public String httpsCgiRootUrl;
    public String epayUrl;
    public HashMap<String, ArrayList<String>> loginWays;
    public String forumClientSource;
    public String forumClientType;
    public String spriteUrl;

    /** The sprite (helper) page, under the name the tools entry reads (GlobalConfig.spiritPageUrl). */
    public String getSpiritPageUrl() {
        return spriteUrl;
    }
    public String bindUrsMobileHelp;
    public String bindMobileUrl;
    public JSONArray overseaMobileList;
    private JSONObject channelGameIcons;
    public String normalChangeBindHelp;
    public String mobileModifyHelp;
    public String bindUrsHelpLink;
    public String mobileChangeBindHelp;
    public String normalModifyHelp;

    /**
     * Rebuilt by applyFileConfig on every load, with this object as its UrlProvider.
     */
    public RequestSender requestHelper;
    /**
     * The raw "root_url_config" array, kept alongside the parsed rootUrlConfig list.
     */
    public JSONArray rootUrlConfigs;
    /**
     * While null, every hooked method runs its own body.
     */
    public static Thunder thunderState;

    /**
     * 处理一些特殊的配置项
     */
    protected void loadConfig2() throws JSONException {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2959)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2959);
            return;
        }
        // Runs the full parse on the JSON the superclass has just loaded, then keeps the raw root
        // URL array.
        applyFileConfig(configJson);
        rootUrlConfigs = configJson.optJSONArray("root_url_config");
    }

    private void applyFileConfig(JSONObject fg) throws JSONException {
        if (thunderState != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{fg}, clsArr, this, thunderState, false, 2960)) {
                ThunderUtil.dropVoid(new Object[]{fg}, clsArr, this, thunderState, false, 2960);
                return;
            }
        }
        // parseConfig comes first because the RequestSender and the scheme list depend on the
        // values it sets.
        parseConfig(fg);
        requestHelper = new RequestSender(this, "");
        updateSchemeList();
    }


    private void updateSchemeList() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2961)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2961);
            return;
        }
        // Both lists are parsed up front, but only one of them is copied into the resolver.
        List<String> psuedoSchemeList = androidSupportAppJumpScheme.getList();
        List<String> schemeList = androidSchemeList.getList();

        // The shared static list is cleared first, so a repeated load replaces it rather than
        // appending to it.
        SchemeResolver.sPsuedoSchemeList.clear();
        // The server list takes priority. For example, if androidSchemeList is empty and the jump
        // list is [x], the resolver gets [x].
        if (!CollectionUtils.isEmpty(schemeList)) {
            SchemeResolver.sPsuedoSchemeList.addAll(schemeList);
            LogHelper.log("android_scheme_cbg", "scheme列表，后台配置：" + schemeList.toString());
        } else {
            SchemeResolver.sPsuedoSchemeList.addAll(psuedoSchemeList);
            LogHelper.log("android_scheme_cbg", "scheme列表，静态文件配置：" + psuedoSchemeList.toString());
        }
    }

    @Override
    public void mergeFile(JSONObject fg) {
        if (thunderState != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{fg}, clsArr, this, thunderState, false, 2962)) {
                ThunderUtil.dropVoid(new Object[]{fg}, clsArr, this, thunderState, false, 2962);
                return;
            }
        }
        // After the superclass merge, the entries of app_global_functions.json are appended into
        // the same JSON. Any read or parse failure is printed and the superclass result stands.
        super.mergeFile(fg);
        try {
            JSONObject newFg = new JSONObject(StaticFileManager.getInstance().readStaticFile("app_global_functions.json"));
            ConfigMerger.appendConfig(fg, newFg, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadConfig() throws JSONException, IOException {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2963)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2963);
            return;
        }
        super.loadConfig();
        loadConfig2();
        // The HttpDns settings are applied after both loads so they read the freshly parsed
        // values.
        HttpDns.getInstance().setPriorEnabled(!closeHttpDnsPrior.value());
        HttpDns.getInstance().setPriorSampleRate(httpDnsPriorSampleRate.value());
        HttpDns.setDomainIpMapping(getHttpDnsMapping());
    }


    @SuppressLint("JSONGetValueError")
    public void parseConfig(JSONObject config) throws JSONException {
        if (thunderState != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{config}, clsArr, this, thunderState, false, 2964)) {
                ThunderUtil.dropVoid(new Object[]{config}, clsArr, this, thunderState, false, 2964);
                return;
            }
        }
        // configJson is replaced before any other step, so if a required key below throws, the new
        // JSON stays in place while the fields after that point keep their old values.
        this.configJson = config;
        // home_page, common_cookie_domain, cgi_root_url_android, https_cgi_root_url_android,
        // epay_url and login_ways are required. A missing one throws JSONException and stops the
        // parse.
        this.homePage = config.getJSONObject("home_page");
        this.checkUpdateUrl = config.optString("check_android_update_url2");
        commonCookieDomain = config.getString("common_cookie_domain");
        this.cgiRootUrl = config.getString("cgi_root_url_android");
        if (!TextUtils.isEmpty(cgiRootUrl)) {
            // replace removes every "/cgi". For example, "h/cgi" gives "h". An empty root leaves
            // cgiHostUrl at its previous value.
            this.cgiHostUrl = cgiRootUrl.replace("/cgi", "");
        }
        this.httpsCgiRootUrl = config.getString("https_cgi_root_url_android");
        this.epayUrl = config.getString("epay_url");
        this.loginWays = parseLoginWays(config);
        this.forumClientSource = config.optString("forum_client_source");
        this.forumClientType = config.optString("forum_client_type");
        this.spriteUrl = config.optString("sprite_url");
        this.bindUrsMobileHelp = config.optString("bind_urs_mobile_help");
        this.bindMobileUrl = config.optString("url_bind_mobile");
        this.overseaMobileList = config.optJSONArray("oversea_mobile_list");
        this.channelGameIcons = config.optJSONObject("android_channel_game_icons");
        this.normalChangeBindHelp = config.optString("normal_change_bind_help");
        this.mobileModifyHelp = config.optString("mobile_modify_help");
        // Reads the same key as bindUrsMobileHelp.
        this.bindUrsHelpLink = config.optString("bind_urs_mobile_help");

        this.mobileChangeBindHelp = config.optString("mobile_change_bind_help");
        this.normalModifyHelp = config.optString("normal_modify_help");

        // Runs after the fields above, and before the catcher and cache updates, on every
        // successful parse.
        updateBrandFlag();
        // The main-thread catcher follows the sampling and rules of each parse.
        ExceptionReporter.setMainThreadCatchConfig(isCatchMainThreadErrorEnabled(), androidCatchMainThreadErrorAction.getList());

        // Cleared so that the next getLogUploadStrategies call parses the list again, which also
        // redraws each entry's sampling.
        logUploadStrategies = null;
        loadStaticFileConfig();
        // configSource can be null only if this runs before this class's field initializers, that
        // is, from inside the superclass constructor.
        if (configSource != null) {
            configSource.notifyChanged();
        }
    }

    private void updateBrandFlag() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2965)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2965);
            return;
        }
        // For example, the list [m] on a device whose model is m gives true. "all_brand" matches
        // any model, and an empty list returns without touching the flag.
        List<String> phoneModels = enableWebviewHardwareAccelerateConfig.getList();
        if (CollectionUtils.isEmpty(phoneModels)) {
            return;
        }
        brandEnabled = phoneModels.contains(SystemInfo.getModel()) || phoneModels.contains("all_brand");
    }

    @Override
    protected boolean isUrlMissing() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2966)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2966);
        }
        // Reports the URLs as missing when any one of the four is empty.
        return fileUpdateRootUrl.isEmpty() || traceUrl.isEmpty()
                || TextUtils.isEmpty(cgiRootUrl)
                || TextUtils.isEmpty(httpsCgiRootUrl);
    }

    private HashMap<String, ArrayList<String>> parseLoginWays(
            JSONObject config) throws JSONException {
        if (thunderState != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{config}, clsArr, this, thunderState, false, 2967)) {
                return (HashMap) ThunderUtil.drop(new Object[]{config}, clsArr, this, thunderState, false, 2967);
            }
        }
        // For example, {"a":["x","y"],"b":1} gives a→[x,y], and b is skipped because its value is
        // not an array. A missing "login_ways" throws JSONException.
        HashMap<String, ArrayList<String>> loginWays = new HashMap<String, ArrayList<String>>();
        JSONObject obj = config.getJSONObject("login_ways");
        Iterator<String> iteKeys = obj.keys();
        while (iteKeys.hasNext()) {
            String key = iteKeys.next();
            JSONArray jsonArray = obj.optJSONArray(key);
            if (jsonArray != null) {
                ArrayList<String> ways = new ArrayList<String>();
                for (int i = 0, c = jsonArray.length(); i < c; i++) {
                    ways.add(jsonArray.getString(i));
                }
                loginWays.put(key, ways);
            }
        }
        return loginWays;
    }

    public String getCheckUpdateUrl() {
        return checkUpdateUrl;
    }

    public String getHomePageUrl() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2968)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2968);
        }
        // homePage is keyed by channel name, and optString returns "" for a channel without an
        // entry. This needs a prior parse, since homePage is null before one.
        return homePage.optString(AppType.getInstance().getChannelName());
    }

    /**
     * The icon of a game in the channel build (android_channel_game_icons, by the game's
     * identifier), else the game's own icon.
     */
    public String getChannelGameIcon(com.netease.cbg.models.GameInfo gameInfo) {
        // gameInfo must be non-null. The game's own icon is used when the map is absent, the
        // identifier is null or the mapped icon is empty.
        if (channelGameIcons != null && gameInfo.identifier != null) {
            String icon = channelGameIcons.optString(gameInfo.identifier);
            if (!TextUtils.isEmpty(icon)) {
                return icon;
            }
        }
        return gameInfo.icon;
    }

    /** A game's icon as the me page shows it (the channel build's icon when it has one). */
    public String getGameIcon(com.netease.cbg.models.GameInfo gameInfo) {
        return getChannelGameIcon(gameInfo);
    }

    public ArrayList<String> getLoginWaysForPlatform() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2969)) {
            return (ArrayList) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2969);
        }
        // Returns null for a channel without an entry, or before any parse.
        return loginWays.get(AppType.getInstance().getChannelName());
    }

    public boolean isBrandEnabled() {
        return brandEnabled;
    }

    @Override
    public String getBaseUrl() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2971)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2971);
        }
        // In test-server mode the base URL comes from ServerUrls; otherwise it is the configured
        // CGI root.
        if (getInstance().testServerFlag.isTrue()) {
            return ServerUrls.getApiBaseUrl(CbgApp.getContext());
        }
        return cgiRootUrl;
    }

    @Override
    public String getApiUrl() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2972)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2972);
        }
        // In test-server mode the API URL comes from ServerUrls; otherwise it is cgiHostUrl, the
        // root with "/cgi" removed.
        if (getInstance().testServerFlag.isTrue()) {
            return ServerUrls.getCgiUrl(CbgApp.getContext());
        }
        return cgiHostUrl;
    }

    // 问题提交人列表，只保留适用于android平台的配置
    public final ListConfig<Submitter> issueSubmitterList = new ListConfig<Submitter>(
            "issue_submitter_list", this, new ListConfig.Parser<Submitter>() {
        @Override
        public Submitter get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2987)) {
                    return (Submitter) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2987);
                }
            }
            Submitter submitter;
            JSONObject jsonObject = array.getJSONObject(index);
            JSONArray platform = jsonObject.getJSONArray("platform");
            // An empty platform array means every platform. Otherwise the whole array's JSON text
            // is searched, so any element containing "android" passes. A rejected item becomes a
            // null entry.
            if (JsonUtil2.isEmpty(platform) || platform.toString().contains("android")) {
                // mail, submitter_id and name are required, and phone is always empty.
                String mail = jsonObject.getString("mail");
                int submitterId = jsonObject.getInt("submitter_id");
                String name = jsonObject.getString("name");
                String phone = "";
                submitter = new Submitter(mail, submitterId, name, phone);
            } else {
                return null;
            }
            return submitter;
        }
    });

    public final ListConfig<KeyValue<String, List<String>>> virtualGameConfig = new ListConfig<KeyValue<String, List<String>>>(
            "virtual_game_config", this, new ListConfig.Parser<KeyValue<String, List<String>>>() {
        @Override
        public KeyValue<String, List<String>> get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2986)) {
                    return (KeyValue) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2986);
                }
            }
            JSONObject jsonObject = array.getJSONObject(index);
            JSONArray platform = jsonObject.getJSONArray("platform");
            // Uses the same platform filter as issueSubmitterList. action_white_list and
            // virtual_product are required keys.
            if (JsonUtil2.isEmpty(platform) || platform.toString().contains("android")) {
                JSONArray actionList = jsonObject.getJSONArray("action_white_list");
                String virtualProduct = jsonObject.getString("virtual_product");
                // An empty product, or an action list that JsonUtil2 cannot parse, gives a null
                // entry instead of throwing.
                if (TextUtils.isEmpty(virtualProduct)) {
                    return null;
                }
                try {
                    List<String> actionStrings = JsonUtil2.fromJsonList(actionList.toString(), String[].class);
                    return new KeyValue<>(virtualProduct, actionStrings);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    });
    public final ListConfig<String> enableWebviewHardwareAccelerateConfig = new ListConfig<String>(
            "enable_webview_hardware_accelerate_config", this, new ListConfig.Parser<String>() {
        @Override
        public String get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2985)) {
                    return (String) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2985);
                }
            }
            // Each item is an object whose "phone_model" updateBrandFlag compares against
            // SystemInfo.getModel().
            return array.optJSONObject(index).optString("phone_model");
        }
    });
    private final JsonConfig domainIpMapping = new JsonConfig(
            "domain_ip_mapping", this);

    public Map<String, List<String>> getHttpDnsMapping() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2978)) {
            return (Map) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2978);
        }
        // For example, {"d":["p","q"]} gives d→[p,q]. If a domain's value is not an array, array
        // is null and the loop throws; the exception is reported and the map built so far is
        // returned. loadConfig hands the result to HttpDns.
        HashMap<String, List<String>> domainIps = new HashMap<String, List<String>>();
        try {
            JSONObject jsonObject = domainIpMapping.value();
            if (jsonObject != null) {
                for (Iterator<String> ite = jsonObject.keys(); ite.hasNext(); ) {
                    String domain = ite.next();
                    JSONArray array = jsonObject.optJSONArray(domain);
                    List<String> iplist = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        iplist.add(array.optString(i));
                    }
                    domainIps.put(domain, iplist);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return domainIps;
    }

    public final ListConfig<ThirdLoginHelper.ChannelInfo> thirdLoginChannelConfig = new ListConfig<ThirdLoginHelper.ChannelInfo>(
            "third_login_channel_config", this, new ListConfig.Parser<ThirdLoginHelper.ChannelInfo>() {
        @Override
        public ThirdLoginHelper.ChannelInfo get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2984)) {
                    return (ThirdLoginHelper.ChannelInfo) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2984);
                }
            }
            // All three keys are optional and default to "".
            JSONObject object = array.getJSONObject(index);
            String channelType = object.optString("channel_type");
            String channelName = object.optString("channel_name");
            String channelIconUrl = object.optString("channel_icon_url");
            return new ThirdLoginHelper.ChannelInfo(channelType, channelName, channelIconUrl);
        }
    });

    public final ListConfig<LogUploadStrategy> androidLogUploadStrategy = new ListConfig<LogUploadStrategy>(
            "android_log_upload_strategy", this, new ListConfig.Parser<LogUploadStrategy>() {
        @Override
        public LogUploadStrategy get(JSONArray array, int index) throws JSONException {
            if (thunderState != null) {
                Class[] clsArr = {JSONArray.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2982)) {
                    return (LogUploadStrategy) ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, null, thunderState, true, 2982);
                }
            }
            // The item is null when build_type is empty or when the "log_upload" sampling at
            // "rate" misses. With rate absent, 0 is passed to the sampling.
            JSONObject object = array.optJSONObject(index);
            String buildType = object.optString("build_type");
            if (TextUtils.isEmpty(buildType)) {
                return null;
            }
            double rate = object.optDouble("rate", 0);
            if (!CbgUtil.isHitByRatio("log_upload", rate)) {
                return null;
            }
            LogHelper.LogLevel minLogLevel, maxLogLevel;
            try {
                String minLogLevelStr = object.optString("min_log_level");
                String maxLogLevelStr = object.optString("max_log_level");
                // Level names are upper-cased before valueOf, so case does not matter. An unknown
                // name throws IllegalArgumentException, which gives a null entry.
                if (TextUtils.isEmpty(minLogLevelStr)) {
                    minLogLevel = LogHelper.LogLevel.ALL;
                } else {
                    minLogLevel = LogHelper.LogLevel.valueOf(minLogLevelStr.toUpperCase());
                }
                if (TextUtils.isEmpty(maxLogLevelStr)) {
                    maxLogLevel = LogHelper.LogLevel.FATAL_EXCEPTION;
                } else {
                    maxLogLevel = LogHelper.LogLevel.valueOf(maxLogLevelStr.toUpperCase());
                }
                // The defaults are ALL and FATAL_EXCEPTION. An entry is dropped when its minimum
                // priority is above FATAL_EXCEPTION or its maximum is below ALL.
                if (minLogLevel.getPriority() > LogHelper.LogLevel.FATAL_EXCEPTION.getPriority()) {
                    return null;
                }
                if (maxLogLevel.getPriority() < LogHelper.LogLevel.ALL.getPriority()) {
                    return null;
                }
            } catch (IllegalArgumentException e) {
                return null;
            }
            String tag = object.optString("tag");
            // tag defaults to "" when absent.
            return new LogUploadStrategy(minLogLevel.getPriority(), maxLogLevel.getPriority(), tag);
        }
    });
    private List<LogUploadStrategy> logUploadStrategies;

    public List<LogUploadStrategy> getLogUploadStrategies() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2979)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 2979);
        }
        // Cached until parseConfig clears it, so the sampling result is kept between calls.
        if (logUploadStrategies == null) {
            logUploadStrategies = androidLogUploadStrategy.getList();
        }
        return logUploadStrategies;
    }

    private HashMap<String, String> staticFileRegexes;

    public void loadStaticFileConfig() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 2980)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 2980);
            return;
        }
        // A fresh map on each call, so regexes from an earlier config do not survive.
        staticFileRegexes = new HashMap<>();
        // The list built here is thrown away. getList is called only so the parser runs over
        // static_file_config and fills staticFileRegexes, and every item yields null.
        new ListConfig<Object>(
                "static_file_config", this, new ListConfig.Parser<Object>() {
            @Override
            public Object get(JSONArray array, int index) throws JSONException {
                if (thunderState != null) {
                    Class[] clsArr = {JSONArray.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{array, new Integer(index)}, clsArr, GlobalManualConfig.this, thunderState, false, 2983)) {
                        return ThunderUtil.drop(new Object[]{array, new Integer(index)}, clsArr, GlobalManualConfig.this, thunderState, false, 2983);
                    }
                }
                JSONObject jsonObject = array.optJSONObject(index);
                JSONArray productJSONArray = jsonObject.optJSONArray("product");
                String fileType = jsonObject.optString("file_type");
                String fileRegex = jsonObject.optString("file_regex");
                // Items with no product array are skipped. For example, product ["a","b"] with
                // file_type "t" stores the same regex under the keys "a_t" and "b_t", and a later
                // item with the same key overwrites an earlier one.
                if (productJSONArray == null || productJSONArray.length() == 0) {
                    return null;
                }
                for (int i = 0; i < productJSONArray.length(); i++) {
                    String product = productJSONArray.getString(i);
                    staticFileRegexes.put(product + "_" + fileType, fileRegex);
                }
                return null;
            }
        }).getList();
    }

    public String getStaticFileRegex(String product, String fileType) {
        if (thunderState != null) {
            Class[] clsArr = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{product, fileType}, clsArr, this, thunderState, false, 2981)) {
                return (String) ThunderUtil.drop(new Object[]{product, fileType}, clsArr, this, thunderState, false, 2981);
            }
        }
        // The map is null until loadStaticFileConfig has run, which parseConfig does. An unknown
        // product and file-type pair returns null.
        return staticFileRegexes.get(product + "_" + fileType);
    }

    // Face detection of the minor protection (util/FaceRecognitionUtil): the privacy statement shown
    // before it, and the NetEase Pay error codes that end it without reporting a result.
    public final StringConfig faceDetectPrivacyText = new StringConfig("face_detect_privacy_text", this);
    /**
     * STRING_PARSER is used to read each error code in the array.
     */
    public final ListConfig<String> faceDetectIgnoreErrorCodes = new ListConfig<String>("face_detect_ignore_error_codes", this, ListConfig.STRING_PARSER);

    // The wallet record's help texts about locked capital (module/wallet/AlipayPaymentsFragment): the
    // general one and the flash-sell one.
    public final StringConfig capitalLockTip = new StringConfig("capital_lock_tip", this);
    /**
     * Read alongside capitalLockTip; both are plain strings with no default given.
     */
    public final StringConfig flashSellLockTip = new StringConfig("flash_sell_lock_tip", this);

    // Subscription names are locked while the server upgrades them (module/subscribe/SubscribeEditFragment:
    // when on, the edit page shows the name and refuses to change it).
    public final BooleanConfig subscribeNameSwitch = new BooleanConfig("subscribe_name_switch", this);
}
