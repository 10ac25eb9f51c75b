/*
 * Static accessors store and read user, login, balance and UI-choice values in one
 * SharedPreferences file through the PreferenceStore helpers. Some keys get the current user id
 * from UserInfoController appended, so each user has a separate value. Balance reads go through
 * getLongValue, which consults LoginController and returns the default while no one is logged in.
 * The login answer is kept as one JSON string and parsed again on every getter call. Multi-key
 * saves use one editor with apply(), and they store nothing when getPreferences returns null.
 */
package com.netease.ccgroomsdk.config;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.netease.cc.utils.DateUtils;
import com.netease.ccgroomsdk.constants.PrefKeys;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

@SuppressLint("ApplySharedPref")
public class UserInfoHelper extends PreferenceStore {
    /**
     * Every key this class reads or writes lives in this one preferences file.
     */
    private static final String PREF_NAME = "com.netease.cc.mobile.configuration";

    public static void setLabel(String label) {
        setString(PREF_NAME, "label", label);
    }

    public static int getWealthLevel() {
        return getInt(PREF_NAME, "user_wealth_level", 0);
    }

    public static String getUserBadgeInfo() {
        return getString(PREF_NAME, "user_badge_info", "");
    }

    public static int getNameplate() {
        return getInt(PREF_NAME, "user_nameplate", 0);
    }

    public static void setVLevel(int vLevel) {
        setInt(PREF_NAME, "user_VLevel", vLevel);
    }

    public static int getVLevel() {
        return getInt(PREF_NAME, "user_VLevel", 0);
    }

    public static void setPLevel(int level) {
        setInt(PREF_NAME, "user_PLevel", level);
    }

    public static int getPLevel() {
        return getInt(PREF_NAME, "user_PLevel", 0);
    }

    public static void setGender(int gender) {
        setInt(PREF_NAME, "user_gender", gender);
    }

    public static void setCuteId(int cuteId) {
        setInt(PREF_NAME, "user_cuteId", cuteId);
    }

    public static int getPType() {
        return getInt(PREF_NAME, "user_PType", 0);
    }

    public static void setPType(int pType) {
        setInt(PREF_NAME, "user_PType", pType);
    }

    public static String getLoginSessionId() {
        return getString(PREF_NAME, "login_session_id", "");
    }

    public static void setLoginSessionId(String sessionId) {
        setString(PREF_NAME, "login_session_id", sessionId);
    }

    public static void setLoginState(boolean loggedIn) {
        setBoolean(PREF_NAME, "login_state", loggedIn);
    }

    /**
     * This asks LoginController for the live state; it does not read the stored "login_state" that
     * getLoginState returns, and the two can disagree.
     */
    public static boolean isLoggedIn() {
        return LoginController.getInstance().isLoggedIn();
    }

    public static boolean getLoginState() {
        return getBoolean(PREF_NAME, "login_state", false);
    }

    public static void setAvatarUrl(String avatarUrl) {
        setString(PREF_NAME, "avatar_url", avatarUrl);
    }

    public static void setNickname(String nickname) {
        setString(PREF_NAME, "user_nickname", nickname);
    }

    public static void setPUrl(String pUrl) {
        setString(PREF_NAME, "userPUrl", pUrl);
    }

    public static String getPUrl() {
        return getString(PREF_NAME, "userPUrl", "");
    }

    public static String getNickname() {
        return getString(PREF_NAME, "user_nickname", "");
    }

    /**
     * All four keys go through one editor and land together. The getters default to "0" for uid,
     * eid and cid, and to "" for account.
     */
    public static void saveSession(String uid, String eid, String cid, String account) {
        SharedPreferences preferences = getPreferences(PREF_NAME);
        if (preferences != null) {
            preferences.edit()
                    .putString("uid", uid)
                    .putString("eid", eid)
                    .putString("cid", cid)
                    .putString("account", account)
                    .apply();
        }
    }

    /**
     * This is the in-memory id from UserInfoController, not the stored "uid". The per-user keys
     * below are built from it.
     */
    public static String getUserId() {
        return UserInfoController.getInstance().userId;
    }

    public static String getUid() {
        return getString(PREF_NAME, "uid", "0");
    }

    @Deprecated
    public static String getAccountLegacy() {
        return UserInfoController.getInstance().account;
    }

    public static String getAccount() {
        return getString(PREF_NAME, "account", "");
    }

    public static String getCid() {
        return getString(PREF_NAME, "cid", "0");
    }

