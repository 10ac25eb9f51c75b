/*
 * Holds the signed-in account for the whole app. getInstance builds one shared instance on first
 * use. The display name is kept in memory, while the raw account id, login channel, quick-login
 * token and last server key are read from and written to LoginInfo. Two role caches keyed by
 * server and role id are loaded from JSON in LoginInfo when the instance is built, and each
 * cacheRole or cacheBackupRole writes its map back as JSON. Each game's selected login role is
 * stored as JSON in that game's RoleStore, and most current-role queries pick the game from
 * GameContext.getDefaultGameName(). onLoginSuccess and onLogout both run clearSession before they
 * store new values or notify anyone.
 */
package com.netease.cbg.common;

import com.netease.xyqcbg.common.PhoneBindHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.netease.cbg.CbgApp;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.helper.LoginChannelHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Role;
import com.netease.cbg.setting.AccountSettings;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.util.PingHelper;
import com.netease.cbg.web.CookieSyncHook;
import com.netease.cbgbase.config.AppID;
import com.netease.cbgbase.net.cookie.CookieStore;
import com.netease.cbgbase.router.handler.SystemRouterHandler;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.setting.GuideSetting;
import com.netease.xyqcbg.setting.ProductSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理类
 */
public class AccountManager {
    /**
     * When set, the methods that check it first ask ThunderUtil.canDrop about the call; if it
     * agrees, ThunderUtil.drop or dropVoid supplies the outcome and the method's own body is
     * skipped.
     */
    public static Thunder thunder;
    private static AccountManager instance;
    /**
     * Only kept in memory through getLoginFlag and setLoginFlag; nothing else in this class reads
     * or resets it.
     */
    private boolean loginFlag = false;
    /**
     * Selected roles keyed by buildRoleKey, mirrored as JSON in LoginInfo.defaultChoseRole.
     */
    private Map<String, Role> roleCache;
    /**
     * Second role map with the same key scheme, mirrored as JSON in LoginInfo.defaultBargainRole.
     */
    private Map<String, Role> backupRoleCache;
    private String accountName = null;
    /**
     * Rebuilt by getSettings whenever its account id no longer matches accountName.
     */
    private AccountSettings settings;
    private String cachedToken;
    private String cachedServer;

