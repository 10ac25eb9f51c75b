/*
 * Reads and writes SDK settings in two stores. One is a set of SharedPreferences files reached
 * through the inherited PreferenceStore helpers, most of them in the "com.netease.cc.app.setting"
 * file. The other is a key/value database table reached through AppConfigInfoDao. The database
 * side (getDbValue, setDbValue and the wrappers that parse its text into ints, longs and "1"/"0"
 * flags) serves online config such as feature switches. The preference side keeps local state such
 * as the token, crash marks, cached json and the device id. Every getter returns its default when
 * the store cannot be reached or the key is missing.
 */
package com.netease.ccgroomsdk.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Log;
import com.netease.cc.db.DaoManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.constants.PrefKeys;

import greendao.common.AppConfigInfo;
import greendao.common.AppConfigInfoDao;

import java.util.List;
import java.util.UUID;

@SuppressLint("ApplySharedPref")
public class AppConfig extends PreferenceStore {
    private static String logTag = "AppConfig";
    /**
     * getOnlineData and setOnlineData append the name and the app version name to this prefix, so
     * data saved under one app version is not read back by another.
     */
    private static String onlineDataPrefix = "online_data_";

    public static void setCcToken(String token) {
        setString("com.netease.cc.app.setting", "key_cc_token", token);
    }

    /**
     * Empties the whole "com.netease.cc.lbsconfig" preference file, not just one key.
     */
    public static void clearLbsConfig() {
        clearPreferences("com.netease.cc.lbsconfig");
    }

    public static boolean isDebugTcpConnectValid() {
        String ip = getDebugTcpConnectIp();
        int port = getDebugTcpConnectPort();
        // The debug address counts only when an ip string is stored, it parses as an ip address
        // and the port is above zero. The defaults "" and 0 keep it invalid until both are set.
        return StringUtil.isValidString(ip)
                && StringUtil.isIpAddress(ip)
                && port > 0;
    }

    public static String getDebugTcpConnectIp() {
        return getString("com.netease.cc.app.setting", "debug_tcp_connect_ip", "");
    }

    public static int getDebugTcpConnectPort() {
        return getInt("com.netease.cc.app.setting", "debug_tcp_connect_port", 0);
    }

    public static String getOnlineData(Context context, String name) {
        // For example, name "gift" with version name V reads the key "online_data_gift_V".
        return getDbString(AppConfig.onlineDataPrefix + name + "_" + DeviceInfo.getVersionName(context));
    }

    public static boolean setOnlineData(Context context, String name, String data) {
        return setDbValue(AppConfig.onlineDataPrefix + name + "_" + DeviceInfo.getVersionName(context), data);
    }

    /** An int from the online config table; def when missing or not a number. */
    public static int getInt(String key, int def) {
        return StringUtil.safeParseInt(getDbString(key), def);
    }

    public static long getDbLong(String key, long def) {
        return StringUtil.safeParseLong(getDbString(key), def);
    }

    private static String getDbString(String key) {
        return getDbValue(key, "");
    }

    /**
     * Returns the value of the first row whose key matches. A missing dao, no row, a value that
     * StringUtil.isValidString rejects, or any exception during the query all give def, so callers
     * cannot tell these cases apart.
     */
    public static String getDbValue(String key, String def) {
        try {
            AppConfigInfoDao daoObj = DaoManager.getInstance().getAppConfigInfoDao2();
            if (daoObj == null) {
                return def;
            }

            List<AppConfigInfo> list = daoObj.queryBuilder().where(AppConfigInfoDao.Properties.Key.eq(key)).list();
            if (list != null && list.size() > 0) {
                AppConfigInfo info = list.get(0);
                String value = info.getValue();
                if (StringUtil.isValidString(value)) {
                    return value;
                }
                return def;
            } else {
                return def;
            }
        } catch (Exception e) {
            Log.warn(logTag, "getDBValue exception!" + key, true);
            return def;
        }
    }

    /**
     * Updates the first row with this key in place, or makes a new row when none exists. Returns
     * true when insertOrReplace reports a row id above zero, and false on a missing dao or any
     * exception.
     */
    public static boolean setDbValue(String key, String value) {
        try {
            AppConfigInfoDao daoObj = DaoManager.getInstance().getAppConfigInfoDao2();
            if (daoObj == null) {
                return false;
            }

            List<AppConfigInfo> list = daoObj.queryBuilder().where(AppConfigInfoDao.Properties.Key.eq(key)).list();
            AppConfigInfo info;
            if (list != null && list.size() > 0) {
                info = list.get(0);
            } else {
                info = new AppConfigInfo();
            }
            info.setKey(key);
            info.setValue(value);
            // The update time is stored as text, in whole seconds since the epoch.
            info.setUpdateTime(String.valueOf(System.currentTimeMillis() / 1000));
            return daoObj.insertOrReplace(info) > 0;
        } catch (Exception e) {
            Log.warn(logTag, "setDBValue exception!" + key, true);
            return false;
        }
    }

