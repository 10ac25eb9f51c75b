package com.netease.cbg.common;

import com.netease.cbg.action.BaseWalletAction;
import com.netease.cbg.config.GameAutoConfig;
import com.netease.cbg.config.NewXyqAppKinDataConfig;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.network.RequestSender;
import com.netease.cbg.userdata.RoleUserData;
import com.netease.cbg.userdata.SubscribeUserData;
import com.netease.cbg.userdata.UserDataLoader;
import com.netease.cbgbase.config.TabResources;
import com.netease.xyqcbg.setting.ProductSettings;
import com.netease.xyqcbg.topic.subscribe.SubscribeConditionConfig;
import com.netease.cbg.module.collect.TryOnGameInfo;

/**
 * The product (game) a screen works on. The app's one implementation is {@link GameContext}; the
 * static methods find the current product or the one for a product name, and the instance
 * methods are the names the screens use for GameContext's config, request sender and settings.
 */
public abstract class ProductFactory {

    public abstract String getGameName();

    public abstract ProductConfig getConfig();

    public abstract ProductConfig getBaseConfig();

    public abstract RequestSender getApiClient();

    public abstract ProductSettings getGameData();

    public abstract UserDataLoader getPageStrategy();

    public abstract SubscribeUserData getPopupManager();

    public abstract RoleUserData getRecordCache();

    public abstract AdvertiseManager getSearchHistory();

    public abstract SubscribeConditionConfig getAccountHelper();

    public abstract BaseWalletAction getSessionStrategy();

    public abstract GameAutoConfig getGameConfig();

    public abstract NewXyqAppKinDataConfig getResourceConfig();

    /** The kinds (categories) of the product's category tab. */
    public NewXyqAppKinDataConfig getCategoryConfig() {
        return getResourceConfig();
    }

    public AdvertiseManager advertiseManager() {
        return getSearchHistory();
    }

    private final ProductGuideManager mGuideManager = new ProductGuideManager();

    private final ComponentManager mComponentManager = new ComponentManager();

    /** The product's row helpers (the message rows' extra info). */
    public ComponentManager getComponentManager() {
        return mComponentManager;
    }

    private com.netease.cbg.game.GameApkDownloadHelper mApkDownloadHelper;

    /** The download and install of the product's official game package (one per product). */
    public synchronized com.netease.cbg.game.GameApkDownloadHelper getApkDownloadHelper() {
        if (mApkDownloadHelper == null) {
            mApkDownloadHelper = new com.netease.cbg.game.GameApkDownloadHelper(this);
        }
        return mApkDownloadHelper;
    }

    public com.netease.cbg.game.GameApkDownloadHelper getGameApkDownloadHelper() {
        return getApkDownloadHelper();
    }

    /** The product's icon (the game icon of its config). */
    public String getIconUrl() {
        return getGameIcon();
    }

    /** The product as the game package helper and its dialogs take it. */
    public ProductFactory getProductContext() {
        return this;
    }

    /** The product's pending guides, shown through checkShow when a screen has room for one. */
    public ProductGuideManager getGuideManager() {
        return mGuideManager;
    }