    public AccountManager() {
        // accountName starts from the persisted display name, so getAccountName has a value after
        // a restart without a new login.
        accountName = LoginInfo.getInstance().displayName.getValue();
        settings = new AccountSettings(CbgApp.getContext(), accountName);
        try {
            // Any exception while parsing the stored JSON falls back to an empty map and is
            // reported to PageTracker, so a corrupt saved value only costs the cached roles.
            roleCache = GsonProvider.getGson().fromJson(LoginInfo.getInstance().defaultChoseRole.getValue(),
                    new TypeToken<Map<String, Role>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            roleCache = new HashMap<>();
            PageTracker.getInstance().logException(e);
        }
        try {
            // Same recovery as above, for the backup role map read from defaultBargainRole.
            backupRoleCache = GsonProvider.getGson().fromJson(LoginInfo.getInstance().defaultBargainRole.getValue(),
                    new TypeToken<Map<String, Role>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            backupRoleCache = new HashMap<>();
            PageTracker.getInstance().logException(e);
        }

        // One-time step for channel builds: hasUpdateLoginOnce is set unconditionally below, so
        // this block can only run while the flag is still false.
        if (AppType.getInstance().isChannel() && !AppConfigSetting.getInstance().hasUpdateLoginOnce.isTrue()) {
            if (!TextUtils.isEmpty(accountName)
                    && "dhxy".equals(GameContext.getDefault().getGameName())) {
                // Only when the stored versionCode is below 2370 is currentLoginGame set to dhxy,
                // which lets isLoggedInTo accept the existing dhxy account on a channel build.
                if (AppID.getInstance().versionCode.getValue().intValue() < 2370) {
                    AppConfigSetting.getInstance().currentLoginGame.setValue("dhxy");
                }
            }
        }

        AppConfigSetting.getInstance().hasUpdateLoginOnce.setTrue();

        // Seeds the router's common parameters with the raw account id; clearSession blanks it and
        // onLoginSuccess replaces it.
        SystemRouterHandler.INSTANCE.getCommonParams().put("cbg_account", getRawAccount());
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards,
     * unless the thunder hook takes the call.
     */
    public static AccountManager getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 2223)) {
            return (AccountManager) ThunderUtil.drop(new Object[]{}, null, null, thunder, true, 2223);
        }
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public boolean isLoggedInTo(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, this, thunder, false, 2224)) {
                return (boolean) ThunderUtil.drop(new Object[]{gameName}, argTypes, this, thunder, false, 2224);
            }
        }
        // On channel builds an account counts only for the game it logged in to: if
        // currentLoginGame differs from the default game's name, the answer is false whatever
        // gameName was passed.
        if (AppType.getInstance().isChannel() && GameContext.getDefault() != null) {
            if (!TextUtils.equals(AppConfigSetting.getInstance().currentLoginGame.getValue(),
                    GameContext.getDefault().getGameName())) {
                return false;
            }
        }
        boolean hasAccount = !TextUtils.isEmpty(getInstance().getRawAccount());

        GameContext gameContext = GameContext.obtain(gameName);

        // For an xyq game an account alone is not enough, and hasRole must also find a saved role.
        // hasRole checks the default game's role, not the role of gameName.
        if (gameContext != null && gameContext.getBaseConfig().isXyq()) {
            return hasAccount && getInstance().hasRole();
        } else {
            return hasAccount;
        }
    }

    public boolean hasAccount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2225)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2225);
        }
        // Same test as isAccountPresent: the raw account id in LoginInfo is non-empty.
        return !TextUtils.isEmpty(getInstance().getRawAccount());
    }

    public boolean hasRole() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2226)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2226);
        }
        // getRoleJson returns an empty string when there is no account, so this is false after
        // logout even if a role is still stored.
        return !TextUtils.isEmpty(getCurrentRoleJson());
    }

    public boolean isFakeRoleSelected() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2227)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2227);
        }
        // A null result from getCurrentLoginRole reads as false; that covers no account, no saved
        // role and unreadable role JSON.
        LoginRole role = getCurrentLoginRole();
        return role != null && role.role.is_fake_role;
    }

    public boolean isFakeRoleOf(GameContext gameContext) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext}, argTypes, this, thunder, false, 2228)) {
                return (boolean) ThunderUtil.drop(new Object[]{gameContext}, argTypes, this, thunder, false, 2228);
            }
        }
        // Same test as isFakeRoleSelected, but for the game of the given context instead of the
        // default game.
        LoginRole role = getLoginRoleOf(gameContext);
        return role != null && role.role.is_fake_role;
    }

    public boolean getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    @SuppressLint("JSONGetValueError")
    public void onLoginSuccess(JSONObject json, boolean notify, String serverKey) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, boolean.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{json, new Boolean(notify), serverKey}, argTypes, this, thunder, false, 2229)) {
                ThunderUtil.dropVoid(new Object[]{json, new Boolean(notify), serverKey}, argTypes, this, thunder, false, 2229);
                return;
            }
        }
        // The old account is wiped first so none of its roles or LoginInfo values carry over. If
        // display_name or raw_urs is missing, getString throws and the session stays cleared.
        clearSession();

        // 登录成功时，更新账号名称
        this.accountName = json.getString("display_name");
        String rawUrs = json.getString("raw_urs");
        // Must come after clearSession, which blanks loginAccount; in the other order the new
        // server key would be erased.
        setLastServerKey(serverKey);
        SystemRouterHandler.INSTANCE.getCommonParams().put("cbg_account", rawUrs);
        LoginInfo.getInstance().displayName.setValue(this.accountName);
        LoginInfo.getInstance().rawUrs.setValue(rawUrs);

        // Runs after LoginInfo.clear() in clearSession, so the channel and token stored here are
        // the only ones left.
        saveLoginChannel(json);

        // The saved login roles of the default game are dropped. If the user has used xyq before,
        // xyq's saved role is dropped too, so no role of the previous account is picked up.
        GameContext context = GameContext.getDefault();
        if (context != null) {
            context.getLoginHelper().clear2();
        }
        boolean loggedToXyq = AppConfigSetting.getInstance().userUsedGames.contains("xyq");
        if (loggedToXyq) {
            GameContext.obtain("xyq").getLoginHelper().clear2();
        }
        // Cookies are synced only after LoginInfo holds the new account values.
        CookieSyncHook.syncCookies(CbgApp.getContext());

        // With notify false the new state is stored, but no login-status or order broadcast is
        // sent.
        if (notify) {
            sendAccountBroadcasts();
        }
    }

    private void saveLoginChannel(JSONObject json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 2230)) {
                ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 2230);
                return;
            }
        }
        // optString gives an empty string for a missing key, so absent fields end up in the
        // blanking branches below.
        String loginChannel = json.optString("login_channel");
        String token = json.optString("quick_login_token");
        // The channel and token are kept only for a channel that LoginChannelHelper supports.
        // Otherwise both are blanked, so isLoginChannelValid and getQuickLoginToken never report
        // leftovers.
        if (LoginChannelHelper.Companion.isSupported(loginChannel)) {
            LoginInfo.getInstance().loginChannel.setValue(loginChannel);
            if (!TextUtils.isEmpty(token)) {
                LoginInfo.getInstance().quickLoginToken.setValue(token);
            } else {
                // An empty token still overwrites the stored one, so a token from an earlier login
                // is never paired with the new channel.
                LoginInfo.getInstance().quickLoginToken.setValue("");
            }
        } else {
            LoginInfo.getInstance().loginChannel.setValue("");
            LoginInfo.getInstance().quickLoginToken.setValue("");
        }
    }

    public void sendAccountBroadcasts() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2231)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2231);
            return;
        }
        // Both intents go through LocalBroadcastManager, so only receivers registered inside this
        // app get them.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(CbgApp.getContext());
        lbm.sendBroadcast(new Intent(BroadcastActions.loginStatusInvalidAction));
        lbm.sendBroadcast(new Intent(BroadcastActions.orderInvalidAction));
    }

    public void logout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2232)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2232);
            return;
        }
        // Always clears with notification; callers that want a silent clear use onLogout(false).
        onLogout(true);
    }

    public void clearSession() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2233)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2233);
            return;
        }
        // Clears the account in memory and in LoginInfo, but not cookies, RoleStore entries,
        // cachedToken or cachedServer. onLogout adds the cookie and page clean-up.
        SystemRouterHandler.INSTANCE.getCommonParams().put("cbg_account", "");
        accountName = null;

        // clear() keeps the same map objects, so the next cacheRole writes into them and persists
        // only the new entries.
        roleCache.clear();
        backupRoleCache.clear();

        // loginAccount is blanked explicitly after LoginInfo.clear(), so getLastServerKey returns
        // an empty string afterwards.
        LoginInfo.getInstance().clear();
        LoginInfo.getInstance().loginAccount.setValue("");

        // Removing currentLoginGame makes isLoggedInTo false on channel builds until the value is
        // set again.
        AppConfigSetting.getInstance().currentLoginGame.remove();
    }

    public void onLogout(boolean notify) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(notify)}, argTypes, this, thunder, false, 2234)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(notify)}, argTypes, this, thunder, false, 2234);
                return;
            }
        }
        // With no raw account there is nothing to clear, so a repeated logout clears nothing and
        // sends no notification.
        if (!getInstance().hasAccount()) {
            return;
        }
        clearSession();
        clearWebCookies();
        // notify only fires the collect-change notice and the login_state_changed event; the
        // account broadcasts of sendAccountBroadcasts are not sent here.
        if (notify) {
            CollectToastUtil.sendLocalChange(CbgApp.getContext());
            BikeHelper.Companion.post("login_state_changed");
        }
        // The default game's page cache, page state and saved login role are reset so pages of the
        // old account are not reused.
        GameContext context = GameContext.getDefault();
        if (context != null) {
            context.getPageStrategy().clearCache();
            context.getPageStrategy().reset();
            context.getLoginHelper().clear2();
        }
    }

    public static String getCurrentAccountName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 2235)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, null, thunder, true, 2235);
        }
        return getInstance().getAccountName();
    }

    /**
     * Set from the display name by onLoginSuccess or the constructor; null after clearSession.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getRawAccount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2236)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2236);
        }
        return LoginInfo.getInstance().rawUrs.getValue();
    }

    public String getLoginChannel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2237)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2237);
        }
        return LoginInfo.getInstance().loginChannel.getValue();
    }

    public String getQuickLoginToken() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2238)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2238);
        }
        return LoginInfo.getInstance().quickLoginToken.getValue();
    }

    public boolean isLoginChannelValid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2239)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2239);
        }
        // The stored channel is checked against LoginChannelHelper on every call rather than once
        // when it was saved.
        return LoginChannelHelper.Companion.isSupported(getLoginChannel());
    }

    public Role getRole(String serverKey, int roleid) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{serverKey, new Integer(roleid)}, argTypes, this, thunder, false, 2240)) {
                return (Role) ThunderUtil.drop(new Object[]{serverKey, new Integer(roleid)}, argTypes, this, thunder, false, 2240);
            }
        }
        // Null when this server and role id pair was never cached or the cache has been cleared.
        return roleCache.get(buildRoleKey(serverKey, roleid));
    }

    public Role getBackupRole(String serverKey, int roleid) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{serverKey, new Integer(roleid)}, argTypes, this, thunder, false, 2241)) {
                return (Role) ThunderUtil.drop(new Object[]{serverKey, new Integer(roleid)}, argTypes, this, thunder, false, 2241);
            }
        }
        return backupRoleCache.get(buildRoleKey(serverKey, roleid));
    }

    public void cacheRole(String serverKey, int roleid, Role role) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class, Role.class};
            if (ThunderUtil.canDrop(new Object[]{serverKey, new Integer(roleid), role}, argTypes, this, thunder, false, 2242)) {
                ThunderUtil.dropVoid(new Object[]{serverKey, new Integer(roleid), role}, argTypes, this, thunder, false, 2242);
                return;
            }
        }
        // Each put rewrites the whole map as JSON into defaultChoseRole, where the constructor
        // reloads it from.
        roleCache.put(buildRoleKey(serverKey, roleid), role);
        LoginInfo.getInstance().defaultChoseRole.setValue(GsonProvider.getGson().toJson(roleCache));
    }

    public void cacheBackupRole(String serverKey, int roleid, Role role) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class, Role.class};
            if (ThunderUtil.canDrop(new Object[]{serverKey, new Integer(roleid), role}, argTypes, this, thunder, false, 2243)) {
                ThunderUtil.dropVoid(new Object[]{serverKey, new Integer(roleid), role}, argTypes, this, thunder, false, 2243);
                return;
            }
        }
        // Same persistence as cacheRole, into defaultBargainRole.
        backupRoleCache.put(buildRoleKey(serverKey, roleid), role);
        LoginInfo.getInstance().defaultBargainRole.setValue(GsonProvider.getGson().toJson(backupRoleCache));
    }

    private String buildRoleKey(String serverKey, int roleid) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{serverKey, new Integer(roleid)}, argTypes, this, thunder, false, 2244)) {
                return (String) ThunderUtil.drop(new Object[]{serverKey, new Integer(roleid)}, argTypes, this, thunder, false, 2244);
            }
        }
        // Locale.US keeps the digits ASCII; server key s1 with role id 42 gives s1_42_lv2, and a
        // null serverKey is written as the text null.
        return String.format(Locale.US, "%s_%d_lv2", serverKey, roleid);
    }

    public AccountSettings getSettings() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2245)) {
            return (AccountSettings) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2245);
        }
        // Recreated when the held settings belong to another account id than accountName, for
        // example after onLoginSuccess changes the name, so callers get the settings of the
        // current name.
        if (settings == null || !TextUtils.equals(settings.getAccountId(), accountName)) {
            settings = new AccountSettings(CbgApp.getContext(), accountName);
        }
        return settings;
    }

    private RoleStore getRoleStore(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, this, thunder, false, 2246)) {
                return (RoleStore) ThunderUtil.drop(new Object[]{gameName}, argTypes, this, thunder, false, 2246);
            }
        }
        // Each game's login helper is its RoleStore, whose store setting holds that game's
        // selected role JSON.
        GameContext context = GameContext.obtain(gameName);
        return context.getLoginHelper();
    }

    public boolean isAccountPresent() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2247)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2247);
        }
        return !TextUtils.isEmpty(getRawAccount());
    }

    public void setLastServerKey(String serverKey) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{serverKey}, argTypes, this, thunder, false, 2248)) {
                ThunderUtil.dropVoid(new Object[]{serverKey}, argTypes, this, thunder, false, 2248);
                return;
            }
        }
        // The last server key lives in the loginAccount setting, which clearSession blanks.
        LoginInfo.getInstance().loginAccount.setValue(serverKey);
    }

    public String getLastServerKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2249)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2249);
        }
        return LoginInfo.getInstance().loginAccount.getValue();
    }

    public void saveLoginRole(String gameName, LoginRole role) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, LoginRole.class};
            if (ThunderUtil.canDrop(new Object[]{gameName, role}, argTypes, this, thunder, false, 2250)) {
                ThunderUtil.dropVoid(new Object[]{gameName, role}, argTypes, this, thunder, false, 2250);
                return;
            }
        }
        // Stored as JSON text in the game's RoleStore; getLoginRole reads it back with
        // JsonUtil2.fromJson2.
        String json = JsonUtil2.toJson2(role);
        this.getRoleSettings(gameName).setValue(json);
        CollectToastUtil.sendLocalChange(CbgApp.getContext());
        // The server goes to the default game's data, even when gameName names another game.
        GameContext.getDefault().getGameData().saveSelectedServer(role.server);

        // Marks that gameName has had a login role; nothing in this class clears the mark.
        ProductSettings productSettings = new ProductSettings(gameName);
        productSettings.hasLoginRole.setTrue();
    }

    public void clearWebCookies() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2251)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2251);
            return;
        }
        // The app's CookieStore is emptied before the WebView cookie jar, so a failure on the
        // WebView side is only printed and leaves the CookieStore already empty.
        CookieStore.getInstance().removeAll();
        try {
            // 先实例化 WebView，再清除所有 Cookie
            WebView webView = new WebView(CbgApp.getContext());
            CookieManager manager = CookieManager.getInstance();
            manager.removeAllCookie();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private SettingString getRoleSettings(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, this, thunder, false, 2252)) {
                return (SettingString) ThunderUtil.drop(new Object[]{gameName}, argTypes, this, thunder, false, 2252);
            }
        }
        return this.getRoleStore(gameName).store;
    }

    /**
     * Returns the same answer as isLoggedInTo for the default game; the fake-role flag is tested
     * by isFakeRoleSelected.
     */
    @Deprecated
    public boolean isFakeRoleCurrent() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2253)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2253);
        }
        return isLoggedInTo(GameContext.getDefaultGameName());
    }

    public String getRoleJson(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, this, thunder, false, 2254)) {
                return (String) ThunderUtil.drop(new Object[]{gameName}, argTypes, this, thunder, false, 2254);
            }
        }
        // Without an account the stored JSON is ignored and an empty string is returned, so role
        // queries come back empty at logout even before a RoleStore is cleared.
        if (!isAccountPresent()) {
            return "";
        }
        return this.getRoleSettings(gameName).getValue();
    }

    /**
     * Returns the default game's name, which serves as the key for getRoleJson, getServerId and
     * getLoginRole.
     */
    private String getCurrentServerKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2255)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2255);
        }
        return GameContext.getDefaultGameName();
    }

    public LoginRole getLoginRole(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, this, thunder, false, 2256)) {
                return (LoginRole) ThunderUtil.drop(new Object[]{gameName}, argTypes, this, thunder, false, 2256);
            }
        }
        if (!isAccountPresent()) {
            return null;
        }
        // getRoleJson runs twice, once for the empty test and once for parsing.
        if (!TextUtils.isEmpty(getRoleJson(gameName))) {
            try {
                // A parse failure is printed and treated the same as having no role.
                return JsonUtil2.fromJson2(getRoleJson(gameName), LoginRole.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public int getServerId(String gameName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, argTypes, this, thunder, false, 2257)) {
                return (int) ThunderUtil.drop(new Object[]{gameName}, argTypes, this, thunder, false, 2257);
            }
        }
        LoginRole role = this.getLoginRole(gameName);
        if (role != null) {
            return role.server.serverid;
        }
        // -1 means there is no saved role, for example after logout or when the JSON cannot be
        // read.
        return -1;
    }

    public String getCurrentRoleJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2258)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2258);
        }
        // Role JSON of the default game, or an empty string without an account.
        return this.getRoleJson(this.getCurrentServerKey());
    }

    public int getCurrentServerId() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2259)) {
            return (int) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2259);
        }
        return this.getServerId(this.getCurrentServerKey());
    }

    /** The name the web pages show for the user: the current role's nickname, else the account's display name. */
    public String getNickName() {
        LoginRole role = getCurrentLoginRole();
        if (role != null && role.role != null && !TextUtils.isEmpty(role.role.nickname)) {
            return role.role.nickname;
        }
        return LoginInfo.getInstance().displayName.getValue();
    }

    /** The current role's picture, or null without a role. */
    public String getHeadUrl() {
        LoginRole role = getCurrentLoginRole();
        return role != null && role.role != null ? role.role.icon : null;
    }

    /**
     * The login role of the default game; null when there is no account, no role or the JSON is
     * unreadable.
     */
    public LoginRole getCurrentLoginRole() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2260)) {
            return (LoginRole) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2260);
        }
        return this.getLoginRole(this.getCurrentServerKey());
    }

    public LoginRole getLoginRoleOf(GameContext gameContext) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext}, argTypes, this, thunder, false, 2261)) {
                return (LoginRole) ThunderUtil.drop(new Object[]{gameContext}, argTypes, this, thunder, false, 2261);
            }
        }
        // gameContext must not be null, since its game name selects the RoleStore.
        return this.getLoginRole(gameContext.getGameName());
    }

    /**
     * cachedToken and cachedServer live only in memory; clearSession does not reset them, so they
     * outlast a logout until they are set again.
     */
    public String getCachedToken() {
        return cachedToken;
    }

    public void setCachedToken(String cachedToken) {
        this.cachedToken = cachedToken;
    }

    public String getCachedServer() {
        return cachedServer;
    }

    public void setCachedServer(String cachedServer) {
        this.cachedServer = cachedServer;
    }

    /**
     * Stores the newly chosen role for the default game and refreshes everything that depends on
     * it, ending with the account broadcasts.
     */
    public void onRoleSelected(Context context, LoginRole selected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, LoginRole.class};
            if (ThunderUtil.canDrop(new Object[]{context, selected}, argTypes, this, thunder, false, 2262)) {
                ThunderUtil.dropVoid(new Object[]{context, selected}, argTypes, this, thunder, false, 2262);
                return;
            }
        }
        GameContext gameContext = GameContext.getDefault();
        // Without a default game nothing is saved, synced or broadcast.
        if (gameContext == null) {
            return;
        }
        // saveLoginRole already records selected.server for the default game; the calls below
        // write it again, along with the recent-role and recent-server records.
        saveLoginRole(gameContext.getGameName(), selected);
        // The bind-phone prompt is shown only when the game's notify helper allows the server.
        if (gameContext.getNotifyHelper().isServerAllowed()) {
            gameContext.getNotifyHelper().promptBindPhone(context);
        }

        gameContext.getGameData().saveRecentLoginRole(selected);
        gameContext.getGameData().saveSelectedServer(selected.server);
        // Grade 49 sets isGradeTooLow to true; grade 50 sets it to false.
        GuideSetting.getInstance().isGradeTooLow.setValue((selected.role.grade < 50));

        GameContext.getDefault().getGameData().saveRecentLoginServer(selected.server);

        // Cookies are synced after the role and server are stored.
        CookieSyncHook.syncCookies(context);

        BikeHelper.Companion.post("key_user_data_load");

        // For xyq games that already had a login role, PingHelper.logout runs before
        // PingHelper.login, so the ping state restarts for the newly chosen role.
        if (gameContext.getGameData().hasLoginRole.isTrue() && gameContext.isXyqGame()) {
            PingHelper.logout(context, gameContext);
            PingHelper.login(context, gameContext);
        }

        // Sent last, after the role, server and cookies are all in place.
        sendAccountBroadcasts();
    }

    /**
     * Keeps one game's selected-login-role JSON in a SettingString whose key comes from
     * accountKey.
     */
    public static class RoleStore {
        /**
         * Plays the same role as the outer class's thunder field, for the methods of this class
         * that check it.
         */
        public static Thunder thunder;
        public String accountKey;
        public SettingString store;

        public RoleStore(String accountKey, SettingStore settingStore) {
            this.accountKey = accountKey;
            // accountKey xyq gives the setting key xyq_key_login_role.
            String key = String.format("%s_key_login_role", accountKey);
            this.store = new SettingString(key, settingStore, null);
        }

        /** The account's security page: the trade phone's state (bind a number, cancel a loss report ...). */
        public void openSecurityCenter(android.app.Activity activity) {
            // Uses the activity's own product factory when it is a CbgBaseActivity; for any other
            // activity the current GameContext is used.
            GameContext gameContext = activity instanceof com.netease.cbg.activities.CbgBaseActivity
                    ? ((com.netease.cbg.activities.CbgBaseActivity) activity).getProductFactory()
                    : GameContext.getCurrent();
            new PhoneBindHelper(gameContext).checkBindPhone(activity);
        }

        public void clear2() {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2222)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2222);
                return;
            }
            // Storing null empties the role, which hasRole and getLoginRole then treat as no role.
            this.store.setValue(null);
        }
    }
}
