/*
 * Keeps one product's preferences in a SettingStore named after the product suffix, with each
 * preference as a typed setting field and helper methods for the values stored as JSON. The chosen
 * server is saved as Server JSON, and its id is cached in selectedServerId, which
 * refreshSelectedServerId brings up to date after each save. Recent login servers are a JSON array
 * of at most four servers, newest first, kept only while the current server list still has them.
 * Recent login roles are a JSON array of single-key objects that map an account (urs) to its
 * roles, newest account and role first, capped at twenty roles in all. Most methods first hand the
 * call to the static thunder hook through ThunderUtil, and return the hook's result instead of
 * running their own body when canDrop accepts the call.
 */
package com.netease.xyqcbg.setting;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.models.Server;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbgbase.common.ExpiryTimer;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.IntegerSetting;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.Md5Util;
import com.netease.xyqcbg.common.AppServerListConfig;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.model.LoginRole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product间设置分离
 */
public class ProductSettings extends SettingStore {
    /**
     * Hook checked at the top of most methods: when it is set and ThunderUtil.canDrop accepts the
     * call (each method passes its own fixed id), ThunderUtil.drop or dropVoid runs in place of
     * the method body.
     */
    public static Thunder thunder;
    /**
     * Cached id of the server in selectedServerStore, -1 when none is stored; only
     * refreshSelectedServerId writes it.
     */
    private int selectedServerId = -1;
    /**
     * Holds the chosen Server as JSON. Writing it directly rather than through
     * saveSelectedServerJson leaves selectedServerId stale until the next refresh.
     */
    public final SettingString selectedServerStore = new SettingString("key_selected_server", this);

    // 上次搜索时选择的角色分类
    public final SettingString categoryRecommendKindId = new SettingString("key_category_recommend_kind_id", this);
    /** Kind ids (JSON array) the user saved for the category page's history. */
    public final SettingString savedKindIds = new SettingString("key_saved_kind_ids", this);
    // 搜索筛选里的搜索词记录
    public final SettingString historySearchWords = new SettingString("history_search_words_key", this);
    /**
     * JSON array of Server objects, newest first and at most four, written by
     * saveRecentLoginServer and read by getRecentLoginServers.
     */
    public final SettingString recentLoginServers = new SettingString("key_recent_login_servers", this);
    public final BooleanSetting showInstalmentGuide = new BooleanSetting("key_show_instalment_guide_v2", this);
    public final BooleanSetting showSubscribeGuide = new BooleanSetting("key_show_subscribe_guide", this);

    // TestServer
    public final SettingString testServerUrl = new SettingString("key_test_server_url", this);
    public final SettingString testServerUrlHttps = new SettingString("key_test_server_url_https", this);
    public final SettingString testServerH5Url = new SettingString("key_test_server_h5_url", this);
    public final SettingString testServerH5UrlHttps = new SettingString("key_test_server_h5_url_https", this);

    /**
     * JSON array like [{"urs1":[role,role]},{"urs2":[role]}]: one single-key object per account,
     * accounts and roles newest first, at most 20 roles in total.
     */
    public final SettingString recentLoginRoles = new SettingString("key_recent_login_roles", this);
    public final BooleanSetting showTryOnSuccess = new BooleanSetting("key_show_try_on_success", this);

    // 反馈指引次数
    public final IntegerSetting feedbackGuideTimes = new IntegerSetting("key_feedback_guide_times", this, 0);

    public final BooleanSetting showSaleProcess = new BooleanSetting("key_show_sale_process", this, true);

    public final SettingString agentIdList = new SettingString("key_agent_id_list", this);
    public final SettingString lastAgentId = new SettingString("key_last_agent_id", this);
    public final SettingString filterServerBase = new SettingString("key_filter_server_base", this);

    /**
     * closedEquipTip below is this same object, so writes through either name go to the same key.
     */
    public final SettingString equipCloseTips = new SettingString("equip_close_tips_2", this);
    /** The equip tip the user closed (equipCloseTips under the detail page's name). */
    public final SettingString closedEquipTip = equipCloseTips;
    /** Download the game package once Wi-Fi connects (GameApkDownloadHelper turns it on when asked off Wi-Fi). */
    public final BooleanSetting smartDownload = new BooleanSetting("key_game_apk_smart_download", this, false);

    // 记录上一次访问人账号系统归属
    public final SettingString lastUserChannel = new SettingString("key_last_user_channel", this);
    /** The user's game channel, as AppType.getChannel reads it. */
    public final SettingString gameChannel = lastUserChannel;

    // 上次自动取现时间
    public final LongPreference lastAutoWithdrawTime = new LongPreference("last_auto_withdraw_time", this);
    public final LongPreference lastCouponUpTime = new LongPreference("last_coupon_up_time", this);
    // 是否点击过“显示装备”
    public final BooleanSetting hasSetEquipDisplay = new BooleanSetting("key_has_set_equip_display", this);
    public final SettingString lastApkDownloadKey = new SettingString("key_last_apk_download_key", this);
    // 是否点击过“接收降价通知”
    public final BooleanSetting hasBargainDisplay = new BooleanSetting("key_has_bargain_display", this, false);
    // 是否点击过“接收上架通知”
    public final BooleanSetting hasPutOnSaleDisplay = new BooleanSetting("key_has_put_on_sale_display", this, false);