    /** The last week-star champion list as fetched (raw json), "" while none is cached. */
    public static String getSettingStringU() {
        return getString("com.netease.cc.app.setting", "week_star_champions", "");
    }

    public static void setSettingStringU(String json) {
        setString("com.netease.cc.app.setting", "week_star_champions", json);
    }

    public static String getUrsPrivateKey() {
        return getString("com.netease.cc.app.setting", "urs_private_key", "");
    }

    public static boolean hasCrashLogFlag() {
        return getBoolean("com.netease.cc.app.setting", "has_crash_log_flag", false);
    }

    public static void setCrashLogFlag(boolean has) {
        setBoolean("com.netease.cc.app.setting", "has_crash_log_flag", has);
    }

    public static void setLastCrashTime(String lastTime) {
        setString("com.netease.cc.app.setting", "last_crash_time", lastTime);
    }

    public static String getLastCrashTime() {
        return getString("com.netease.cc.app.setting", "last_crash_time", "");
    }

    public static void setHasEnterRoom(boolean value) {
        setBoolean("com.netease.cc.app.setting", "has_enter_room", value);
    }

    public static boolean hasEnterRoom() {
        return getBoolean("com.netease.cc.app.setting", "has_enter_room", false);
    }

    /**
     * Takes the first 15 of the 32 hex digits left after the dashes are removed from a random
     * UUID, so generated ids are 15 characters long.
     */
    private static String generateRandomUUID() {
        String uuidStr = UUID.randomUUID().toString();
        String randomUUID = uuidStr.replace("-", "").substring(0, 15);
        Log.debug("RandomUUID", "uuidStr: " + uuidStr + "  randomUUID: " + randomUUID, false);
        return randomUUID;
    }

    /**
     * It is synchronized and reads the store again, so two threads that both saw no id cannot each
     * generate and save a different one. The second caller gets the id already saved.
     */
    private static synchronized String getOrCreateDeviceUuid() {
        String uuid = getString("com.netease.ccgroomsdk.push", "device_UUID", "");
        if (StringUtil.isValidString(uuid)) {
            return uuid;
        }

        uuid = generateRandomUUID();
        Log.debug("AppConfig", "generateDeviceRandomUUID   randomUUID: " + uuid, false);
        setString("com.netease.ccgroomsdk.push", "device_UUID", uuid);
        return uuid;
    }

    public static String getDeviceId1() {
        // Prefixes "1" to the device uuid, giving a 16-character id for a generated uuid;
        // getDeviceId3 does the same with "3".
        return 1 + getDeviceUuid();
    }

    /**
     * Unlocked fast path: a stored id is returned directly, and only an empty one goes on to the
     * synchronized create step.
     */
    private static String getDeviceUuid() {
        String uuid = getString("com.netease.ccgroomsdk.push", "device_UUID", "");
        if (StringUtil.isEmptyOrNull(uuid)) {
            uuid = getOrCreateDeviceUuid();
        }
        return uuid;
    }

    public static String getDeviceId3() {
        return 3 + getDeviceUuid();
    }

    /**
     * Overwrites the stored id, so later getDeviceId1 and getDeviceId3 calls return ids built from
     * this value.
     */
    public static void setDeviceUuid(@NonNull String uuid) {
        setString("com.netease.ccgroomsdk.push", "device_UUID", uuid);
    }

    public static void setOnlineLogReportSwitch(boolean enabled) {
        setBoolean("com.netease.cc.app.setting", "online_log_report_switch", enabled);
    }

    public static boolean isOnlineLogReportEnabled() {
        // Reporting counts as on when the switch was never set.
        return getBoolean("com.netease.cc.app.setting", "online_log_report_switch", true);
    }

    /**
     * The default is passed in as "1" or "0", so a missing or empty entry gives def. Any stored
     * text other than "1", such as "true", reads as false.
     */
    public static boolean getBooleanFlag(String name, boolean def) {
        String data = getDbValue(name, def ? "1" : "0");
        return "1".equals(data);
    }

    /**
     * Same lookup and parsing as the two-argument getInt. The three-argument getInt inherited from
     * PreferenceStore reads SharedPreferences instead of this table.
     */
    public static int getDbInt(String key, int def) {
        return StringUtil.safeParseInt(getDbString(key), def);
    }

