/*
 * Holds what one product, identified by its game name, needs, and hands it out per name. obtain
 * keeps one GameContext per name in a map of weak references, and forGame and getDefault fall back
 * to the product that RecentGameStore reports as current. Each instance builds its configs,
 * request sender, user-data loaders and helpers on first use, mostly through LazyValue fields
 * whose create() reads gameName, so they all share this product's name and its base ProductConfig.
 * The inner ServerSelection reads and writes the selected server through getGameData(), after
 * first moving any server kept in an older per-game SharedPreferences file. Many methods first ask
 * ThunderUtil.canDrop whether the static thunder should answer, and if so return
 * ThunderUtil.drop's value instead of running their own body.
 */
package com.netease.cbg.common;

import com.netease.cbg.config.ProductSwitches;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.cbg.CbgApp;
import com.netease.cbg.action.BaseWalletAction;
import com.netease.cbg.action.CbgWalletAction;
import com.netease.cbg.action.XyqWalletAction;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.MyConditionFactory;
import com.netease.cbg.condition.trans.ConditionDataTransfer;
import com.netease.cbg.config.NewKindSearchMapping;
import com.netease.cbg.config.FilterConfig;
import com.netease.cbg.config.FilterRectConfig;
import com.netease.cbg.config.GameAutoConfig;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.config.NewXyqAppKinDataConfig;
import com.netease.cbg.config.NewAutoTopicConfig;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.config.ServerRepository;
import com.netease.cbg.config.NewSearchConfig;
import com.netease.cbg.config.TopicConditionConfig;
import com.netease.cbg.helper.DownloadHelper;
import com.netease.cbg.helper.OnlineServiceHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.models.Server;
import com.netease.cbg.module.aimessage.AiAssistantManager;
import com.netease.cbg.network.RequestSender;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.userdata.CbgUserLoader;
import com.netease.cbg.userdata.RoleUserData;
import com.netease.cbg.userdata.SubscribeUserData;
import com.netease.cbg.userdata.UserDataLoader;
import com.netease.cbg.userdata.XyqUserDataLoader;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.common.AppServerListConfig;
import com.netease.xyqcbg.common.PhoneBindHelper;
import com.netease.xyqcbg.common.ProductHelper;
import com.netease.xyqcbg.common.RecentBrowseCache;
import com.netease.xyqcbg.common.SearchConditionConfig;
import com.netease.xyqcbg.setting.FilterViewSetting;
import com.netease.xyqcbg.setting.ProductSettings;
import com.netease.xyqcbg.topic.AutoTopicConfig;
import com.netease.xyqcbg.topic.subscribe.SubscribeConditionConfig;
import com.netease.xyqcbg.utils.SearchTypeBuilder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-product context that extends ProductFactory, whose members getAdvertiseManager and
 * getDimRule are used below. Callers get instances from obtain(name), one per product name for as
 * long as something still references it.
 */
public class GameContext extends ProductFactory {
    /**
     * Product name, fixed in the constructor; every lazy create() and every file path below is
     * built from it.
     */
    private String gameName;
    /**
     * Application context from CbgApp; used when the search-history advertise manager is first
     * built.
     */
    private Context context;
    /**
     * Saved search words, stored in AppConfigSetting under the game name followed directly by
     * "key_history_search_words" with no separator ("xyq" gives "xyqkey_history_search_words"),
     * with "" as the default.
     */
    public SettingString searchWordsStore;
    /**
     * Null until the first getSearchHistory() call, which builds it; later calls reuse it.
     */
    private AdvertiseManager searchHistoryStore;

    /**
     * Sets only the name, the context and the search-words setting; everything else is built by
     * its getter on first use.
     */
    public GameContext(String gameName) {
        this.gameName = gameName;
        context = CbgApp.getContext();
        searchWordsStore = new SettingString(gameName + "key_history_search_words", AppConfigSetting.getInstance(), "");
    }

    /**
     * Selected server of the product. Its getters read the server stored in getGameData(), not its
     * own fields; areaId, serverId, areaName and serverName only hold what the constructor read
     * from the older SharedPreferences file for the move.
     */
    @Deprecated
    public class ServerSelection {
        /**
         * Hook checked by the methods of this inner class; while it is null, each method runs its
         * own body.
         */
        public static Thunder thunder;
        SharedPreferences prefs;
        /** The home page's all-kinds guide was shown on this product. */
        public final com.netease.cbgbase.setting.item.BooleanSetting allKindFlag =
                new com.netease.cbgbase.setting.item.BooleanSetting("key_all_kind_guide_shown", getGameData());
        private int areaId;
        private int serverId;
        private String areaName;
        private String serverName;

        public ServerSelection(String gameName) {
            // The file is named by sessionKey(). Missing ints read as -1 and missing strings read
            // as null.
            prefs = CbgApp.getContext().getSharedPreferences(sessionKey(gameName), Context.MODE_PRIVATE);
            areaId = prefs.getInt("area_id", -1);
            serverId = prefs.getInt("server_id", -1);
            areaName = prefs.getString("area_name", null);
            serverName = prefs.getString("server_name", null);

            // Move a server saved in the old per-game preferences into the game data, then clear them
            GameContext gameContext = GameContext.obtain(gameName);
            // The move happens only when the file holds a server (serverId is not -1) that differs
            // from the one already selected; when the two ids match, the file is left untouched.
            // The server is saved into the GameContext that obtain returns for the name.
            if (serverId != -1 && serverId != gameContext.getGameData().getSelectedServerId()) {
                Server server = new Server();
                server.serverid = serverId;
                server.server_name = serverName;
                server.area_name = areaName;
                server.areaid = areaId;

                gameContext.getGameData().saveSelectedServer(server);
                // commit() writes synchronously, so the values are gone before the constructor
                // returns and a later ServerSelection for the same name reads serverId -1 and
                // skips the move.
                prefs.edit().clear().commit();
            }
        }