    /** Signed in to this product (and with a role where it needs one). */
    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedInTo(getGameName());
    }

    public abstract GameContext.ServerSelection getServerSelection();

    /** The server chosen for the product (its id and name). */
    public GameContext.ServerSelection getSession() {
        return getServerSelection();
    }

    /** The game's auto config (its data manager by channel), under the name the product code uses. */
    public GameAutoConfig getAppGameAutoConfig() {
        return getGameConfig();
    }

    public abstract boolean isXyqGame();

    public abstract boolean hasPermission(String key);

    public abstract String getGameDisplayName();

    public abstract String getGameIcon();

    // ---- the current product and the product of a name ----

    /**
     * The product the user has chosen last (RecentGameStore), or null before any.
     */
    public static GameContext getCurrent() {
        return GameContext.getDefault();
    }

    public static GameContext current() {
        return getCurrent();
    }

    public static GameContext getInstance() {
        return getCurrent();
    }

    public static GameContext instance() {
        return getCurrent();
    }

    public static GameContext get() {
        return getCurrent();
    }

    public static GameContext getCurrentProduct() {
        return getCurrent();
    }

    public static GameContext getDefault() {
        return getCurrent();
    }

    public static GameContext getDefaultProduct() {
        return getCurrent();
    }

    public static String getCurrentProductName() {
        return GameContext.getDefaultGameName();
    }

    public static String getDefaultGameName() {
        return GameContext.getDefaultGameName();
    }

    public static String getDefaultProductName() {
        return GameContext.getDefaultGameName();
    }

    public static String getCurrentIdentifier() {
        return GameContext.getDefaultGameName();
    }

    /**
     * The product of the given name, or null for an empty name.
     */
    public static GameContext forProduct(String product) {
        return GameContext.obtain(product);
    }

    public static GameContext getProduct(String product) {
        return GameContext.obtain(product);
    }

    public static GameContext getByProduct(String product) {
        return GameContext.obtain(product);
    }

    public static GameContext findProduct(String product) {
        return GameContext.obtain(product);
    }

    public static GameContext findByProduct(String product) {
        return GameContext.obtain(product);
    }

    public static GameContext fromProduct(String product) {
        return GameContext.obtain(product);
    }

    /**
     * The product of the given name, falling back to the current one for an empty name.
     */
    public static GameContext of(String product) {
        return GameContext.forGame(product);
    }

    // ---- other names of the instance members ----

    public ProductConfig config() {
        return getConfig();
    }

    public ProductConfig getProductConfig() {
        return getConfig();
    }

    public ProductConfig productConfig() {
        return getConfig();
    }

    public RequestSender getHttp() {
        return getApiClient();
    }

    public RequestSender getHttpClient() {
        return getApiClient();
    }

    public RequestSender apiClient() {
        return getApiClient();
    }

    public RequestSender network() {
        return getApiClient();
    }

    public RequestSender getApi() {
        return getApiClient();
    }

    public RequestSender getRequestSender() {
        return getApiClient();
    }

    /** The product's advertise sets (getSearchHistory), under the names the wallet and home code use. */
    public AdvertiseManager getProductAdvertiseLoader() {
        return getSearchHistory();
    }

    /** The product's bargain rules (prepay bargains) the equip detail helpers check. */
    public bargain.BargainHelper getBargainHelper() {
        return new bargain.BargainHelper(this);
    }

    /** The product's adverts (banners, announcement, launch ad ...): the manager getSearchHistory hands out. */
    public AdvertiseManager getAdvertiseManager() {
        return getSearchHistory();
    }

    public AdvertiseManager getCommonAdConfig() {
        return getSearchHistory();
    }

    /** Whether the home entrances mark news with a red point instead of a text flag ("降价了"). */
    public boolean isRedPointStyle() {
        return getConfig().homeEntranceRedPoint.isEnabled();
    }

    /**
     * Whether the product's requests go to its app API (the config's android root URL) rather than
     * the older cgi paths.
     */
    public boolean useAppApi() {
        return !android.text.TextUtils.isEmpty(getConfig().getApiUrl());
    }

    /** xyq is an app of its own; its pages sit at the static files' root, not under a product. */
    public boolean isIndependentProduct() {
        return isXyqGame();
    }

    public boolean usesAppApi() {
        return useAppApi();
    }

    /** The home tabs' pictures and colours from the product config. */
    public TabResources getTabResources() {
        return new TabResources(getConfig().tabImgs);
    }

    public String getIdentifier() {
        return getGameName();
    }

    /** The tracing scene of entering this product's equip list (TracingHelper folds the suffix into one service name). */
    public String getEnterEquipListOperationName() {
        return "enter_equip_list_page_" + getIdentifier();
    }

    /** The tracing scene of entering this product's equip detail page. */
    public String getEnterEquipDetailOperationName() {
        return "enter_equip_detail_page_" + getIdentifier();
    }

    private final com.netease.cbgbase.notice.Notifier notifier = new com.netease.cbgbase.notice.Notifier();

    /** Tells the product's home screen (ProductMainActivity listens) to refresh its pages. */
    public com.netease.cbgbase.notice.Notifier getNotifier() {
        return notifier;
    }

    public String getProduct() {
        return getGameName();
    }

    public String product() {
        return getGameName();
    }

    public String getProductName() {
        return getGameName();
    }

    public String productName() {
        return getGameName();
    }

    public String getProductKey() {
        return getGameName();
    }

    public String getProductId() {
        return getGameName();
    }

    public boolean isXyq() {
        return isXyqGame();
    }

    public boolean isXyqProduct() {
        return isXyqGame();
    }

    public ProductSettings getSettings() {
        return getGameData();
    }

    public ProductSettings settings() {
        return getGameData();
    }

    public ProductSettings getProductSetting() {
        return getGameData();
    }

    public ProductSettings getProductSettings() {
        return getGameData();
    }

    /** The product's search filter config (GameContext builds it). */
    public abstract com.netease.cbg.config.FilterConfig getQueryConfig();

    /** The filter config under the name the favourites' type tab uses (module/collect). */
    public com.netease.cbg.config.FilterConfig getFilterManager() {
        return getQueryConfig();
    }

    /** Whether the home entrances may carry icons of the product's advertise config. */
    public boolean usesEntranceIconConfig() {
        return getConfig().supportCustomEntranceIcon.isEnabled();
    }

    public boolean supportsCustomEntranceIcon() {
        return usesEntranceIconConfig();
    }

    /** The product's cgi roots over http and https (the test server screen derives test hosts from them). */
    public ServerHosts getServerHosts() {
        ProductConfig config = getConfig();
        return new ServerHosts(config.cgiRootUrlAndroid, config.httpsCgiRootUrl);
    }

    public static class ServerHosts {
        public final String httpHost;
        public final String httpsHost;

        public ServerHosts(String httpHost, String httpsHost) {
            this.httpHost = httpHost;
            this.httpsHost = httpsHost;
        }
    }

    /** A feature switch of the product config (e.g. "support_ai_assistant": true); off when absent. */
    public boolean isSupportFeature(String key) {
        org.json.JSONObject json = getConfig().getConfigJson();
        return json != null && json.optBoolean(key, false);
    }

    /**
     * The product hides the video feed's bottom mask over its highlight videos (video_type 10): the
     * product config's "filter_video_mask".
     */
    public boolean shouldFilterVideoMask() {
        return isSupportFeature("filter_video_mask");
    }

    /**
     * Whether the "me" page's bargain message strip shows each message in full (icon, title,
     * subtitle, time) rather than its subject alone: the product config's "rich_bargain_message".
     */
    public boolean useRichMessageStyle() {
        return isSupportFeature("rich_bargain_message");
    }

    /** The state of the product's AI assistant messages (its unread count, its pending bubbles). */
    public com.netease.cbg.module.aimessage.AiAssistantManager getAiMessageState() {
        return ((GameContext) this).getAiAssistantManager();
    }

    public UserStore getUserStore() {
        return new UserStore(this);
    }

    /** The user signed out: the product drops the user's data and its subscriptions. */
    public void onLogout(androidx.fragment.app.FragmentActivity activity) {
        getPageStrategy().clearCache();
        getPageStrategy().reset();
        getPopupManager().clearData();
    }

    /** The kinds' advance filters (in the product config). */
    public ProductConfig getAdvanceFilterConfig() {
        return getConfig();
    }

    /** The product's banners (in the product config). */
    public ProductConfig getBannerConfig() {
        return getConfig();
    }

    /** The signed-in user's preferences on this product. */
    public UserPrefs getUserPrefs() {
        return new UserPrefs(getGameName(), AccountManager.getCurrentAccountName());
    }

    /** The deposit bargain's introduction page is shown once to each user. */
    public boolean isPrepayIntroEnabled() {
        return getConfig().bargainPrepayIntroEnabled.isEnabled();
    }

    /** The product's remotely configured settings (its config file). */
    public ProductConfig getRemoteConfig() {
        return getConfig();
    }

    public ProductConfig getCommonConfig() {
        return getConfig();
    }

    /** The signed-in account on this product, or null. */
    public String currentAccount() {
        return AccountManager.getInstance().isLoggedInTo(getGameName()) ? AccountManager.getCurrentAccountName() : null;
    }

    /** Whether the user follows the app's WeChat accounts (as the user data last told). */
    public FollowState followState() {
        return new FollowState(getPageStrategy().getJsonData());
    }

    public static class FollowState {
        private final org.json.JSONObject userData;

        FollowState(org.json.JSONObject userData) {
            this.userData = userData;
        }

        public boolean isWeChatFollowed() {
            return userData != null && userData.optBoolean("is_wechat_followed");
        }

        public boolean isQiWeiFollowed() {
            return userData != null && userData.optBoolean("is_qiwei_followed");
        }
    }

    /** The product's name and try-on settings (module/collect FavorFragmentNew's try-on entry). */
    public TryOnGameInfo getGameInfo() {
        return new TryOnGameInfo(this);
    }

    /** The product's server addresses (in its config: getUrl/buildUrl). */
    public ProductConfig getServerConfig() {
        return getConfig();
    }

    public boolean isCrossServerProduct() {
        return getConfig().crossServerProduct.isEnabled();
    }

    public boolean isCrossAreaProduct() {
        return getConfig().crossAreaProduct.isEnabled();
    }

    /** Role rows show the rent-server platform (icon and server line). */
    public boolean showsRentServerInfo() {
        return getConfig().showRentServerInfo.isEnabled();
    }

    /** When a list row is greyed out. */
    public EquipDimRule getDimRule() {
        return EquipDimRule.INSTANCE;
    }

    /** A list row is greyed out when its equip is no longer for sale (sold, taken back, off sale). */
    public static class EquipDimRule {
        static final EquipDimRule INSTANCE = new EquipDimRule();

        public boolean appliesTo(com.netease.cbg.models.Equip equip) {
            return equip != null && equip.status != 1 && !equip.isSellingStatus();
        }

        public boolean shouldDim(com.netease.cbg.models.Equip equip) {
            return appliesTo(equip);
        }
    }

    /** The signed-in user's data of this product (counts, the publish tab's equips ...). */
    public UserDataLoader getUserInfo() {
        return getPageStrategy();
    }

    /** Whether the product sells idle items (the publish popup's price range and go-on-sale entry). */
    public boolean isIdleSellSupported() {
        return getConfig().idleSellSupported.isEnabled();
    }

    /** Whether the product's equip items use the new style (NewEquipHolder). */
    public boolean isNewEquipStyle() {
        return getConfig().newEquipStyle.isEnabled();
    }

    /** The product's config under the name the cross-server discount and equip detail use. */
    public ProductConfig globalConfig() {
        return getConfig();
    }

    /** The current product's key, the scope of settings kept per role of the product. */
    public static String currentRoleKey() {
        return getCurrentIdentifier();
    }

    /** The states of the product's pages that views follow. */
    public static class LiveStates {
        /** Whether the user has an account (a logged-in role) on the product's selected server. */
        public final androidx.lifecycle.MutableLiveData<Boolean> hasAccount = new androidx.lifecycle.MutableLiveData<>(false);
    }

    /** The signed-in user's accounts of the product. */
    public class AccountInfo {
        /** The user's roles on the selected server: the logged-in role of the product when it is on that server. */
        public int getCount() {
            com.netease.cbg.common.AccountManager account = com.netease.cbg.common.AccountManager.getInstance();
            if (!account.isLoggedInTo(getGameName())) {
                return 0;
            }
            return account.getServerId(getGameName()) == getServerSelection().getServerId() ? 1 : 0;
        }
    }

    private final LiveStates liveStates = new LiveStates();

    public LiveStates getLiveStates() {
        return liveStates;
    }

    public AccountInfo getAccountInfo() {
        return new AccountInfo();
    }

    /**
     * The equip detail reads the buyer's bargain state from the equip JSON's bargain_status
     * (1 accepted, 3 exclusive price), as xyqcbg's EquipDetailActivity does; the other products'
     * holders read Equip.bargain_info (last_accept_price/last_rebargain_price).
     */
    public boolean usesBargainStatus() {
        return isXyqGame();
    }

    /** The product takes deposit (prepay) bargains. */
    public boolean supportBargainPrepay() {
        return getConfig().bargainPrepayInfoConfig.prepaySwitch().isTrue();
    }

    /** The seller's equip list is all of the user's equips (user_info.py?act=all_equips), not only the current role's. */
    public boolean getUseAllEquips() {
        return getConfig().useAllEquips.isEnabled();
    }

    /** The pages' banners (in the product config). */
    public ProductConfig getPageConfig() {
        return getConfig();
    }

    // The product's servers as the equip filter (EquipFilterServerHolder) names them.

    public GameContext.ServerSelection getCurrentServerInfo() {
        return getServerSelection();
    }

    /** The server a search falls back to when no server is picked: the selected one. */
    public GameContext.ServerSelection getDefaultServer() {
        return getServerSelection();
    }

    public ServerScope getServerScope() {
        return new ServerScope(((GameContext) this).getGameCache());
    }

    public com.netease.cbg.config.ServerRepository getServerRepository() {
        return ((GameContext) this).getDataConfig();
    }

    /** The game has classic servers (the filter then offers the classic server types). */
    public boolean hasClassicServers() {
        return getConfig().getBoolean("has_classic_server", false);
    }

    /** The game has servers that can be migrated to (the filter then offers the migration server types). */
    public boolean hasMigrationServers() {
        return getConfig().getBoolean("has_migration_server", false);
    }

    /** The filter's all-servers button reads "指定服务器" until servers are picked. */
    public boolean usesSpecifiedServerLabel() {
        return getConfig().getBoolean("use_specified_server_label", false);
    }

    // The product's filter as the equip filter (EquipFilterHelper) names it.

    public com.netease.cbg.config.FilterConfig getFilterConfig() {
        return getQueryConfig();
    }

    /** The filter has a props search ("overall_search_daoju"), used when a search type has no conditions of its own. */
    public boolean hasDaojuSearch() {
        return getQueryConfig().hasFilter("overall_search_daoju");
    }

    /** The picked servers count as a filter condition where the filter shows its server block. */
    public boolean isServerConditionEnabled() {
        return getConfig().isServerInnerFilterShow.isTrue();
    }

    /** The filter's server block sits in its header, above the index of conditions. */
    public boolean isServerFilterInHeader() {
        return getConfig().getBoolean("server_filter_in_header", false);
    }

    /** The filter shows an index of its conditions beside them (module/filterindex). */
    public boolean supportsIndexFilter() {
        return getConfig().getBoolean("support_filter_index", false);
    }

    public boolean showFilterIndex() {
        return getConfig().getBoolean("show_filter_index", false);
    }

    /** "not_want_cloth" choices are sent with a label of their own. */
    public boolean isClothLabelEnabled() {
        return getConfig().getBoolean("cloth_label_enabled", false);
    }
}