    /**
     * The key joins the current default input method id and the orientation, in the
     * "softInputHeight" file. For example, method id M and orientation 2 give "softInputHeightM2",
     * so each keyboard and orientation keep their own height; 0 means none is saved.
     */
    public static int getSoftInputHeight(Context context, int orientation) {
        return getInt("softInputHeight", "softInputHeight"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)
                + orientation, 0);
    }

    public static void setSoftInputHeight(Context context, int height, int orientation) {
        setInt("softInputHeight", "softInputHeight"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)
                + orientation, height);
    }

    public static void setStringForFlag(String value, boolean flag) {
        // flag only picks which of the two keys receives the value.
        setString("com.netease.cc.app.setting", flag ? PrefKeys.KEY_FLAG_STRING_ON : PrefKeys.KEY_FLAG_STRING_OFF, value);
    }

    public static void setBooleanForFlag(boolean value, boolean flag) {
        setBoolean("com.netease.cc.app.setting", flag ? PrefKeys.KEY_FLAG_BOOLEAN_ON : PrefKeys.KEY_FLAG_BOOLEAN_OFF, value);
    }

    public static void setGiftGameTypeConfig(String config) {
        setString("com.netease.cc.app.setting", "gift_gameType_config", config);
    }

    public static String getGiftGameTypeConfig() {
        return getString("com.netease.cc.app.setting", "gift_gameType_config", "");
    }

    public static String getSettingJson() {
        return getString("com.netease.cc.app.setting", PrefKeys.KEY_SETTING_JSON, "");
    }

    public static void setSettingJson(String json) {
        setString("com.netease.cc.app.setting", PrefKeys.KEY_SETTING_JSON, json);
    }

    public static void setDefaultComboGiftEffect(String json) {
        setString("com.netease.cc.app.setting", PrefKeys.defaultComboEffectKey, json);
    }

    public static String getDefaultComboGiftEffect() {
        return getString("com.netease.cc.app.setting", PrefKeys.defaultComboEffectKey, "");
    }

    public static void setSettingLongValue(long value) {
        setLong("com.netease.cc.app.setting", PrefKeys.KEY_SETTING_LONG_VALUE, value);
    }

    public static long getSettingLongValue() {
        return getLong("com.netease.cc.app.setting", PrefKeys.KEY_SETTING_LONG_VALUE, 0);
    }

    public static void setExtraSettingJson(String json) {
        setString("com.netease.cc.app.setting", PrefKeys.KEY_EXTRA_SETTING_JSON, json);
    }

    public static String getExtraSettingJson() {
        return getString("com.netease.cc.app.setting", PrefKeys.KEY_EXTRA_SETTING_JSON, "");
    }

    public static void setSettingConfig(String json) {
        setString("com.netease.cc.app.setting", PrefKeys.KEY_SETTING_CONFIG, json);
    }

    public static String getSettingConfig() {
        return getString("com.netease.cc.app.setting", PrefKeys.KEY_SETTING_CONFIG, "");
    }

    public static void setInputMsg(String msg) {
        setString("com.netease.cc.app.setting", "app.input_msg", msg);
    }

    public static String getInputMsg() {
        return getString("com.netease.cc.app.setting", "app.input_msg", "");
    }

    public static void setRecentlyUsedCtCode(String ctCode) {
        setString("com.netease.cc.app.setting", "recently_used_ct_code", ctCode);
    }

    public static String getRecentlyUsedCtCode() {
        return getString("com.netease.cc.app.setting", "recently_used_ct_code", "");
    }

    public static void setDefaultCtCode(String ctCode) {
        setString("com.netease.cc.app.setting", "default_ct_code", ctCode);
    }

    public static String getDefaultCtCode() {
        return getString("com.netease.cc.app.setting", "default_ct_code", "");
    }

    public static void setKeepVideoPlayingInBackground(boolean keepPlaying) {
        setBoolean("com.netease.cc.app.setting", "keep_video_playing_in_background", keepPlaying);
    }

    public static boolean isKeepVideoPlayingInBackground() {
        // Background playback counts as kept when never set; SDKConfig.applyInitData overwrites
        // this setting.
        return getBoolean("com.netease.cc.app.setting", "keep_video_playing_in_background", true);
    }

    public static void setShowCareBtnState(boolean showCareBtnState) {
        setBoolean("com.netease.cc.app.setting", "show_care_btn_state", showCareBtnState);
    }

    public static boolean isShowCareBtnState() {
        return getBoolean("com.netease.cc.app.setting", "show_care_btn_state", true);
    }

    public static void setLastKickOutRoomId(int roomId) {
        setInt("com.netease.cc.app.setting", "last_kick_out_room_id", roomId);
    }

    public static int getLastKickOutRoomId() {
        // 0 means no kick-out room was saved.
        return getInt("com.netease.cc.app.setting", "last_kick_out_room_id", 0);
    }

    public static void setLastKickOutChannelId(int channelId) {
        setInt("com.netease.cc.app.setting", "last_kick_out_channel_id", channelId);
    }

    public static int getLastKickOutChannelId() {
        return getInt("com.netease.cc.app.setting", "last_kick_out_channel_id", 0);
    }

    /** The GPU renderer name read once from a GL surface; "" until it was read. */
    public static String getSettingStringC() {
        return getString("com.netease.cc.app.setting", PrefKeys.gpuRendererKey, "");
    }

    public static void setSettingStringC(String renderer) {
        setString("com.netease.cc.app.setting", PrefKeys.gpuRendererKey, renderer);
    }

    /** The room gift white list as last fetched (raw json array), "" while none is cached. */
    public static String getSettingStringX() {
        return getString("com.netease.cc.app.setting", PrefKeys.roomGiftWhiteListKey, "");
    }

    public static void setSettingStringX(String json) {
        setString("com.netease.cc.app.setting", PrefKeys.roomGiftWhiteListKey, json);
    }
}