    public static String getEid() {
        return getString(PREF_NAME, "eid", "0");
    }

    /**
     * The values are stored exactly as passed; no coding is applied here.
     */
    public static void saveLoginCredentials(String username, String password, int loginType) {
        SharedPreferences preferences = getPreferences(PREF_NAME);
        if (preferences != null) {
            preferences.edit()
                    .putString("user_name", username)
                    .putString("password", password)
                    .putInt("login_type", loginType)
                    .apply();
        }
    }

    /** The account saved by saveLoginCredentials, in the form it was stored (coded with the URS key when one is set). */
    public static String getEncryptedAccount() {
        return getString(PREF_NAME, "user_name", "");
    }

    public static String getEncryptedPassword() {
        return getString(PREF_NAME, "password", "");
    }

    public static String getUsernameInput() {
        return getString(PREF_NAME, "username_by_user_input", "");
    }

    public static String getPasswordInput() {
        return getString(PREF_NAME, "password_by_user_input", "");
    }

    public static void setDiamondNum(long value) {
        setLongValue(PrefKeys.diamondNumKey, value);
    }

    public static long getDiamondNum() {
        return getLongValue(PrefKeys.diamondNumKey, 0L);
    }

    public static void setGiftDiamondNum(long value) {
        setLongValue(PrefKeys.giftDiamondNumKey, value);
    }

    public static long getGiftDiamondNum() {
        return getLongValue(PrefKeys.giftDiamondNumKey, 0L);
    }

    public static void setSilverCoinNum(long value) {
        setLongValue(PrefKeys.silverCoinNumKey, value);
    }

    public static long getSilverCoinNum() {
        return getLongValue(PrefKeys.silverCoinNumKey, 0L);
    }

    public static void setGiftSilverNum(long value) {
        setLongValue(PrefKeys.giftSilverNumKey, value);
    }

    public static long getGiftSilverNum() {
        return getLongValue(PrefKeys.giftSilverNumKey, 0L);
    }

    /**
     * Writes ignore login state even though reads through getLongValue are gated.
     */
    private static void setLongValue(String key, long value) {
        setLong(PREF_NAME, key, value);
    }

    public static void setGoldCoinNum(long value) {
        setLongValue(PrefKeys.goldCoinNumKey, value);
    }

    public static long getGoldCoinNum() {
        return getLongValue(PrefKeys.goldCoinNumKey, 0L);
    }

    public static void setGiftGoldNum(long value) {
        setLongValue(PrefKeys.giftGoldNumKey, value);
    }

    public static long getGiftGoldNum() {
        return getLongValue(PrefKeys.giftGoldNumKey, 0L);
    }

    /**
     * Logged in with 3 free and 5 paid tickets, this gives 8; logged out, it gives 0.
     */
    public static long getTotalTicketNum() {
        return isLoggedIn() ? (getTicketFreeNum() + getTicketPaidNum()) : 0L;
    }

    public static void setTicketFreeNum(long value) {
        setLongValue(PrefKeys.ticketFreeNumKey, value);
    }

    public static long getTicketFreeNum() {
        return getLongValue(PrefKeys.ticketFreeNumKey, 0L);
    }

    public static void setTicketPaidNum(long value) {
        setLongValue(PrefKeys.ticketPaidNumKey, value);
    }

    public static long getTicketPaidNum() {
        return getLongValue(PrefKeys.ticketPaidNumKey, 0L);
    }

    // Balances are only read from storage while a user is logged in.
    private static long getLongValue(String key, long defaultValue) {
        // A stored balance of 120 still reads as 0 after logout and reappears on the next login.
        return isLoggedIn() ? getLong(PREF_NAME, key, defaultValue) : defaultValue;
    }

    /**
     * The gift id and today's date, formatted as yyyy-MM-dd, are saved in one batch so the date
     * always matches the last saved id.
     */
    public static void saveSelectedGift(int giftId) {
        SharedPreferences preferences = getPreferences(PREF_NAME);
        if (preferences != null) {
            preferences.edit()
                    .putInt(PrefKeys.selectedGiftIdKey, giftId)
                    .putString(PrefKeys.selectedGiftResetDateKey, DateUtils.formatNow("yyyy-MM-dd"))
                    .apply();
        }
    }

    public static int getSelectedGiftId() {
        return getInt(PREF_NAME, PrefKeys.selectedGiftIdKey, 0);
    }

    public static void setSelectedGiftNum(int count) {
        setInt(PREF_NAME, PrefKeys.selectedGiftNumKey, count);
    }