    public final BooleanSetting hasLoginRole = new BooleanSetting("key_has_login_role", this, false);
    /** The user unfolded the sell-price assistant card (viewholder.PriceAssistantHolder); folded until then. */
    public final BooleanSetting priceAssistantExpanded = new BooleanSetting("key_price_assistant_expanded", this, false);

    // 是否显示过“神饰鉴别师”tip
    public final BooleanSetting hasShownUnpassFairGuideTip = new BooleanSetting("has_show_unpass_fair_guide_tip", this);
    /** hasShownUnpassFairGuideTip under the detail page's name. */
    public final BooleanSetting unpassFairGuideShown = hasShownUnpassFairGuideTip;
    // 是否显示过GameFragment里的"跨所搜索"的引导气泡
    public final BooleanSetting hasShownGameFragmentOverallSearchGuideTip = new BooleanSetting("has_show_game_fragment_overall_search_guide_tip", this);
    // 是否显示过GameFragment中“全部游戏”按钮的引导气泡
    public final BooleanSetting hasShownGameFragmentAllKindGuideTip = new BooleanSetting("has_show_game_fragment_all_kind_guide_tip", this);
    // 旧版精灵新消息Md5
    public final SettingString spriteNewMsgMd5 = new SettingString("key_sprite_new_msg_md5", this);

    // 第三方账号登录环境信息
    public final SettingString thirdAccountLoginInfo = new SettingString("third_account_login_info", this);

    // 记录最近查找过的角色
    public final SettingString recentlyFindRole = new SettingString("recently_find_role", this);
    public final SettingString lastShownIdleEquipMessageId = new SettingString("last_shown_idle_equip_messageid", this);

    /**
     * JSON {"time": millis, "lastDataShowHash": md5}, written by saveDataShowHash and read by
     * isDataShowHashExpired.
     */
    private final SettingString powerUpgradeDialogLastShow = new SettingString("power_upgrade_dialog_last_show", this);

    /** The equip display settings page was opened once. */
    public final GuideFlag equipSettingEntry = new GuideFlag("key_equip_setting_entry", this);
    /** The deposit-bargain guide bubble of the equip detail, shown once (module/xyqbargain XyqBargainEquipDetailHelper). */
    public final GuideFlag bargainGuideFlag = new GuideFlag("key_bargain_guide_flag", this);
    /** The user keeps the try-on entry of the favourites on (module/collect FavorFragmentNew). */
    public final BooleanSetting tryOnEnable = new BooleanSetting("key_try_on_enable", this, true);

    /** The downloaded game installer (its url and md5), so it is not downloaded again. */
    public final SettingString downloadedGameMd5 = new SettingString("key_downloaded_game_md5", this);

    public final LongPreference circleEntranceLastRequestTime = new LongPreference("circle_entrance_last_request_time", this);
    /** The labels the equip detail shows its price choices under. */
    public final com.netease.cbg.config.PriceLabelConfig priceLabelConfig = new com.netease.cbg.config.PriceLabelConfig();

    /**
     * Product suffix; it names the store, the ping timer key and the GameContext used to check
     * server ids.
     */
    private String productSuffix;
    /**
     * Built per product in the constructor, so each product gets its own timer key.
     */
    public ExpiryTimer pingInterval;
    /** XYQ picks its server by area (AreaSelectActivity) when none is chosen yet. */
    public final boolean isAreaSelectEnabled;

    /**
     * Field initializers run before this body, so every setting field already points at this store
     * when refreshSelectedServerId reads selectedServerStore.
     */
    public ProductSettings(String productSuffix) {
        // Each product gets its own store, e.g. suffix "xyq" gives "product_setting_xyq".
        super(CbgApp.getContext(), String.format("product_setting_%s", productSuffix));
        this.productSuffix = productSuffix;
        isAreaSelectEnabled = "xyq".equals(productSuffix);
        // The key gets the suffix appended with no separator, e.g. "key_ping_intervalxyq".
        pingInterval = new ExpiryTimer("key_ping_interval" + productSuffix, 300.0F, false);
        // Loads the cached id from the stored JSON so getSelectedServerId is right before any save
        // happens.
        refreshSelectedServerId();
    }

