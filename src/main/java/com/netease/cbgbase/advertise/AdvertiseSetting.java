/*
 * Keeps per-advertisement usage history in a key-value settings store, one JSON string per
 * advertisement id under a key like "ad_info_<id>". Each entry holds a last access time plus
 * arrays of show and click timestamps, with one array per extraData suffix. The record methods
 * load the entry through getAdvertiseSetting, append the current time, drop stamps outside the
 * last 15 days and write the whole JSON back. The query methods load the same entry and either
 * count stamps on today's local date or test whether any click is stored.
 */
package com.netease.cbgbase.advertise;

import android.text.TextUtils;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.util.LazyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseSetting extends SettingStore {

    private static final String sPrefix_AD = "ad_info";
    private static final String sKeyLastAccessTime = "last_access_time";
    private static final String sKeyClickTimes = "key_click_times";
    private static final String sKeyShowTime = "key_show_times";
    /**
     * 15 days in milliseconds, 1,296,000,000, which still fits in an int; it bounds both entry
     * purging and the timestamps kept.
     */
    private static final int sDurationOld = 15 * 1000 * 24 * 60 * 60;        // 15天（毫秒数）
    /**
     * Read once at class load; isSameDay adds it so days split at local midnight rather than at
     * UTC midnight.
     */
    private static final long sTimeOffset = TimeZone.getDefault().getRawOffset(); // 当前使用时区偏移量

    /**
     * Parsed JSON per settings key, shared by every caller; sSettingStrCache holds the text each
     * object was parsed from, so buildSetting can tell whether the stored string changed.
     */
    private static Map<String, JSONObject> sSettingCache = new HashMap<>();
    private static Map<String, String> sSettingStrCache = new HashMap<>();

    private static LazyValue<AdvertiseSetting> singleton = new LazyValue<AdvertiseSetting>() {
        @Override
        protected AdvertiseSetting init() {
            return new AdvertiseSetting();
        }
    };

    public static AdvertiseSetting getInstance() {
        return singleton.get();
    }

    private AdvertiseSetting() {
        super(AppContext.getContext(), "advertise_setting_v2");
        // Runs once per process, since the constructor is only reached through the lazy singleton.
        cleanOldAdvertise();
    }

    private String getAdvertiseSettingKey(Advertise advertise) {
        String key = String.format("%s_%s", sPrefix_AD, advertise.id);
        return key;
    }

    private JSONObject buildSetting(String key, String keyValue) throws JSONException {
        // While the stored string equals the one last parsed, the same JSONObject instance is
        // returned, so edits a caller makes on it are seen by the next caller.
        if (TextUtils.equals(keyValue, sSettingStrCache.get(key))) {
            return sSettingCache.get(key);
        }
        JSONObject setting = new JSONObject(keyValue);
        sSettingStrCache.put(key, keyValue);
        sSettingCache.put(key, setting);
        return setting;
    }

    /**
     * 清除15天前的广告数据
     */
    private void cleanOldAdvertise() {
        try {
            // Stale keys are collected first and removed only after the scan of the entries ends.
            List<String> keys = new ArrayList<>();
            Map<String, String> all = (Map<String, String>) mPreferences.getAll();
            if (all != null) {
                Set<String> keySet = all.keySet();
                for (String key : keySet) {
                    if (key != null && key.startsWith("ad_info")) {
                        try {
                            JSONObject keyValue = new JSONObject(all.get(key));
                            long lastAccessTime = keyValue.optLong("last_access_time");
                            // Entries untouched for over 15 days, or stamped in the future, are
                            // dropped; an entry without last_access_time reads as 0 and is dropped
                            // too, while one that fails to parse is only logged.
                            if (lastAccessTime < System.currentTimeMillis() - sDurationOld) { // 删除很久之前的信息
                                keys.add(key);
                            } else if (lastAccessTime > System.currentTimeMillis()) { // 时间异常删除
                                keys.add(key);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            for (String key : keys) {
                remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getAdvertiseSetting(Advertise advertise) {
        String key = getAdvertiseSettingKey(advertise);
        String keyValue = getString(key);
        JSONObject setting;
        // A missing or empty entry is replaced by "{}" so later reads find valid JSON; an
        // unparsable one is reset the same way in the catch.
        if (TextUtils.isEmpty(keyValue)) {
            setting = new JSONObject();
            putString(key, setting.toString());
        } else {
            try {
                setting = buildSetting(getAdvertiseSettingKey(advertise), keyValue);
            } catch (Exception e) {
                e.printStackTrace();
                setting = new JSONObject();
                putString(key, setting.toString());
            }
        }
        return setting;
    }

    private JSONArray filterOldTime(JSONArray jSONArray) {
        JSONArray newJSONArry = new JSONArray();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                long timeMills = jSONArray.optLong(i);
                // Keeps only stamps in (now - 15 days, now]: a stamp 16 days old, one ahead of the
                // clock, or a non-numeric item read as 0 is dropped.
                if (timeMills <= System.currentTimeMillis() && timeMills > System.currentTimeMillis() - sDurationOld) {
                    newJSONArry.put(timeMills);
                }
            }
        }
        return newJSONArry;
    }

    public void recordAdvertiseShow(Advertise advertise, String extraData) {
        // For the "fingerprint" show type the extra data is ignored, so its shows go under the
        // bare "key_show_times" key.
        if ("fingerprint".equals(advertise.show_type)) {
            extraData = "";
        }
        try {
            JSONObject setting = getAdvertiseSetting(advertise);
            // Refreshing last_access_time keeps the entry from being purged by cleanOldAdvertise
            // for another 15 days.
            setting.put(sKeyLastAccessTime, System.currentTimeMillis());
            String key = getTimesKey(sKeyShowTime, extraData);
            if (!setting.has(key)) {
                setting.put(key, new JSONArray());
            }
            JSONArray jSONArray1 = setting.getJSONArray(key);
            // The new stamp is appended before filtering and the filtered copy replaces the array,
            // so each write adds one stamp and sheds expired ones.
            jSONArray1.put(System.currentTimeMillis());
            jSONArray1 = filterOldTime(jSONArray1);
            setting.put(key, jSONArray1);
            putString(getAdvertiseSettingKey(advertise), setting.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordAdvertiseClick(Advertise advertise, String extraData) {
        // Same path as recordAdvertiseShow, but into the click array.
        if ("fingerprint".equals(advertise.show_type)) {
            extraData = "";
        }
        try {
            JSONObject setting = getAdvertiseSetting(advertise);
            setting.put(sKeyLastAccessTime, System.currentTimeMillis());
            String key = getTimesKey(sKeyClickTimes, extraData);
            if (!setting.has(key)) {
                setting.put(key, new JSONArray());
            }
            JSONArray jSONArray1 = setting.getJSONArray(key);
            jSONArray1.put(System.currentTimeMillis());
            jSONArray1 = filterOldTime(jSONArray1);
            setting.put(key, jSONArray1);
            putString(getAdvertiseSettingKey(advertise), setting.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasAdvertiseTodayClicked(Advertise advertise, String extraData) {
        try {
            JSONObject setting = getAdvertiseSetting(advertise);
            String key = getTimesKey(sKeyClickTimes, extraData);
            JSONArray timesJsonArray = setting.optJSONArray(key);
            // Without a click array for this key the result is false; one stored click dated today
            // in local time makes it true.
            if (timesJsonArray != null) {
                int times = 0;
                for (int i = 0; i < timesJsonArray.length(); i++) {
                    if (isSameDay(System.currentTimeMillis(), timesJsonArray.getLong(i))) {
                        times++;
                    }
                }
                return times > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isSameDay(long now, long time) {
        now = now + sTimeOffset;
        time = time + sTimeOffset;
        // Both times are shifted to local time and cut into whole days; with an offset of
        // 28,800,000 ms, 15:59 and 16:01 UTC fall on different days because 16:00 UTC is local
        // midnight.
        return now / 86400000 == time / 86400000;
    }

    private String getTimesKey(String keyPreFix, String extraData) {
        // Prefix "key_click_times" with extraData "home" gives "key_click_timeshome"; null
        // extraData gives the bare prefix.
        return keyPreFix + (extraData == null ? "" : extraData);
    }

    /**
     * Returns 0 when there are no stored shows or reading fails.
     */
    public int getAdvertiseTodayShowTimes(Advertise advertise, String extraData) {
        int times = 0;
        try {
            JSONObject setting = getAdvertiseSetting(advertise);
            String key = getTimesKey(sKeyShowTime, extraData);
            JSONArray timesJsonArray = setting.optJSONArray(key);
            if (timesJsonArray != null) {
                for (int i = 0; i < timesJsonArray.length(); i++) {
                    if (isSameDay(System.currentTimeMillis(), timesJsonArray.getLong(i))) {
                        times++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    public boolean hasAdvertiseClickedOnce(Advertise advertise, String extraData) {
        boolean hasClicked = false;
        try {
            JSONObject setting = getAdvertiseSetting(advertise);
            String key = getTimesKey(sKeyClickTimes, extraData);
            JSONArray timesJsonArray = setting.optJSONArray(key);
            if (timesJsonArray != null) {
                // True if any click is still stored, however old it is.
                hasClicked = timesJsonArray.length() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasClicked;
    }
}