    public static int getSelectedGiftNum() {
        // With nothing stored, the count is 10.
        return getInt(PREF_NAME, PrefKeys.selectedGiftNumKey, 10);
    }

    /**
     * Afterward, the id reads 0, the count reads 10 and the reset date reads null.
     */
    public static void clearSelectedGift() {
        SharedPreferences preferences = getPreferences(PREF_NAME);
        if (preferences != null) {
            preferences.edit()
                    .remove(PrefKeys.selectedGiftIdKey)
                    .remove(PrefKeys.selectedGiftNumKey)
                    .remove(PrefKeys.selectedGiftResetDateKey)
                    .apply();
        }
    }

    public static String getSelectedGiftResetDate() {
        // This is null, not an empty string, when no gift has been saved or after
        // clearSelectedGift.
        return getString(PREF_NAME, PrefKeys.selectedGiftResetDateKey, null);
    }

    public static int getDanmakuPos(int defaultValue) {
        return getInt(PREF_NAME, "danmaku_pos", defaultValue);
    }

    public static void setDanmakuPos(int pos) {
        setInt(PREF_NAME, "danmaku_pos", pos);
    }

    public static void setBindPhone(String phone) {
        // The key includes the current user id, so after a user switch the same call reaches a
        // different stored value.
        setString(PREF_NAME, formatString("user_bind_phone_%s", getUserId()), phone);
    }

    public static String getBindPhone() {
        return getString(PREF_NAME, formatString("user_bind_phone_%s", getUserId()), "");
    }

    public static void setRealBindPhone(boolean realBind) {
        setBoolean(PREF_NAME, formatString("user_real_bind_phone_%s", getUserId()), realBind);
    }

    public static boolean isRealBindPhone() {
        // A user with nothing stored counts as having a real bound phone.
        return getBoolean(PREF_NAME, formatString("user_real_bind_phone_%s", getUserId()), true);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        setBoolean(PREF_NAME, formatString("agree_privacy_policy_%s", getUserId()), agreed);
    }

    public static boolean isPrivacyAgreed() {
        // A user with nothing stored counts as not having agreed.
        return getBoolean(PREF_NAME, formatString("agree_privacy_policy_%s", getUserId()), false);
    }

    public static boolean shouldShowAnchorGiftDialog() {
        // With nothing stored, the epoch time 0 is compared with now. After
        // markAnchorGiftDialogShown, this returns false for the rest of that day.
        return !DateUtils.isSameDay(
                getLong(PREF_NAME, formatString("anchor_gift_dialog_auto_show_time_%s", getUserId()), 0L),
                System.currentTimeMillis());
    }

    public static void markAnchorGiftDialogShown() {
        setLong(PREF_NAME,
                formatString("anchor_gift_dialog_auto_show_time_%s", getUserId()),
                System.currentTimeMillis());
    }

    public static void setStealth(int stealth) {
        setInt(PREF_NAME, PrefKeys.isStealthKey, stealth);
    }

    /**
     * The flag is an int stored under PrefKeys.isStealthKey, and it is 0 when nothing is stored.
     */
    public static int isStealth() {
        return getInt(PREF_NAME, PrefKeys.isStealthKey, 0);
    }

    public static void setBindPhoneChanged(boolean changed) {
        setBoolean(PREF_NAME, "bind_phone_changed", changed);
    }

    /**
     * Keeps the user data the login answer carries under key "23" (privileges, session token);
     * the getters below read it.
     */
    public static void saveLoginData(String json) {
        // A null is stored as "", and loginData then falls back to an empty object.
        setString(PREF_NAME, "login_data", json == null ? "" : json);
    }

    private static org.json.JSONObject loginData() {
        // The JSON is parsed on every call; when parsing gives null, an empty object is used, so
        // the getters return "" or 0.
        org.json.JSONObject data = com.netease.cc.utils.StringUtil.toJsonObject(getString(PREF_NAME, "login_data", ""));
        return data != null ? data : new org.json.JSONObject();
    }

    public static String getSessionToken() {
        return loginData().optString("token");
    }

    public static int getNobleLevel() {
        return loginData().optInt("iself_nobel_level");
    }

    public static int getGuardLevel() {
        return loginData().optInt("iself_guard_level");
    }

    public static int getWealth() {
        // When "wealth" is absent, this falls back to the stored user_wealth_level, which defaults
        // to 0.
        return loginData().optInt("wealth", getWealthLevel());
    }

    public static int getLampId() {
        return loginData().optInt("lampid");
    }
}