    /**
     * Stores the server JSON and refreshes the cached id; empty or null input clears the
     * selection, so the id becomes -1.
     */
    public void saveSelectedServerJson(String jsonStr) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonStr}, parameterTypes, this, thunder, false, 5210)) {
                ThunderUtil.dropVoid(new Object[]{jsonStr}, parameterTypes, this, thunder, false, 5210);
                return;
            }
        }
        try {
            // For "xyq" an empty value is reported to CrashReporter through a thrown and caught
            // exception, but the save below still goes ahead.
            if (TextUtils.isEmpty(jsonStr) && (TextUtils.equals(productSuffix, "xyq"))) {
                throw new NullPointerException("服务器信息为空");
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            CrashReporter.reportThrowable(ex);
        }
        // The id refresh must follow the write, because refreshSelectedServerId parses the value
        // just stored.
        selectedServerStore.setValue(jsonStr);
        refreshSelectedServerId();
    }

    /**
     * A null server is saved as "", which clears the selection; otherwise the server is serialized
     * with JsonUtil2.
     */
    public void saveSelectedServer(Server server) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Server.class};
            if (ThunderUtil.canDrop(new Object[]{server}, parameterTypes, this, thunder, false, 5211)) {
                ThunderUtil.dropVoid(new Object[]{server}, parameterTypes, this, thunder, false, 5211);
                return;
            }
        }
        saveSelectedServerJson(server == null ? "" : JsonUtil2.toJson2(server));
    }

    /**
     * Parses selectedServerStore through getSelectedServer and caches serverid, or -1 when nothing
     * is stored.
     */
    private void refreshSelectedServerId() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5212)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5212);
            return;
        }
        Server selectServer = this.getSelectedServer();
        if (selectServer != null) {
            this.selectedServerId = selectServer.serverid;
        } else {
            this.selectedServerId = -1;
        }
    }

    /**
     * Deserializes a new Server on each call, so changes to the returned object are not saved
     * unless passed back to saveSelectedServer.
     */
    public Server getSelectedServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5213)) {
            return (Server) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5213);
        }
        String value = selectedServerStore.getValue();
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return JsonUtil2.fromJson2(value, Server.class);
        }
    }

    /** Chooses this server (saveSelectedServer under the game switch's name). */
    public void setServer(Server server) {
        saveSelectedServer(server);
    }

    /** The id of the chosen server, -1 when none is (getSelectedServerId). */
    public int getServerId() {
        return getSelectedServerId();
    }

    /** Login options for this game: log in to the chosen server. */
    public CbgLoginOptions getLoginParam() {
        // getSelectedServer may return null, in which case null is what goes to setServer.
        return new CbgLoginOptions().setServer(getSelectedServer());
    }

    /** The chosen server (getSelectedServer under the name most callers use). */
    public Server getServer() {
        return getSelectedServer();
    }

    /**
     * Returns the cached id without parsing, so it costs nothing, but it reflects only the
     * constructor and the saves made through saveSelectedServerJson.
     */
    public int getSelectedServerId() {
        return selectedServerId;
    }

    /**
     * Returns null when nothing is stored; otherwise returns the stored servers, minus those the
     * product's current server list no longer has, in stored order.
     */
    public List<Server> getRecentLoginServers() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5214)) {
            return (List<Server>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5214);
        }
        String value = recentLoginServers.getValue();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<Server> servers = null;
        try {
            // If parsing or the filtering throws, the catch below clears the stored value and
            // returns whatever servers holds at that point, which may be null.
            servers = JsonUtil2.fromJsonList(value, Server[].class);
            // The server list comes from this product's GameContext, so entries saved under
            // another server list are dropped here but stay stored until the next save.
            final AppServerListConfig serverConfig = GameContext.obtain(productSuffix).getOrderHelper();
            CollectionUtils.removeMatching(servers, new CollectionUtils.Predicate<Server>() {
                // The anonymous predicate has its own hook field, separate from the outer class's
                // thunder.
                public static Thunder thunder;

                @Override
                public boolean filter(Server data) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{Server.class};
                        if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 5209)) {
                            return (Boolean) ThunderUtil.drop(new Object[]{data}, parameterTypes, this, thunder, false, 5209);
                        }
                    }
                    // Servers missing from the current server list are removed
                    return (serverConfig.getServerById(data.serverid) == null);
                }
            });
        } catch (Exception e) {
            // Unreadable stored data is wiped so later calls start from an empty list.
            recentLoginServers.setValue(null);
            e.printStackTrace();
        }
        return servers;
    }

    /**
     * Moves the server to the front of the recent list, first dropping stored entries that the
     * current server list no longer has; null is ignored.
     */
    public void saveRecentLoginServer(Server server) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Server.class};
            if (ThunderUtil.canDrop(new Object[]{server}, parameterTypes, this, thunder, false, 5215)) {
                ThunderUtil.dropVoid(new Object[]{server}, parameterTypes, this, thunder, false, 5215);
                return;
            }
        }
        if (server == null) {
            return;
        }

        try {
            // Only entries whose "serverid" the current server list still knows are copied into
            // serverArray; the rest are lost when the new array is written.
            String value = recentLoginServers.getValue();
            JSONArray serverArray = new JSONArray();
            if (!TextUtils.isEmpty(value)) {
                JSONArray oldArray = new JSONArray(value);
                AppServerListConfig serverConfig = GameContext.obtain(productSuffix).getOrderHelper();
                for (int i = 0; i < oldArray.length(); ++i) {
                    JSONObject o = oldArray.getJSONObject(i);
                    if (serverConfig.getServerById(o.getInt("serverid")) != null) {
                        serverArray.put(o);
                    }
                }
            }
            // With survivors, insertRecentServer handles duplicates and the cap; with none (first
            // save, or all pruned), the array holds just this server.
            if (serverArray.length() > 0) {
                serverArray = insertRecentServer(serverArray, server);
            } else {
                serverArray.put(0, new JSONObject(JsonUtil2.toJson2(server)));
            }
            // The whole list is rewritten on each save, so its order always follows the most
            // recent call.
            recentLoginServers.setValue(serverArray.toString());
        } catch (JSONException e) {
            // A malformed stored array (or an entry without an int "serverid") clears the list
            // instead of keeping bad data.
            recentLoginServers.setValue(null);
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null server (saveRecentLoginServer checks for this). Builds a new array: the
     * matching entry is removed, this server goes first, and the list is cut to four. E.g.
     * [A,B,C,D] plus C gives [C,A,B,D]; [A,B,C,D] plus E gives [E,A,B,C,D], cut to [E,A,B,C].
     */
    private JSONArray insertRecentServer(JSONArray serverArray, Server server) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONArray.class, Server.class};
            if (ThunderUtil.canDrop(new Object[]{serverArray, server}, parameterTypes, this, thunder, false, 5216)) {
                return (JSONArray) ThunderUtil.drop(new Object[]{serverArray, server}, parameterTypes, this, thunder, false, 5216);
            }
        }
        List<Server> servers = new ArrayList<>();
        int index = -1;
        int len = serverArray.length();
        for (int i = 0; i < len; ++i) {
            Server s = JsonUtil2.fromJson2(serverArray.getJSONObject(i).toString(), Server.class);
            servers.add(s);
            // A match needs both areaid and serverid to be equal; when there are several matches,
            // index keeps the last one, so only that one is removed.
            if (s != null && s.areaid == server.areaid && s.serverid == server.serverid) {
                index = i;
            }
        }
        if (index != -1) {
            servers.remove(index);
        }
        // The argument object itself goes first, and is serialized again below with the stored
        // entries.
        servers.add(0, server);

        // At most save 4 servers.
        if (servers.size() > 4) {
            // subList is a view of the list, read only once by the loop below.
            servers = servers.subList(0, 4);
        }

        JSONArray array = new JSONArray();
        for (Server s : servers) {
            array.put(new JSONObject(JsonUtil2.toJson2(s)));
        }
        return array;
    }

    /**
     * Adds the role to recentLoginRoles, or moves it to the front, grouped under its account's
     * urs; null is ignored.
     */
    public void saveRecentLoginRole(LoginRole role) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LoginRole.class};
            if (ThunderUtil.canDrop(new Object[]{role}, parameterTypes, this, thunder, false, 5217)) {
                ThunderUtil.dropVoid(new Object[]{role}, parameterTypes, this, thunder, false, 5217);
                return;
            }
        }
        if (role == null) {
            return;
        }

        try {
            String rolesJson = recentLoginRoles.getValue();
            JSONArray roleArray;
            // With nothing stored, the list starts as a single account object holding just this
            // role.
            if (TextUtils.isEmpty(rolesJson)) {
                roleArray = new JSONArray();
                roleArray.put(0, buildRoleEntry(role));
            } else {
                JSONArray recentArray = new JSONArray(rolesJson);
                roleArray = insertRecentRole(recentArray, role);
            }
            recentLoginRoles.setValue(roleArray.toString());
        } catch (Exception e) {
            // Any failure, such as unreadable stored JSON or a missing role.role, clears all
            // recent roles.
            recentLoginRoles.setValue(null);
            e.printStackTrace();
        }
    }

    /**
     * Builds {urs: [roleJson]} for one role; role.role must be non-null because its urs is the
     * key.
     */
    private JSONObject buildRoleEntry(LoginRole role) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LoginRole.class};
            if (ThunderUtil.canDrop(new Object[]{role}, parameterTypes, this, thunder, false, 5218)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{role}, parameterTypes, this, thunder, false, 5218);
            }
        }
        JSONObject accountObject = new JSONObject();
        JSONArray accountArray = new JSONArray();
        accountArray.put(new JSONObject(JsonUtil2.toJson2(role)));
        accountObject.put(role.role.urs, accountArray);
        return accountObject;
    }

    /**
     * Moves the role to the front of its account's list and the account to the front of the array,
     * or adds a new account object first. Then, if the total passes 20, removes one role from the
     * oldest account. A single insert adds at most one role, so one trim takes 21 back down to 20.
     */
    private JSONArray insertRecentRole(JSONArray recentArray, LoginRole role) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONArray.class, LoginRole.class};
            if (ThunderUtil.canDrop(new Object[]{recentArray, role}, parameterTypes, this, thunder, false, 5219)) {
                return (JSONArray) ThunderUtil.drop(new Object[]{recentArray, role}, parameterTypes, this, thunder, false, 5219);
            }
        }
        int accountsSize = recentArray.length();
        List<JSONObject> accountObjects = new ArrayList<>();
        int accountIndex = -1;
        // All account objects are kept in order; accountIndex ends at the last one with a key
        // equal to this role's urs.
        for (int i = 0; i < accountsSize; ++i) {
            JSONObject accountObject = recentArray.getJSONObject(i);
            accountObjects.add(accountObject);
            if (accountObject.has(role.role.urs)) {
                accountIndex = i;
            }
        }

        if (accountIndex != -1) {
            JSONObject accountObject = recentArray.getJSONObject(accountIndex);
            JSONArray accountArray = accountObject.getJSONArray(role.role.urs);
            int accountSize = accountArray.length();
            List<LoginRole> accounts = new ArrayList<>();
            int roleIndex = -1;
            for (int i = 0; i < accountSize; ++i) {
                LoginRole r = JsonUtil2.fromJson2(accountArray.getJSONObject(i).toString(), LoginRole.class);
                accounts.add(r);
                // Roles are matched by roleid only; the stored copy is dropped and the argument
                // takes its place first, so newer fields of the role replace the stored ones.
                if (TextUtils.equals(r.role.roleid, role.role.roleid)) {
                    roleIndex = i;
                }
            }
            if (roleIndex != -1) {
                accounts.remove(roleIndex);
            }
            accounts.add(0, role);
            accountArray = toJsonArray(accounts);

            // getJSONObject returned the object held in accountObjects, so this put also changes
            // the entry that is moved to the front below.
            accountObject.put(role.role.urs, accountArray);

            accountObjects.remove(accountIndex);
            accountObjects.add(0, accountObject);
            JSONArray array = new JSONArray();
            for (JSONObject o : accountObjects) {
                array.put(o);
            }
            recentArray = array;
        } else {
            // New account: its single-role object goes before every existing account.
            accountObjects.add(0, buildRoleEntry(role));
            JSONArray array = new JSONArray();
            for (JSONObject o : accountObjects) {
                array.put(o);
            }
            recentArray = array;
        }

        // At most 20 roles
        int count = countRoles(recentArray);
        // recentArray is trimmed in place by trimRecentRoles, which is why it is returned after
        // the call.
        if (count > 20) {
            trimRecentRoles(recentArray);
        }
        return recentArray;
    }

    /**
     * Serializes each role with JsonUtil2 into a new array, keeping list order.
     */
    private JSONArray toJsonArray(List<LoginRole> accounts) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{accounts}, parameterTypes, this, thunder, false, 5220)) {
                return (JSONArray) ThunderUtil.drop(new Object[]{accounts}, parameterTypes, this, thunder, false, 5220);
            }
        }
        JSONArray array = new JSONArray();
        for (LoginRole r : accounts) {
            array.put(new JSONObject(JsonUtil2.toJson2(r)));
        }
        return array;
    }

    /**
     * Takes the last (oldest) account object and reads only its first key. If that account has one
     * role, the whole account object is removed; otherwise only its last role is. E.g.
     * [{a:[r1]},{b:[r2,r3]}] becomes [{a:[r1]},{b:[r2]}].
     */
    private void trimRecentRoles(JSONArray recentArray) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{recentArray}, parameterTypes, this, thunder, false, 5221)) {
                ThunderUtil.dropVoid(new Object[]{recentArray}, parameterTypes, this, thunder, false, 5221);
                return;
            }
        }
        int accountIndex = recentArray.length() - 1;
        JSONObject recentAccount = recentArray.getJSONObject(accountIndex);
        // Each account object is expected to have a single key; an object with no keys leaves the
        // array as it was.
        Iterator<String> iterator = recentAccount.keys();
        if (iterator.hasNext()) {
            String account = iterator.next();
            JSONArray recentRoles = recentAccount.getJSONArray(account);
            int accountSize = recentRoles.length();
            if (accountSize == 1) {
                removeRoleAt(recentArray, accountIndex);
            } else {
                removeRoleAt(recentRoles, accountSize - 1);
            }
        }
    }

    /**
     * Removes in place from whichever array is passed: the account array or one account's role
     * array.
     */
    private void removeRoleAt(JSONArray recentsArray, int index) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONArray.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{recentsArray, new Integer(index)}, parameterTypes, this, thunder, false, 5222)) {
                ThunderUtil.dropVoid(new Object[]{recentsArray, new Integer(index)}, parameterTypes, this, thunder, false, 5222);
                return;
            }
        }
        recentsArray.remove(index);
    }

    /**
     * Sums the role arrays under every key of every account object; on a JSON error the count so
     * far is returned, which may be too low to trigger a trim.
     */
    private int countRoles(JSONArray recentArray) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{recentArray}, parameterTypes, this, thunder, false, 5223)) {
                return (Integer) ThunderUtil.drop(new Object[]{recentArray}, parameterTypes, this, thunder, false, 5223);
            }
        }
        int count = 0;
        try {
            int accountsSize = recentArray.length();
            for (int i = 0; i < accountsSize; ++i) {
                JSONObject accountObject = recentArray.getJSONObject(i);
                Iterator<String> iterator = accountObject.keys();
                while (iterator.hasNext()) {
                    JSONArray accounts = accountObject.getJSONArray(iterator.next());
                    count += accounts.length();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Flattens the stored accounts into one list, accounts and roles in stored order. When nothing
     * is stored, it shows the current fake role, if there is one, and saves it.
     */
    public List<LoginRole> getRecentLoginRoles(Activity activity) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, parameterTypes, this, thunder, false, 5225)) {
                return (List<LoginRole>) ThunderUtil.drop(new Object[]{activity}, parameterTypes, this, thunder, false, 5225);
            }
        }
        List<LoginRole> displayRoles = new ArrayList<>();

        try {
            String rolesJson = recentLoginRoles.getValue();

            // An empty stored array counts the same as no value, so the fake-role fallback also
            // applies after every role has been deleted.
            if (TextUtils.isEmpty(rolesJson) || new JSONArray(rolesJson).length() == 0) {
                //If has fake role, display fake role info
                if (AccountManager.getInstance().isFakeRoleCurrent()) {
                    // The role comes from the current role JSON, and then gets the account name as
                    // urs and the saved login token as ursAccount.
                    LoginRole loginRole = JsonUtil2.fromJson2(AccountManager.getInstance().getCurrentRoleJson(), LoginRole.class);
                    loginRole.role.urs = AccountManager.getInstance().getAccountName();
                    loginRole.role.ursAccount = LoginManager.getInstance().getSavedToken(activity);
                    displayRoles.add(loginRole);
                    // Saving it means the next call finds this role in storage instead of building
                    // it again.
                    saveRecentLoginRole(loginRole);

                    return displayRoles;
                }

                return displayRoles;
            }

            // The array is parsed a second time here; the check above only tested whether it was
            // empty.
            JSONArray recentsArray = new JSONArray(rolesJson);
            int accountsSize = recentsArray.length();
            for (int i = 0; i < accountsSize; ++i) {
                JSONObject accountObject = recentsArray.getJSONObject(i);
                Iterator<String> iterator = accountObject.keys();
                while (iterator.hasNext()) {
                    JSONArray accountArray = accountObject.getJSONArray(iterator.next());
                    int accountSize = accountArray.length();
                    for (int j = 0; j < accountSize; ++j) {
                        LoginRole r = JsonUtil2.fromJson2(accountArray.getJSONObject(j).toString(), LoginRole.class);
                        // An account with just one role always shows it, even if it is fake.
                        if (accountSize <= 1 || !r.role.is_fake_role) { // 一个号有多个角色时，不显示“神秘角色”
                            displayRoles.add(r);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayRoles;
    }

    /**
     * Removes the given roles (matched by roleid) from every account, dropping accounts left
     * empty, or clears all recent roles when isAllDeleted is true.
     */
    public void updateRecentRoles(List<LoginRole> deletedRoles, boolean isAllDeleted) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{List.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{deletedRoles, new Boolean(isAllDeleted)}, parameterTypes, this, thunder, false, 5226)) {
                ThunderUtil.dropVoid(new Object[]{deletedRoles, new Boolean(isAllDeleted)}, parameterTypes, this, thunder, false, 5226);
                return;
            }
        }
        if (isAllDeleted) {
            recentLoginRoles.setValue(null);
            return;
        }

        // With nothing stored there is nothing to remove, so the store is left as it is.
        String value = recentLoginRoles.getValue();
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            JSONArray recentsArray = new JSONArray(value);
            int accountsSize = recentsArray.length();
            // One list per account object, in stored order; objects whose arrays are all empty are
            // left out.
            List<List<LoginRole>> data = new ArrayList<>();
            for (int i = 0; i < accountsSize; ++i) {
                JSONObject accountObject = recentsArray.getJSONObject(i);
                Iterator<String> iterator = accountObject.keys();
                // accounts is replaced for each non-empty key, so if an object has more than one
                // key, only its last non-empty array is kept.
                List<LoginRole> accounts = null;
                while (iterator.hasNext()) {
                    JSONArray accountArray = accountObject.getJSONArray(iterator.next());
                    if (accountArray == null || accountArray.length() == 0) {
                        continue;
                    }
                    accounts = new ArrayList<>();
                    int accountSize = accountArray.length();
                    for (int j = 0; j < accountSize; ++j) {
                        LoginRole r = JsonUtil2.fromJson2(accountArray.getJSONObject(j).toString(), LoginRole.class);
                        accounts.add(r);
                    }
                }
                // A null here means the object had no non-empty array, so it is dropped.
                if (accounts != null) {
                    data.add(accounts);
                }
            }

            // Matches are collected first and removed afterwards, so the list is not changed while
            // it is being iterated.
            for (List<LoginRole> accounts : data) {
                List<LoginRole> deleteCache = new ArrayList<>();
                for (LoginRole role : accounts) {
                    for (LoginRole deleteRole : deletedRoles) {
                        if (TextUtils.equals(role.role.roleid, deleteRole.role.roleid)) {
                            deleteCache.add(role);
                        }
                    }
                }
                accounts.removeAll(deleteCache);
            }

            JSONArray newRecentRolesJsonArray = new JSONArray();
            // Rebuilds each non-empty account as {urs: [roles]}; an account emptied by the
            // deletion disappears, and the remaining accounts keep their order.
            for (List list : data) {
                if (list.size() == 0) {
                    continue;
                }
                JSONObject account = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // The key is taken from the roles' own urs (the last role's), since the original
                // key is not kept in data.
                String username = null;
                for (Object object : list) {
                    LoginRole role = (LoginRole) object;
                    username = role.role.urs;
                    jsonArray.put(new JSONObject(JsonUtil2.toJson2(role)));
                }

                account.put(username, jsonArray);
                newRecentRolesJsonArray.put(account);
            }
            recentLoginRoles.setValue(newRecentRolesJsonArray.toString());
        } catch (Exception e) {
            // Any parse or serialize failure wipes the recent roles instead of writing a partial
            // list.
            recentLoginRoles.setValue(null);
            e.printStackTrace();
        }
    }

    /**
     * Each key gets its own setting "key_filter_history_" + key; null is stored as "{}".
     */
    public void saveFilterHistory(String key, JSONObject filterHistory) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{key, filterHistory}, parameterTypes, this, thunder, false, 5227)) {
                ThunderUtil.dropVoid(new Object[]{key, filterHistory}, parameterTypes, this, thunder, false, 5227);
                return;
            }
        }
        if (filterHistory == null) {
            filterHistory = new JSONObject();
        }
        // A new SettingString is created for each call, on the same store, with "{}" as its
        // default.
        new SettingString("key_filter_history_" + key, this, "{}").setValue(filterHistory.toString());
    }

    /**
     * Uses its own key, "key_filter_history_base"; saveFilterHistory("base", ...) builds that same
     * key, so the two share storage.
     */
    public void saveBaseFilterHistory(JSONObject filterHistory) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{filterHistory}, parameterTypes, this, thunder, false, 5228)) {
                ThunderUtil.dropVoid(new Object[]{filterHistory}, parameterTypes, this, thunder, false, 5228);
                return;
            }
        }
        if (filterHistory == null) {
            filterHistory = new JSONObject();
        }
        new SettingString("key_filter_history_base", this, "{}").setValue(filterHistory.toString());
    }

    /**
     * Returns the stored JSON text for the key, or "{}" when nothing was saved.
     */
    public String getFilterHistory(String key) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, parameterTypes, this, thunder, false, 5229)) {
                return (String) ThunderUtil.drop(new Object[]{key}, parameterTypes, this, thunder, false, 5229);
            }
        }
        return new SettingString("key_filter_history_" + key, this, "{}").getValue();
    }

    /** The filter args kept for a search type: its filter history ("{}" when none). */
    public String getSearchTypeArgs(String searchType) {
        return getFilterHistory(searchType);
    }

    /**
     * Reads the key that saveBaseFilterHistory writes; "{}" when nothing is there.
     */
    public String getBaseFilterHistory() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5230)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5230);
        }
        return new SettingString("key_filter_history_base", this, "{}").getValue();
    }

    /**
     * The key is "key_share_role_info" with expireTime appended and no separator; an empty or null
     * json is stored as "".
     */
    public void saveShareRoleInfo(String expireTime, String json) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{expireTime, json}, parameterTypes, this, thunder, false, 5231)) {
                ThunderUtil.dropVoid(new Object[]{expireTime, json}, parameterTypes, this, thunder, false, 5231);
                return;
            }
        }
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        new SettingString("key_share_role_info" + expireTime, this).setValue(json);
    }

    /**
     * Reads the value saveShareRoleInfo wrote for the same expireTime string.
     */
    public String getShareRoleInfo(String expireTime) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{expireTime}, parameterTypes, this, thunder, false, 5232)) {
                return (String) ThunderUtil.drop(new Object[]{expireTime}, parameterTypes, this, thunder, false, 5232);
            }
        }
        return new SettingString("key_share_role_info" + expireTime, this).getValue();
    }

    /** Binds the role (id) the account shares to game friends as. */
    public void saveRole(String accountName, String role) {
        // The key is "key_share_role_" + accountName, so each account keeps one bound role and a
        // new save replaces it.
        new SettingString("key_share_role_" + accountName, this).setValue(role);
    }

    /** saveRole under the detail page's name (the role chosen to share as). */
    public void saveShareRole(String accountName, String role) {
        saveRole(accountName, role);
    }

    /** The role (id) saved for the account with saveRole, or null when none is bound. */
    public String getRole(String accountName) {
        return new SettingString("key_share_role_" + accountName, this).getValue();
    }

    /** The equip display settings (getEquipDisplayConfig under the settings page's name). */
    public SettingString getEquipDisplayConf() {
        return getEquipDisplayConfig();
    }

    /** The version of the equip display settings (getEquipDisplayConfigVersion under the settings page's name). */
    public IntegerSetting getEquipDisplayConfVersion() {
        return getEquipDisplayConfigVersion();
    }

    /** The equip display settings page was opened (its entry stops showing "new"). */
    public GuideFlag getEquipSettingEntry() {
        return equipSettingEntry;
    }

    public LongPreference getLastCouponUptime() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5233)) {
            return (LongPreference) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5233);
        }
        // The key ends with the raw account, so each account has its own time; every call returns
        // a new setting object over that key.
        return new LongPreference("key_last_coupon_uptime2_" + AccountManager.getInstance().getRawAccount(), this);
    }

    /**
     * 获取上次**用户上次查看**的装备配置版本
     */
    public IntegerSetting getEquipDisplayConfigVersion() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5234)) {
            return (IntegerSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5234);
        }
        // Per-account key built from the current account name, default 0; the account is read on
        // each call, so switching accounts switches the value.
        return new IntegerSetting("equip_display_config_version_" + AccountManager.getCurrentAccountName(), this, 0);
    }

    /**
     * 获取上次**用户上次查看**的装备配置
     */
    public SettingString getEquipDisplayConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5235)) {
            return (SettingString) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5235);
        }
        // Unlike the version key, this key has no underscore before the account name; the default
        // is "".
        return new SettingString("equip_display_config" + AccountManager.getCurrentAccountName(), this, "");
    }

    /**
     * 保存服务器返回的powerUpgradeDialog数据的哈希值及当前时间
     */
    public void saveDataShowHash(JSONObject dataShow) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{dataShow}, parameterTypes, this, thunder, false, 5236)) {
                ThunderUtil.dropVoid(new Object[]{dataShow}, parameterTypes, this, thunder, false, 5236);
                return;
            }
        }
        try {
            // The hash covers dataShow.toString(); a null dataShow throws here and goes to
            // ExceptionReporter, with nothing saved.
            String dataShowHash = Md5Util.md5(dataShow.toString());

            JSONObject lastDataShow = new JSONObject();
            // The time is saved with the hash so isDataShowHashExpired can also check the age.
            lastDataShow.put("time", System.currentTimeMillis());
            lastDataShow.put("lastDataShowHash", dataShowHash);
            powerUpgradeDialogLastShow.setValue(lastDataShow.toString());
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * 服务器返回的newPowerUpgradeDialog过期了吗
     * 规则：1.与缓存中的不同 且 2.与上次显示超过30天 返回true；无缓存或解析失败也返回true，其他返回false
     */
    public boolean isDataShowHashExpired(JSONObject dataShow) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{dataShow}, parameterTypes, this, thunder, false, 5237)) {
                return (Boolean) ThunderUtil.drop(new Object[]{dataShow}, parameterTypes, this, thunder, false, 5237);
            }
        }
        // With nothing saved it counts as expired, so the first dialog is always shown.
        String lastDataShowString = this.powerUpgradeDialogLastShow.getValue();
        if (TextUtils.isEmpty(lastDataShowString)) {
            return true;
        }

        try {
            String dataShowHash = Md5Util.md5(dataShow.toString());
            JSONObject lastDataShow = new JSONObject(lastDataShowString);
            // 30L keeps the product in long: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which does
            // not fit in an int. E.g. a different hash saved 31 days ago returns true; the same
            // hash, or a different one saved 10 days ago, returns false. A missing "time" reads as
            // 0, so only the hash check decides.
            return !lastDataShow.optString("lastDataShowHash").equals(dataShowHash) && (System.currentTimeMillis() - lastDataShow.optLong("time", 0)) > 30L * 24 * 3600 * 1000;
        } catch (Exception e) {
            // Unreadable saved JSON, or a null dataShow, counts as expired.
            return true;
        }
    }

    /**
     * 记录某个号分享到朋友圈没有权限
     */
    public SettingString getNotAuthorizeShareToGameTimeline(String key) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, parameterTypes, this, thunder, false, 5238)) {
                return (SettingString) ThunderUtil.drop(new Object[]{key}, parameterTypes, this, thunder, false, 5238);
            }
        }
        // The key is the given key followed by "_not_authorize_share_to_game_timeline"; a new
        // setting object is returned on each call.
        return new SettingString(String.format("%s_not_authorize_share_to_game_timeline", key), this);
    }
}
