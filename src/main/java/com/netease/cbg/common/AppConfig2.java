package com.netease.cbg.common;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.setting.LoginInfo;
import com.netease.xyqcbg.model.LoginRole;

/**
 * The signed-in account as the screens ask about it (signed in, its URS account, nick name, the role
 * chosen for a game); the state itself is kept by AccountManager.
 */
public class AppConfig2 {
    private static final AppConfig2 INSTANCE = new AppConfig2();

    protected AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public static AppConfig2 instance() {
        return INSTANCE;
    }

    public static AppConfig2 get() {
        return INSTANCE;
    }

    private static AccountManager account() {
        return AccountManager.getInstance();
    }

    /**
     * Signed in for the current game (with a role where the game needs one).
     */
    public boolean isLoggedIn() {
        return account().isLoggedInTo(GameContext.getDefaultGameName());
    }

    /** Alipay receipts (binding an Alipay account to receive sale money) are the signed-in account's. */
    public boolean isAlipayEnabled() {
        return isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isLoggedInFor(String gameName) {
        return account().isLoggedInTo(gameName);
    }

    public boolean hasLoginSession() {
        return account().hasAccount();
    }

    public boolean hasLoginRole() {
        return account().hasRole();
    }

    public LoginRole getLoginRole() {
        return account().getCurrentLoginRole();
    }

    public String getLoginRoleJson() {
        return account().getCurrentRoleJson();
    }

    public String getLoginRoleJson(String gameName) {
        return account().getRoleJson(gameName);
    }

    public void saveLoginRole(String gameName, LoginRole role) {
        account().saveLoginRole(gameName, role);
    }

    public int getCurrentServerId() {
        return account().getCurrentServerId();
    }

    /**
     * The URS account (e.g. an e-mail address) the user signed in with.
     */
    public String getUrs() {
        return account().getRawAccount();
    }

    public String getLoginAccount() {
        return getUrs();
    }

    public String getNickName() {
        return LoginInfo.getInstance().displayName.getValue();
    }

    public void logout() {
        account().logout();
    }

    /** Operations on an equip (buy, bargain, collect) need a signed-in account. */
    public boolean isOperateEnabled() {
        return isLoggedIn();
    }

    /** The signed-in account came through a third-party sign-in (it is among the product's stored third accounts). */
    public boolean isThirdPartyAccount() {
        if (!isLoggedIn()) {
            return false;
        }
        org.json.JSONArray accounts = com.netease.cbg.helper.ThirdLoginHelper.Companion.getStoredAccounts(ProductFactory.getCurrent());
        String name = AccountManager.getCurrentAccountName();
        if (accounts == null || name == null) {
            return false;
        }
        for (int i = 0; i < accounts.length(); i++) {
            org.json.JSONObject account = accounts.optJSONObject(i);
            if (account != null && name.equals(account.optString("nickName"))) {
                return true;
            }
        }
        return false;
    }

    public boolean isQuickBuyEnabled() {
        return GlobalManualConfig.getInstance().quickBuyEnabled.isEnabled();
    }

    public boolean isAutoTopicAllowed() {
        return GlobalManualConfig.getInstance().autoTopicAllowed.isEnabled();
    }

    /** Auto topics for one product: allowed app-wide and supported by that product's config. */
    public boolean isAutoTopicEnabledForProduct(String product) {
        return isAutoTopicAllowed() && ProductFactory.forProduct(product).getConfig().isAutoTopicSupport.isTrue();
    }

    public boolean isRecommendEnabled() {
        return GlobalManualConfig.getInstance().recommendEnabled.isEnabled();
    }

    public boolean isGoldHallHidden() {
        return GlobalManualConfig.getInstance().goldHallHidden.isEnabled();
    }

    /** The app's own settings store (e.g. when a tip was last shown). */
    public com.netease.cbgbase.setting.SettingStore preferences() {
        return com.netease.cbg.setting.AppConfigSetting.getInstance();
    }

    /** The "follow us on WeChat" tips are switched on (global config wechat_follow_tips_enabled). */
    public boolean isFollowTipsEnabled() {
        return GlobalManualConfig.getInstance().wechatFollowTipsEnabled.isEnabled();
    }

    /** The id an advertise's shows are counted by: the signed-in account, else the device. */
    public static String showRecordStorage() {
        String account = AccountManager.getCurrentAccountName();
        return android.text.TextUtils.isEmpty(account)
                ? com.netease.cbg.util.CbgUtil.getDeviceId2(com.netease.cbg.CbgApp.getContext())
                : account;
    }
}