        /** A server being chosen through the setters below; save() makes it the product's selected server. */
        private Server pending;

        /**
         * Creates the pending Server on the first setter call after construction or after save(),
         * so a chain of setters fills one object.
         */
        private Server pending() {
            if (pending == null) {
                pending = new Server();
            }
            return pending;
        }

        /**
         * Setters only fill the pending server and return this for chaining; nothing reaches the
         * game data until save(). Example: setServerId(12).setServerName(n).save() stores a Server
         * with those two fields set and the rest as a new Server has them.
         */
        public ServerSelection setAreaId(int areaId) {
            pending().areaid = areaId;
            return this;
        }

        public ServerSelection setAreaName(String areaName) {
            pending().area_name = areaName;
            return this;
        }

        public ServerSelection setServerId(int serverId) {
            pending().serverid = serverId;
            return this;
        }

        public ServerSelection setServerName(String serverName) {
            pending().server_name = serverName;
            return this;
        }

        /**
         * With no setter call since the last save, pending is null and this does nothing.
         * Otherwise it hands the pending Server to saveSelectedServer and clears it, so the next
         * setter starts a fresh one.
         */
        public void save() {
            if (pending != null) {
                getGameData().saveSelectedServer(pending);
                pending = null;
            }
        }

        /**
         * Unless the hook answers, the id comes from getGameData().getSelectedServerId(), not from
         * the serverId field that the constructor read.
         */
        public int getServerId() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2031)) {
                return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2031);
            }

            return getGameData().getSelectedServerId();
        }

        /**
         * Returns an empty string, not null, when no server is selected.
         */
        public String getServerName() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2032)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2032);
            }

            Server s = getGameData().getSelectedServer();
            if (s != null) {
                return s.server_name;
            } else {
                return "";
            }
        }

        /**
         * Returns -1 when no server is selected, the same default the constructor reads from
         * preferences. This getter has no hook check.
         */
        public int getAreaId() {
            Server s = getGameData().getSelectedServer();
            return s != null ? s.areaid : -1;
        }

        /**
         * The Server object from the game data; null when none is selected.
         */
        public Server getSelectedServer() {
            return getGameData().getSelectedServer();
        }

        /**
         * Same result as getServerId, hook check included.
         */
        public int getSelectedServerId() {
            return getServerId();
        }

        /** Servers the selected one trades across with (0 without a selected server). */
        public int getCrossServerCount() {
            Server server = getSelectedServer();
            return server == null || server.cross_serverids == null ? 0 : server.cross_serverids.size();
        }

        /**
         * Both this method and getServers return getServerList(), so they share its hook and its
         * result of zero or one element.
         */
        public ArrayList<Server> getSelectedServers() {
            return getServerList();
        }

        /** The equip filter's current-server list (the selected server, if any). */
        public ArrayList<Server> getServers() {
            return getServerList();
        }

        /** The selected server is one of the game's classic servers. */
        public boolean isClassicServer() {
            Server server = getSelectedServer();
            return server != null && server.is_classic_server;
        }

        /**
         * Wraps the selected server in a new list: one element when a server is selected, empty
         * otherwise. The list is new on each call, so changing it leaves the game data as it is.
         */
        public ArrayList<Server> getServerList() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2033)) {
                return (ArrayList) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2033);
            }

            ArrayList<Server> arr = new ArrayList<Server>();
            Server s = getGameData().getSelectedServer();
            if (s != null) {
                arr.add(s);
            }

            return arr;
        }

        /**
         * Gson form of getServerList(); with no server selected it is the empty JSON array "[]".
         */
        public String getServerListJson() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2034)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2034);
            }

            return GsonProvider.getGson().toJson(getServerList());
        }

        /**
         * Name of the older SharedPreferences file that the constructor reads; the name "xyq"
         * gives "session_for_product_xyq".
         */
        private String sessionKey(String gameName) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{gameName}, new Class[]{String.class}, this, thunder, false, 2036)) {
                return (String) ThunderUtil.drop(new Object[]{gameName}, new Class[]{String.class}, this, thunder, false, 2036);
            }

            return "session_for_product_" + gameName;
        }
    }

    /**
     * Hook for GameContext's own methods, static ones included; ServerSelection and each LazyValue
     * below have a thunder field of their own.
     */
    public static Thunder thunder;
    /**
     * Contexts keyed by product name. With weak references a context nothing else holds can be
     * collected; obtain then removes the cleared entry and builds a new context, so that product's
     * lazy state (configs, loaders, search history) is built again.
     */
    private static HashMap<String, WeakReference<GameContext>> instances = new HashMap<>();

    public static GameContext forGame(String gameName) {
        // Static methods pass null as the receiver and true as the static flag to ThunderUtil;
        // instance methods pass this and false.
        if (thunder != null) {
            Class[] argTypes = new Class[] { String.class };
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, null, thunder, true, 2068)) {
                return (GameContext) ThunderUtil.drop(new Object[]{gameName}, argTypes, null, thunder, true, 2068);
            }
        }

        // obtain returns null only for a null or empty name (or from its hook). In that case the
        // current product is used instead, and that is null as well when its identifier is empty.
        GameContext gc = GameContext.obtain(gameName);
        if (gc == null) {
            gc = GameContext.getDefault();
        }

        return gc;
    }

    /**
     * Returns null for a null or empty name. Otherwise it returns the cached context while its
     * weak reference still holds one, or builds and caches a new GameContext. Nothing here checks
     * the name against the game list, so an unknown name still gets a context.
     */
    public static GameContext obtain(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[] { String.class };
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, null, thunder, true, 2069)) {
                return (GameContext) ThunderUtil.drop(new Object[]{gameName}, argTypes, null, thunder, true, 2069);
            }
        }

        // TextUtils.isEmpty treats null as empty, so both cases return here before the map is
        // read.
        if (TextUtils.isEmpty(gameName)) {
            return null;
        }

        GameContext config = null;
        WeakReference<GameContext> weakReference = instances.get(gameName);
        if (weakReference != null) {
            config = weakReference.get();
            // The referent has been collected: the stale entry is removed before a new context
            // replaces it below.
            if (config == null) {
                instances.remove(gameName);
            }
        }

        if (config == null) {
            config = new GameContext(gameName);
            instances.put(gameName, new WeakReference<>(config));
        }

        return config;
    }

    /**
     * Context of the current product. It is null when RecentGameStore reports an empty identifier,
     * because obtain rejects that name.
     */
    public static GameContext getDefault() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2070)) {
            return (GameContext) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2070);
        }

        return obtain(getDefaultGameName());
    }

    public static String getDefaultGameName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2071)) {
            return (String) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2071);
        }

        return RecentGameStore.getCurrentIdentifier();
    }

    /**
     * Builds the advertise manager once, keyed by the app name and the game name joined with an
     * underscore (app name A and game xyq give "A_xyq"). Channel builds take the app name from
     * adProductsAppNameChannels instead of adProductsAppName.
     */
    public AdvertiseManager getSearchHistory() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2073)) {
            return (AdvertiseManager) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2073);
        }

        if (searchHistoryStore == null) {
            String appName = GlobalManualConfig.getInstance().adProductsAppName.getValue();
            if (AppType.getInstance().isChannel()) {
                appName = GlobalManualConfig.getInstance().adProductsAppNameChannels.getValue();
            }
            searchHistoryStore = new AdvertiseManager(context, appName + "_" + gameName, AdvertiseTextFormatter.format(appName, gameName));
        }

        // reload() runs on every call, not only after the manager is created.
        searchHistoryStore.reload();

        return searchHistoryStore;
    }

    /**
     * Null until the first getAiAssistantManager() call; after that it is kept for the life of
     * this context.
     */
    private AiAssistantManager aiAssistantManager;

    /** The product's AI assistant (one per product). */
    public synchronized AiAssistantManager getAiAssistantManager() {
        if (aiAssistantManager == null) {
            aiAssistantManager = new AiAssistantManager(this);
        }
        return aiAssistantManager;
    }

    /** Feedback images are uploaded through the suggestion service (the config's suggest_mode). */
    public boolean isSuggestMode() {
        return getConfig().suggestMode.isEnabled();
    }

    /** Loads the product's kinds (its app_kind_data config file). */
    public com.netease.cbg.helper.KindDataLoader getKindManager() {
        // A new KindDataLoader on each call; callers that need the same loader across calls must
        // keep it themselves.
        return new com.netease.cbg.helper.KindDataLoader(this);
    }

    /** Whether this is the app's default product. */
    public boolean isDefaultProduct() {
        // TextUtils.equals accepts null, so a null current identifier gives false instead of
        // throwing.
        return TextUtils.equals(gameName, getDefaultGameName());
    }

    @Deprecated
    public AdvertiseManager getSearchHistoryLegacy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2074)) {
            return (AdvertiseManager) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2074);
        }

        // Same result as getSearchHistory(), reload included, unless this method's own hook
        // answers first.
        return getSearchHistory();
    }

    public String getGameName() {
        return gameName;
    }

    private ProductSettings gameData;

    /**
     * Product settings, built on first call and reused; ServerSelection and getChannelKey read
     * through this object.
     */
    public ProductSettings getGameData() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2075)) {
            return (ProductSettings) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2075);
        }

        if (gameData == null) {
            gameData = new ProductSettings(gameName);
        }

        return gameData;
    }

    /**
     * Each is...Game check compares gameName with a fixed literal, literal first, so a null name
     * gives false. Because the literals differ, at most one check is true for a context unless a
     * hook answers.
     */
    public boolean isYysGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2077)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2077);
        }

        return "yys".equals(gameName);
    }

    public boolean isHyGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2078)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2078);
        }

        return "hy".equals(gameName);
    }

    public boolean isStzbGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2079)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2079);
        }

        return "stzb".equals(gameName);
    }

    public boolean isClxGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2080)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2080);
        }

        return "clx".equals(gameName);
    }

    public boolean isLhGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2081)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2081);
        }

        return "lh".equals(gameName);
    }

    public boolean isF7Game() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2082)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2082);
        }

        return "f7".equals(gameName);
    }

    public boolean isSdGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2083)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2083);
        }

        return "sd".equals(gameName);
    }

    public boolean isNGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2084)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2084);
        }

        return "n".equals(gameName);
    }

    public boolean isXy2Game() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2085)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2085);
        }

        return "xy2".equals(gameName);
    }

    public boolean isXyqGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2086)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2086);
        }

        return "xyq".equals(gameName);
    }

    public boolean isTianyuGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2087)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2087);
        }

        return "tianyu".equals(gameName);
    }

    public boolean isTxhdGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2088)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2088);
        }

        return "txhd".equals(gameName);
    }

    public ProductConfig getConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2089)) {
            return (ProductConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2089);
        }

        // Returns the same ProductConfig as getBaseConfig(); this method only adds its own hook in
        // front.
        return getBaseConfig();
    }

    public boolean hasPermission(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[] { String.class };
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunder, false, 2090)) {
                return (boolean) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunder, false, 2090);
            }
        }

        // The answer comes from CbgGreyHelper.isHit for the key and this context.
        return CbgGreyHelper.isHit(key, this);
    }

    /** The product's CGI is the multi-game centre ("/cbg-center"), whose topics have their own query. */
    public boolean isCenterMode() {
        // A null Android CGI root counts as not centre mode; any root that contains "/cbg-center"
        // anywhere in its text counts.
        String root = getBaseConfig().cgiRootUrlAndroid;
        return root != null && root.contains("/cbg-center");
    }

    /** The product's query for its H5 pages opened by URL (e.g. the sprite page): "product=<name>". */
    public String getUrlParams() {
        // Uri.encode escapes the name, so spaces or '&' cannot split the query; "xyq" gives
        // "product=xyq".
        return "product=" + android.net.Uri.encode(gameName);
    }

    public String getGameDisplayName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2091)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2091);
        }

        // Taken from the game list config; returns null when that list has no entry for this name,
        // so callers must handle null.
        GameInfo gameInfo = GameListConfig2.getInstance().getGame(gameName);
        if (gameInfo == null) {
            return null;
        } else {
            return gameInfo.name;
        }
    }

    public String getGameIcon() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2092)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2092);
        }

        // Taken from the same game list entry as the display name; null when the name is not
        // listed.
        GameInfo gameInfo = GameListConfig2.getInstance().getGame(gameName);
        if (gameInfo == null) {
            return null;
        } else {
            return gameInfo.icon;
        }
    }

    /**
     * Builds the ServerSelection on first use. create() reads gameName only when it is called,
     * which is after the constructor has set the name. Each LazyValue field below has this shape:
     * init() forwards to create(), which checks that LazyValue's own static thunder before
     * building the value.
     */
    private LazyValue<ServerSelection> serverSelection = new LazyValue<ServerSelection>() {
        public static Thunder thunder;

        @Override
        protected ServerSelection init() {
            return create();
        }

        protected ServerSelection create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2037)) {
                return (ServerSelection) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2037);
            }

            return new ServerSelection(gameName);
        }
    };

    /**
     * Product config built from gameName. Several lazy values below read the V2 filter-condition
     * switch or the filter condition file from it, so building any of them also builds this
     * config.
     */
    private LazyValue<ProductConfig> baseConfig = new LazyValue<ProductConfig>() {
        public static Thunder thunder;

        @Override
        protected ProductConfig init() {
            return create();
        }

        protected ProductConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2039)) {
                return (ProductConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2039);
            }

            return new ProductConfig(gameName);
        }
    };

    public ProductConfig getBaseConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2093)) {
            return (ProductConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2093);
        }

        // getConfig() returns this same value through its own hook.
        return baseConfig.get();
    }

    /**
     * The request sender takes the base config and the name, so its first use also builds the base
     * config.
     */
    private LazyValue<RequestSender> apiClient = new LazyValue<RequestSender>() {
        public static Thunder thunder;

        @Override
        protected RequestSender init() {
            return create();
        }

        protected RequestSender create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2038)) {
                return (RequestSender) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2038);
            }

            return new RequestSender(getBaseConfig(), gameName);
        }
    };

    public RequestSender getApiClient() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2094)) {
            return (RequestSender) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2094);
        }

        return apiClient.get();
    }

    public ServerSelection getServerSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2095)) {
            return (ServerSelection) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2095);
        }

        return serverSelection.get();
    }

    public String readConfigFile(String path) throws IOException {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{path}, new Class[]{String.class}, this, thunder, false, 2097)) {
            return (String) ThunderUtil.drop(new Object[]{path}, new Class[]{String.class}, this, thunder, false, 2097);
        }

        // Reads "<name>/config/<path>" through StaticFileManager; for "xyq" and
        // "query_conditions.json" the path is "xyq/config/query_conditions.json". The method
        // declares IOException and passes it on to the caller.
        return StaticFileManager.getInstance().readStaticFile(String.format("%s/config/%s", gameName, path));
    }

    /**
     * Maps each kind id to the conditions array of its entry. Example:
     * [{"kindids":[3,5],"conditions":[c]}] maps both 3 and 5 to the same JSONArray [c]. When a
     * kind id appears in several entries, the later one wins because put replaces. A missing
     * "kindids" or "conditions" key throws JSONException.
     */
    private SparseArray<JSONArray> loadQueryConditions() throws IOException, JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2098)) {
            return (SparseArray) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2098);
        }

        SparseArray<JSONArray> result = new SparseArray<>();

        String content = readConfigFile("query_conditions.json");
        JSONArray array = new JSONArray(content);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            JSONArray kindIds = obj.getJSONArray("kindids");
            JSONArray conditions = obj.getJSONArray("conditions");
            for (int j = 0; j < kindIds.length(); j++) {
                result.put(kindIds.getInt(j), conditions);
            }
        }

        return result;
    }

    /**
     * Null until getConditionsByKind first runs; after that it holds the loaded map or an empty
     * one.
     */
    private SparseArray<JSONArray> conditionsByKind;

    public SparseArray<JSONArray> getConditionsByKind() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2099)) {
            return (SparseArray) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2099);
        }

        // Loads only once. On IOException or JSONException it prints the trace and caches an empty
        // SparseArray, so a failed load is not retried for this context and callers see no kinds
        // instead of an exception.
        if (conditionsByKind == null) {
            try {
                conditionsByKind = loadQueryConditions();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                conditionsByKind = new SparseArray<>();
            }
        }

        return conditionsByKind;
    }

    /**
     * Public, unlike most LazyValue fields here, so callers can reach it directly as well as
     * through getGameCache().
     */
    public LazyValue<FilterViewSetting> gameCache = new LazyValue<FilterViewSetting>() {
        public static Thunder thunder;

        @Override
        protected FilterViewSetting init() {
            return create();
        }

        protected FilterViewSetting create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2040)) {
                return (FilterViewSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2040);
            }

            return new FilterViewSetting(gameName);
        }
    };

    public FilterViewSetting getGameCache() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2100)) {
            return (FilterViewSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2100);
        }

        return gameCache.get();
    }

    private LazyValue<ConditionDataTransfer> conditionDataTransfer = new LazyValue<ConditionDataTransfer>() {
        public static Thunder thunder;

        @Override
        protected ConditionDataTransfer init() {
            return create();
        }

        protected ConditionDataTransfer create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2047)) {
                return (ConditionDataTransfer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2047);
            }

            // GameContext.this passes the outer context; a bare this here would be the LazyValue.
            return new ConditionDataTransfer(GameContext.this);
        }
    };

    public ConditionDataTransfer getConditionDataTransfer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2101)) {
            return (ConditionDataTransfer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2101);
        }

        return conditionDataTransfer.get();
    }

    private LazyValue<NewSearchConfig> settingsConfig = new LazyValue<NewSearchConfig>() {
        public static Thunder thunder;

        @Override
        protected NewSearchConfig init() {
            return create();
        }

        protected NewSearchConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2046)) {
                return (NewSearchConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2046);
            }

            return new NewSearchConfig(gameName);
        }
    };

    public NewSearchConfig getSettingsConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2102)) {
            return (NewSearchConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2102);
        }

        return settingsConfig.get();
    }

    private LazyValue<ConditionFactory> conditionFactory = new LazyValue<ConditionFactory>() {
        public static Thunder thunder;

        @Override
        protected ConditionFactory init() {
            return create();
        }

        protected ConditionFactory create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2042)) {
                return (ConditionFactory) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2042);
            }

            // A MyConditionFactory bound to this context; loadConditionMappings adds value
            // mappings to it.
            return new MyConditionFactory(GameContext.this);
        }
    };

    public ConditionFactory getConditionFactory() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2103)) {
            return (ConditionFactory) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2103);
        }

        return conditionFactory.get();
    }

    private LazyValue<FilterConfig> queryConfig = new LazyValue<FilterConfig>() {
        public static Thunder thunder;

        @Override
        protected FilterConfig init() {
            return create();
        }

        protected FilterConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2041)) {
                return (FilterConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2041);
            }

            // Reads the V2 filter-condition switch and the filter condition file from the base
            // config when the FilterConfig is first created.
            return new FilterConfig(gameName, getBaseConfig().isFilterConditionV2.isEnabled(), getBaseConfig().getFilterConditionFile());
        }
    };

    public FilterConfig getQueryConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2104)) {
            return (FilterConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2104);
        }

        return queryConfig.get();
    }

    private LazyValue<ServerRepository> dataConfig = new LazyValue<ServerRepository>() {
        public static Thunder thunder;

        @Override
        protected ServerRepository init() {
            return create();
        }

        protected ServerRepository create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2043)) {
                return (ServerRepository) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2043);
            }

            // ServerRepository for this name, built on the first getDataConfig() call.
            return new ServerRepository(gameName);
        }
    };

    public ServerRepository getDataConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2105)) {
            return (ServerRepository) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2105);
        }

        return dataConfig.get();
    }

    private LazyValue<GameAutoConfig> gameConfig = new LazyValue<GameAutoConfig>() {
        public static Thunder thunder;

        @Override
        protected GameAutoConfig init() {
            return create();
        }

        protected GameAutoConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2044)) {
                return (GameAutoConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2044);
            }

            // GameAutoConfig gets the base config's V2 switch when it is first created.
            return new GameAutoConfig(gameName, getBaseConfig().isFilterConditionV2.isEnabled());
        }
    };

    public GameAutoConfig getGameConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2106)) {
            return (GameAutoConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2106);
        }

        return gameConfig.get();
    }

    public void applyGameConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2107)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2107);
            return;
        }

        // Builds the GameAutoConfig only when GameAutoConfig.hasHandler reports a handler for this
        // name; otherwise nothing is built. The returned value is not used; the call exists to
        // trigger creation.
        if (GameAutoConfig.hasHandler(gameName)) {
            getGameConfig();
        }
    }

    private LazyValue<TopicConditionConfig> featureConfig = new LazyValue<TopicConditionConfig>() {
        public static Thunder thunder;

        @Override
        protected TopicConditionConfig init() {
            return create();
        }

        protected TopicConditionConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2045)) {
                return (TopicConditionConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2045);
            }

            // The flag is true when the V2 switch is on, and also for "xyq" whatever the switch
            // says.
            return new TopicConditionConfig(gameName, getBaseConfig().isFilterConditionV2.isEnabled() || "xyq".equals(gameName));
        }
    };

    public TopicConditionConfig getFeatureConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2108)) {
            return (TopicConditionConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2108);
        }

        return featureConfig.get();
    }

    private LazyValue<AutoTopicConfig> dataSource = new LazyValue<AutoTopicConfig>() {
        public static Thunder thunder;

        @Override
        protected AutoTopicConfig init() {
            return create();
        }

        protected AutoTopicConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2048)) {
                return (AutoTopicConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2048);
            }

            return new AutoTopicConfig(gameName);
        }
    };

    public AutoTopicConfig getDataSource() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2109)) {
            return (AutoTopicConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2109);
        }

        return dataSource.get();
    }

    public void loadConditionMappings() throws IOException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2110)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2110);
            return;
        }

        // Adds up to two JSON files to the condition factory's value mappings.
        // conditions_data.json is read when the V2 switch is off or the product is "xyq", and
        // app_format_game_auto_config.json when the switch is on or the product is "xyq". So "xyq"
        // reads both, conditions_data first, and every other product reads exactly one.
        boolean existSerialGame = !getBaseConfig().isFilterConditionV2.isEnabled() || "xyq".equals(gameName);
        if (existSerialGame) {
            // The read is outside the try, so an exception from readStaticFile leaves the method
            // (skipping the second file). Parse or append errors are only printed, and the method
            // goes on.
            String json = StaticFileManager.getInstance().readStaticFile(String.format("%s/config/conditions_data.json", gameName));
            try {
                // A null or empty file is skipped without error.
                if (!TextUtils.isEmpty(json)) {
                    getConditionFactory().appendConditionValueMapping(new JSONObject(json));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        boolean existGameAutoConfig = getBaseConfig().isFilterConditionV2.isEnabled() || "xyq".equals(gameName);
        if (existGameAutoConfig) {
            String json = StaticFileManager.getInstance().readStaticFile(String.format("%s/config/app_format_game_auto_config.json", gameName));
            try {
                if (!TextUtils.isEmpty(json)) {
                    getConditionFactory().appendConditionValueMapping(new JSONObject(json));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private LazyValue<BaseWalletAction> sessionStrategy = new LazyValue<BaseWalletAction>() {
        public static Thunder thunder;

        @Override
        protected BaseWalletAction init() {
            return create();
        }

        protected BaseWalletAction create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2049)) {
                return (BaseWalletAction) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2049);
            }

            // Chosen once per context through isXyqGame (so that method's hook also applies here):
            // XyqWalletAction for "xyq", CbgWalletAction for any other name.
            if (isXyqGame()) {
                return new XyqWalletAction(GameContext.this);
            } else {
                return new CbgWalletAction(GameContext.this);
            }
        }
    };

    public BaseWalletAction getSessionStrategy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2111)) {
            return (BaseWalletAction) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2111);
        }

        return sessionStrategy.get();
    }

    /**
     * Subscription data built with the application context and this context. getPopupManager,
     * getSubscribeCount and releasePopupManager all go through this one LazyValue.
     */
    private LazyValue<SubscribeUserData> popupManager = new LazyValue<SubscribeUserData>() {
        public static Thunder thunder;

        @Override
        protected SubscribeUserData init() {
            return create();
        }

        protected SubscribeUserData create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2050)) {
                return (SubscribeUserData) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2050);
            }

            return new SubscribeUserData(CbgApp.getContext(), GameContext.this);
        }
    };

    public void releasePopupManager() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2112)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2112);
            return;
        }

        // Calls release() on the LazyValue that holds the subscription data.
        popupManager.release();
    }

    public SubscribeUserData getPopupManager() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2113)) {
            return (SubscribeUserData) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2113);
        }

        return popupManager.get();
    }

    private LazyValue<UserDataLoader> pageStrategy = new LazyValue<UserDataLoader>() {
        public static Thunder thunder;

        @Override
        protected UserDataLoader init() {
            return create();
        }

        protected UserDataLoader create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2051)) {
                return (UserDataLoader) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2051);
            }

            // XyqUserDataLoader for "xyq" and CbgUserLoader otherwise, chosen when the loader is
            // first created.
            if (isXyqGame()) {
                return new XyqUserDataLoader(GameContext.this);
            } else {
                return new CbgUserLoader(GameContext.this);
            }
        }
    };

    public void releasePageStrategy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2114)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2114);
            return;
        }

        // Calls release() on the LazyValue that holds the user data loader.
        pageStrategy.release();
    }

    public UserDataLoader getPageStrategy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2115)) {
            return (UserDataLoader) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2115);
        }

        return pageStrategy.get();
    }

    private LazyValue<RoleUserData> recordCache = new LazyValue<RoleUserData>() {
        public static Thunder thunder;

        @Override
        protected RoleUserData init() {
            return create();
        }

        protected RoleUserData create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2052)) {
                return (RoleUserData) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2052);
            }

            // Built without any product argument, unlike most values here.
            return new RoleUserData();
        }
    };

    public void releaseRecordCache() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2116)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2116);
            return;
        }

        // Calls release() on the LazyValue that holds the role user data.
        recordCache.release();
    }

    public RoleUserData getRecordCache() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2117)) {
            return (RoleUserData) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2117);
        }

        return recordCache.get();
    }

    public String readGameFile(String path) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{path}, new Class[]{String.class}, this, thunder, false, 2118)) {
            return (String) ThunderUtil.drop(new Object[]{path}, new Class[]{String.class}, this, thunder, false, 2118);
        }

        // Returns the URL that CbgUtil.getHtmlStaticFileUrl builds for "<name>/<path>" with this
        // context; no file content is read here.
        return CbgUtil.getHtmlStaticFileUrl(String.format("%s/%s", gameName, path), this);
    }

    /**
     * SearchTypeBuilder, built without product arguments; getRuleHelper() returns it.
     */
    private LazyValue<SearchTypeBuilder> helperUtil = new LazyValue<SearchTypeBuilder>() {
        public static Thunder thunder;

        @Override
        protected SearchTypeBuilder init() {
            return create();
        }

        protected SearchTypeBuilder create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2053)) {
                return (SearchTypeBuilder) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2053);
            }

            return new SearchTypeBuilder();
        }
    };

    public SearchTypeBuilder getRuleHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2119)) {
            return (SearchTypeBuilder) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2119);
        }

        return helperUtil.get();
    }

    /**
     * RecentBrowseCache for this name; getRegionHelper() returns it.
     */
    private LazyValue<RecentBrowseCache> ruleHelper = new LazyValue<RecentBrowseCache>() {
        public static Thunder thunder;

        @Override
        protected RecentBrowseCache init() {
            return create();
        }

        protected RecentBrowseCache create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2054)) {
                return (RecentBrowseCache) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2054);
            }

            return new RecentBrowseCache(gameName);
        }
    };

    public RecentBrowseCache getRegionHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2120)) {
            return (RecentBrowseCache) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2120);
        }

        return ruleHelper.get();
    }

    /**
     * BrowseHistory for this name; getMainHelper() returns it.
     */
    private LazyValue<BrowseHistory> regionHelper = new LazyValue<BrowseHistory>() {
        public static Thunder thunder;

        @Override
        protected BrowseHistory init() {
            return create();
        }

        protected BrowseHistory create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2055)) {
                return (BrowseHistory) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2055);
            }

            return new BrowseHistory(gameName);
        }
    };

    public BrowseHistory getMainHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2121)) {
            return (BrowseHistory) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2121);
        }

        return regionHelper.get();
    }

    /**
     * ProductHelper for this name; getProductHelper() returns it.
     */
    private LazyValue<ProductHelper> productHelper = new LazyValue<ProductHelper>() {
        public static Thunder thunder;

        @Override
        protected ProductHelper init() {
            return create();
        }

        protected ProductHelper create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2056)) {
                return (ProductHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2056);
            }

            return new ProductHelper(gameName);
        }
    };

    public AccountManager.RoleStore getLoginHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2122)) {
            return (AccountManager.RoleStore) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2122);
        }

        // Returns the AccountManager.RoleStore held in notifyHelper, built from the name and
        // LoginInfo.getInstance().
        return notifyHelper.get();
    }

    /**
     * NewAutoTopicConfig for this name; getAssetConfig() returns it.
     */
    private LazyValue<NewAutoTopicConfig> typeConfig = new LazyValue<NewAutoTopicConfig>() {
        public static Thunder thunder;

        @Override
        protected NewAutoTopicConfig init() {
            return create();
        }

        protected NewAutoTopicConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2057)) {
                return (NewAutoTopicConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2057);
            }

            return new NewAutoTopicConfig(gameName);
        }
    };

    public PhoneBindHelper getNotifyHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2123)) {
            return (PhoneBindHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2123);
        }

        // Returns the PhoneBindHelper held in eventHelper, which is built with this context.
        return eventHelper.get();
    }

    /**
     * FilterRectConfig for this name; getDefaultConfigHelper() returns it.
     */
    private LazyValue<FilterRectConfig> assetConfig = new LazyValue<FilterRectConfig>() {
        public static Thunder thunder;

        @Override
        protected FilterRectConfig init() {
            return create();
        }

        protected FilterRectConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2058)) {
                return (FilterRectConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2058);
            }

            return new FilterRectConfig(gameName);
        }
    };

    public DownloadHelper getServerGroups() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2124)) {
            return (DownloadHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2124);
        }

        // Returns the DownloadHelper held in accountHelper, which is built with this context.
        return accountHelper.get();
    }

    /**
     * Public LazyValue holding the NewKindSearchMapping for this name; getDefaultConfig() returns
     * the same value.
     */
    public LazyValue<NewKindSearchMapping> defaultConfig = new LazyValue<NewKindSearchMapping>() {
        public static Thunder thunder;

        @Override
        protected NewKindSearchMapping init() {
            return create();
        }

        protected NewKindSearchMapping create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2059)) {
                return (NewKindSearchMapping) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2059);
            }

            return new NewKindSearchMapping(gameName);
        }
    };

    public SearchConditionConfig getTypeConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2125)) {
            return (SearchConditionConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2125);
        }

        // Returns the SearchConditionConfig held in loginHelper.
        return loginHelper.get();
    }

    /**
     * SubscribeConditionConfig for this name; getAccountHelper() returns it.
     */
    private LazyValue<SubscribeConditionConfig> orderHelper = new LazyValue<SubscribeConditionConfig>() {
        public static Thunder thunder;

        @Override
        protected SubscribeConditionConfig init() {
            return create();
        }

        protected SubscribeConditionConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2060)) {
                return (SubscribeConditionConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2060);
            }

            return new SubscribeConditionConfig(gameName);
        }
    };

    public NewAutoTopicConfig getAssetConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2126)) {
            return (NewAutoTopicConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2126);
        }

        return typeConfig.get();
    }

    private LazyValue<SearchConditionConfig> loginHelper = new LazyValue<SearchConditionConfig>() {
        public static Thunder thunder;

        @Override
        protected SearchConditionConfig init() {
            return create();
        }

        protected SearchConditionConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2061)) {
                return (SearchConditionConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2061);
            }

            // Built from the name and the value of the base config's V2 switch, read when the
            // config is first created.
            return new SearchConditionConfig(gameName, getBaseConfig().isFilterConditionV2.getValue());
        }
    };

    public FilterRectConfig getDefaultConfigHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2127)) {
            return (FilterRectConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2127);
        }

        return assetConfig.get();
    }

    /**
     * NewXyqAppKinDataConfig for this name; getResourceConfig() returns it.
     */
    private LazyValue<NewXyqAppKinDataConfig> mainHelper = new LazyValue<NewXyqAppKinDataConfig>() {
        public static Thunder thunder;

        @Override
        protected NewXyqAppKinDataConfig init() {
            return create();
        }

        protected NewXyqAppKinDataConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2062)) {
                return (NewXyqAppKinDataConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2062);
            }

            return new NewXyqAppKinDataConfig(gameName);
        }
    };

    public NewKindSearchMapping getDefaultConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2128)) {
            return (NewKindSearchMapping) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2128);
        }

        return defaultConfig.get();
    }

    /**
     * AppServerListConfig for this name; getOrderHelper() returns it.
     */
    private LazyValue<AppServerListConfig> resourceConfig = new LazyValue<AppServerListConfig>() {
        public static Thunder thunder;

        @Override
        protected AppServerListConfig init() {
            return create();
        }

        protected AppServerListConfig create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2063)) {
                return (AppServerListConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2063);
            }

            return new AppServerListConfig(gameName);
        }
    };

    public SubscribeConditionConfig getAccountHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2129)) {
            return (SubscribeConditionConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2129);
        }

        return orderHelper.get();
    }

    /**
     * PhoneBindHelper built with this context; getNotifyHelper() returns it.
     */
    private LazyValue<PhoneBindHelper> eventHelper = new LazyValue<PhoneBindHelper>() {
        public static Thunder thunder;

        @Override
        protected PhoneBindHelper init() {
            return create();
        }

        protected PhoneBindHelper create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2064)) {
                return (PhoneBindHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2064);
            }

            return new PhoneBindHelper(GameContext.this);
        }
    };

    public ProductHelper getProductHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2130)) {
            return (ProductHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2130);
        }

        return productHelper.get();
    }

    /**
     * RoleStore for this name, built with LoginInfo.getInstance(); getLoginHelper() returns it.
     */
    private LazyValue<AccountManager.RoleStore> notifyHelper = new LazyValue<AccountManager.RoleStore>() {
        public static Thunder thunder;

        @Override
        protected AccountManager.RoleStore init() {
            return create();
        }

        protected AccountManager.RoleStore create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2065)) {
                return (AccountManager.RoleStore) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2065);
            }

            return new AccountManager.RoleStore(gameName, LoginInfo.getInstance());
        }
    };

    public NewXyqAppKinDataConfig getResourceConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2131)) {
            return (NewXyqAppKinDataConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2131);
        }

        return mainHelper.get();
    }

    /**
     * DownloadHelper built with this context; getServerGroups() returns it.
     */
    private LazyValue<DownloadHelper> accountHelper = new LazyValue<DownloadHelper>() {
        public static Thunder thunder;

        @Override
        protected DownloadHelper init() {
            return create();
        }

        protected DownloadHelper create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2066)) {
                return (DownloadHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2066);
            }

            return new DownloadHelper(GameContext.this);
        }
    };

    public AppServerListConfig getOrderHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2132)) {
            return (AppServerListConfig) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2132);
        }

        return resourceConfig.get();
    }

    /**
     * OnlineServiceHelper built with this context; getEventHelper() returns it.
     */
    private LazyValue<OnlineServiceHelper> orderHelper2 = new LazyValue<OnlineServiceHelper>() {
        public static Thunder thunder;

        @Override
        protected OnlineServiceHelper init() {
            return create();
        }

        protected OnlineServiceHelper create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2067)) {
                return (OnlineServiceHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2067);
            }

            return new OnlineServiceHelper(GameContext.this);
        }
    };

    public OnlineServiceHelper getEventHelper() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2133)) {
            return (OnlineServiceHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2133);
        }

        return orderHelper2.get();
    }

    /** The product config has been loaded (its JSON is not empty). */
    public boolean isInitialized() {
        JSONObject json = getConfig().getConfigJson();
        // False both for a null JSON and for an empty object {}; a single key is enough for true.
        return json != null && json.length() > 0;
    }

    /** The user channel last chosen on this product (empty when none). */
    public String getChannelKey() {
        return getGameData().gameChannel.value();
    }

    public ProductSwitches getSettingConfig() {
        // Wraps the current config in a new ProductSwitches on each call.
        return new ProductSwitches(getConfig());
    }

    /** The number of the user's subscriptions on this product, as last loaded. */
    public androidx.lifecycle.LiveData<Integer> getSubscribeCount() {
        // Wraps the count taken at call time in a new MutableLiveData. This code never posts to it
        // later, so observers see only that one value.
        return new androidx.lifecycle.MutableLiveData<>(getPopupManager().getAllSubscribeCount());
    }

    /** The banners of the me page (the product's "mine" advertises), as last loaded. */
    public androidx.lifecycle.LiveData<java.util.List<com.netease.cbgbase.advertise.Advertise>> getMeBanners() {
        // Like getSubscribeCount: a new LiveData holding the list returned by
        // getAdvertiseManager().getMineAdvertise() at call time, with no later updates from here.
        return new androidx.lifecycle.MutableLiveData<>(getAdvertiseManager().getMineAdvertise());
    }

    public ProductLifecycle getLifecycle() {
        // A new ProductLifecycle on each call. It holds no state of its own and only acts on this
        // context's advertise manager.
        return new ProductLifecycle();
    }

    /** What the product reloads when its home page shows again. */
    public class ProductLifecycle {
        /** Checks the product's advertise config for an update (it reloads when one is due). */
        public void refresh() {
            getAdvertiseManager().checkUpdate();
        }
    }

    /** The product's test servers ("test_server_ids" of its config): no buying between them and the normal ones. */
    public com.netease.xyqcbg.common.TestServerConfig getTestServerConfig() {
        JSONObject json = getConfig().getConfigJson();
        // A config with no JSON, or with no "test_server_ids" array, gives a TestServerConfig
        // built from null; otherwise it is built from the array's JSON text, such as "[1,2]".
        org.json.JSONArray ids = json == null ? null : json.optJSONArray("test_server_ids");
        return new com.netease.xyqcbg.common.TestServerConfig(ids == null ? null : ids.toString());
    }

    public EquipDimRule getDimChecker() {
        // Returns the same value as the inherited getDimRule().
        return getDimRule();
    }
}
