/*
 * Holds app-wide preferences in one SettingStore named "default", reached through the lazily built
 * instance that getInstance returns. Each public field binds a key to a typed setting item with
 * its default, and callers read and write those items directly. The constructor adds games to
 * userUsedGames. recordRecentLoginGame writes recentLoginGames and getRecentLoginGames reads it,
 * as one comma-joined string with the latest game first. Every method except the constructor first
 * checks its static thunder field, and when ThunderUtil.canDrop accepts, it returns the
 * ThunderUtil.drop result instead of running its own body.
 */
package com.netease.cbg.setting;

import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.RecentGameStore;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.IntegerSetting;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.setting.item.StringSetSetting;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.SystemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfigSetting extends SettingStore {
    public static Thunder thunder;
    /**
     * Anonymous LazyValue whose init builds the instance behind getInstance; it has its own static
     * thunder field, apart from the outer class's, and checks only that one.
     */
    private static LazyValue<AppConfigSetting> instanceHolder = new LazyValue<AppConfigSetting>() {
        public static Thunder thunder;

        @Override
        protected AppConfigSetting init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3554)) {
                return (AppConfigSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3554);
            }
            return new AppConfigSetting();
        }
    };
    /**
     * Unlike the other keys, its default is computed at construction from the app's version name
     * through SystemInfo.
     */
    public SettingString staticUpdateVersion = new SettingString("key_static_update_version", this, SystemInfo.getVersionName(mContext));
    public final SettingString testHtmlUrl = new SettingString("key_test_html_url", this);
    public final SettingString testServerUrlV2 = new SettingString("key_test_server_url_v2", this);
    public final SettingString originChannel = new SettingString("key_origin_channel", this);

    public final SettingString huaweiChannelId = new SettingString("huawei_channel_id", this);

    public final SettingString additionalInfo = new SettingString("additional_info", this);


    //测试地址记录
    public final SettingString lastTestUrlOpen = new SettingString("key_last_test_url_open", this);
    public final SettingString lastTestUrlGamePackage = new SettingString("key_last_test_url_game_package", this);

    public final SettingString lastTestUrlGameH5 = new SettingString("key_last_test_url_game_h5", this);

    //测试地址记录
    public final SettingString testServerUrlHttps = new SettingString("key_test_server_url_https", this);
    public final BooleanSetting testServerHttps2 = new BooleanSetting("key_test_server_https2", this, true);// http https 开关

    public final BooleanSetting hasRequestPhoneStatePermission = new BooleanSetting("key_has_request_phone_state_permission", this, false);

    public final BooleanSetting toggleLeakCanary = new BooleanSetting("key_toggle_leak_canary", this, false);
    public final SettingString lastAid = new SettingString("key_last_aid", this);
    public final SettingString lastUserName = new SettingString("key_last_user_name", this);
    public final BooleanSetting hasShowWalletLocked = new BooleanSetting("has_show_wallet_locked", this);
    public final BooleanSetting hasShowDiyDescExpand = new BooleanSetting("has_show_diy_desc_expand", this);

    public final BooleanSetting conditionUiDebug = new BooleanSetting("key_condition_ui_debug", this);
    public final BooleanSetting debugOnlineServer = new BooleanSetting("key_debug_online_server", this);
    public final BooleanSetting fixUrl = new BooleanSetting("key_fix_url", this, false);

    /**
     * Set of game identifiers, filled by addUsedGame, including the ones the constructor adds.
     */
    public final StringSetSetting userUsedGames = new StringSetSetting("key_user_used_games", this);
    public final BooleanSetting hasShowFilterSelectTip = new BooleanSetting("has_show_filter_select_tip", this);
    public final BooleanSetting hasShowSortScrollTip2 = new BooleanSetting("has_show_sort_scroll_tip2", this);
    public final BooleanSetting showSwipeHideTip = new BooleanSetting("show_swipe_hide_tip", this, true);
    public final BooleanSetting showGameDownloadEntranceTip = new BooleanSetting("show_game_download_entrance_tip", this, false);
    public final SettingString currentLoginGame = new SettingString("key_current_login_game", this, "");
    public final BooleanSetting hasUpdateLoginOnce = new BooleanSetting("key_has_update_login_once", this);
    @Deprecated
    public final BooleanSetting app50NewUser = new BooleanSetting("app_5_0_new_user", this, true);
    public final SettingString app50NewUserFlag = new SettingString("app_5_0_new_user_flag", this);
    public final BooleanSetting showBrandTip = new BooleanSetting("show_brand_tip", this, true);
    public final LongPreference pushTipsDialogShowTimeStamp = new LongPreference("push_tips_dialog_show_time_stamp", this, -1L);
    public final BooleanSetting hasChangeGameGuideTipsShown = new BooleanSetting("has_change_game_guide_tips_shown", this, false);
    public final BooleanSetting hasMeTabGuideTipsShown = new BooleanSetting("has_me_tab_guide_tips_shown", this, false);
    public final BooleanSetting appShowNew50Guide = new BooleanSetting("app_show_new_5_0_guide", this, true);
    public final BooleanSetting appShowNew50HomeGuide = new BooleanSetting("app_show_new_5_0_home_guide", this, false);
    public final LongPreference lastEnterCcLive = new LongPreference("key_last_enter_cc_live", this);
    public final BooleanSetting hasOrderConfirmGuideTipsShown = new BooleanSetting("has_order_confirm_guide_tips_shown", this, false);
    public final BooleanSetting showTestTraceToast = new BooleanSetting("show_test_trace_toast", this, false);
    public final BooleanSetting booleanShowWalletBalance = new BooleanSetting("boolean_show_wallet_balance", this, true);
    public final BooleanSetting exposureCardTipsEnabled = new BooleanSetting("exposure_card_tips_enabled", this, true);
    public final BooleanSetting showInstallTip = new BooleanSetting("show_game_apk_install_tip", this, true);
    public final LongPreference touchScreenTimeStamp = new LongPreference("touch_screen_time_stamp", this);

    /**
     * Private, so inside this class only recordRecentLoginGame writes it and only
     * getRecentLoginGames reads it, e.g. "b,a" after recording a and then b.
     */
    private final SettingString recentLoginGames = new SettingString("key_recent_login_games", this);
    public final StringSetSetting walletToolsAdvertiseIds = new StringSetSetting("wallet_tools_advertise_ids", this);

    public final BooleanSetting isFirstClickPublish = new BooleanSetting("is_first_click_publish", this, true);
    public final BooleanSetting hasUserConfirmYhpLogin = new BooleanSetting("has_user_confirm_yhp_login", this, false);
    public final BooleanSetting jinyiOrderAgreementAllowed = new BooleanSetting("jinyi_order_agreement_allowed", this, true);
    public final BooleanSetting isAgreementUrlChecked = new BooleanSetting("is_agreement_url_checked", this, false);

    public final BooleanSetting isOpenFollowDarkMode = new BooleanSetting("is_open_follow_dark_mode", this, true);
    public final BooleanSetting doNotShowAppointServerHint = new BooleanSetting("do_not_show_appoint_server_hint", this, false);
    /**
     * Start time in milliseconds of the ten-minute window checked by isHttpDebugMode; with the
     * default 0 the difference from the current time is far above ten minutes, so debug mode stays
     * off until a start time is stored.
     */
    public final LongPreference httpDebugModeStartTime = new LongPreference("http_debug_mode_start_time", this, 0L);

    public final BooleanSetting hasSwitchPersonalizedRecommend = new BooleanSetting("has_switch_personalized_recommend", this, true);
    public final BooleanSetting hasClearProblemUserLoginInfo = new BooleanSetting("has_clear_problem_user_login_info",this,false);
    public IntegerSetting loginCount = new IntegerSetting("login_count", this, 0);
    // the AI assistant bubble on the bargain page: time of its last show and shows that day (AiAssistantManager)
    public final LongPreference firstTimeShowAiPopWindowInBargainPage = new LongPreference("first_time_show_ai_pop_window_in_bargain_page", this, 0L);
    public final IntegerSetting showAiPopWindowInBargainPage = new IntegerSetting("show_ai_pop_window_in_bargain_page", this, 0);


    /**
     * Gives the ThunderUtil.drop result when thunder is set and canDrop allows it, otherwise the
     * value held by instanceHolder.
     */
    public static AppConfigSetting getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 3555)) {
            return (AppConfigSetting) ThunderUtil.drop(new Object[0], null, null, thunder, true, 3555);
        }
        return instanceHolder.get();
    }

    /**
     * The body runs after every field initializer, so userUsedGames is already bound when
     * addUsedGame is called.
     */
    protected AppConfigSetting() {
        super(CbgApp.getContext(), "default");
        // TextUtils.isEmpty also covers null, so no null or blank identifier is added to
        // userUsedGames.
        if (!TextUtils.isEmpty(RecentGameStore.getCurrentIdentifier())) {
            addUsedGame(RecentGameStore.getCurrentIdentifier());
        }

        //将当前应用对应的游戏设为已用游戏
        if (AppType.getInstance().isXyq() || AppType.getInstance().isXy2()) {
            addUsedGame(AppType.getInstance().getFlavorName());
        }
    }

    /**
     * Adds gameName only if userUsedGames does not hold it yet, so repeat calls leave the set as
     * it is.
     */
    public void addUsedGame(String gameName) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, paramTypes, this, thunder, false, 3556)) {
                ThunderUtil.dropVoid(new Object[]{gameName}, paramTypes, this, thunder, false, 3556);
                return;
            }
        }
        // 判断传入的游戏是否已记录
        if (!userUsedGames.contains(gameName)) {
            userUsedGames.add(gameName);
        }
    }

    /**
     * Moves gameName to the front of recentLoginGames, adding it if absent. It returns without
     * writing when the name is empty or AccountManager says the current role is not a fake role.
     * Example: stored "a,c,b" and gameName "b" give the list [a,c] after remove, then [b,a,c],
     * saved as "b,a,c".
     */
    public void recordRecentLoginGame(String gameName) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{gameName}, paramTypes, this, thunder, false, 3557)) {
                ThunderUtil.dropVoid(new Object[]{gameName}, paramTypes, this, thunder, false, 3557);
                return;
            }
        }
        if (TextUtils.isEmpty(gameName)) {
            return;
        }
            if (!AccountManager.getInstance().isFakeRoleCurrent()) {
                return;
            }

        String lastGames = recentLoginGames.get();
        // The first game recorded is stored alone, with no comma.
        if (TextUtils.isEmpty(lastGames)) {
            recentLoginGames.set(gameName);
            return;
        }

        String[] lastGameArr = lastGames.split(",");
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and would
        // throw on the remove and add below.
        List<String> lastGameList = new ArrayList<String>(Arrays.asList(lastGameArr));

        // remove(Object) drops only the first equal entry, so a game already present is moved
        // rather than listed twice.
        lastGameList.remove(gameName);
        lastGameList.add(0, gameName);

        StringBuilder sb = new StringBuilder();
        for (String s : lastGameList) {
            sb.append(s).append(",");
        }
        // Drops the trailing comma; the list holds at least gameName, so the builder is never
        // empty here.
        sb.deleteCharAt(sb.length() - 1);
        recentLoginGames.set(sb.toString());
    }

    /**
     * Splits the stored string into a new mutable list, latest game first; an empty or unset value
     * gives an empty list.
     */
    public List<String> getRecentLoginGames() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3558)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3558);
        }
        List<String> recentLoginGamesList = new ArrayList<>();
        String lastGames = recentLoginGames.get();
        if (TextUtils.isEmpty(lastGames)) {
            return recentLoginGamesList;
        }

        String[] lastGameArr = lastGames.split(",");
        // A value made only of commas, such as ",", splits to an empty array because split drops
        // trailing empty strings, and it is returned as an empty list here.
        if (lastGameArr.length <= 0) {
            return recentLoginGamesList;
        }

        recentLoginGamesList.addAll(Arrays.asList(lastGameArr));
        return recentLoginGamesList;
    }

    /**
     * True only while less than ten minutes (600000 ms) have passed since httpDebugModeStartTime
     * and a file named http_debug.bat exists in the app's external files directory. Example: a
     * start 5 minutes ago with the file present gives true, and a start 11 minutes ago gives false
     * whatever the file.
     */
    public boolean isHttpDebugMode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3559)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3559);
        }
        // A start time later than the current time makes delta negative, which still passes the
        // check below.
        long delta = System.currentTimeMillis() - httpDebugModeStartTime.get();
        //10分钟内，并且外部文件目录存在http_debug.bat，开启http请求调试模式
        if (delta < 10 * 60 * 1000) {
            File httpDebugFile = new File(CbgApp.getContext().getExternalFilesDir(null), "http_debug.bat");
            if (httpDebugFile.exists()) {
                return true;
            }
        }

        return false;
    }
}
