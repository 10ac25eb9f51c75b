/*
 * Model of one advert parsed from a JSON object, with helpers that decide whether it may be shown
 * and that record its shows and clicks. parse fills the fields with optX defaults, clamps the
 * display duration into 1000–5000 ms and reads the daily show limit. parseSupported and parseList
 * also drop adverts whose app-version range excludes this app or whose end time has passed.
 * checkAdvertiseShowCount and the record methods pass this advert and an id to the
 * AdvertiseSetting singleton, which keeps the counts. show_type decides whether that id is used as
 * an account id or blanked so that counting is per device.
 */
package com.netease.cbgbase.advertise;

import android.text.TextUtils;

import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.util.SystemInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advertise {
    public static final String TYPE_BROWSER = "browser";
    public static final String TYPE_WEBVIEW = "webview";
    public static final String TYPE_TOPIC = "topic";
    public static final String TYPE_INNER_ACTION = "inner_action";
    // 不做任何跳转
    public static final String TYPE_DO_NOTHING = "donothing";

    public static final String ADVERTISE_TYPE_GAME_CENTER = "game_center";
    public static final String ADVERTISE_TYPE_AUTO_TOPIC = "auto_topic";
    public static final String ADVERTISE_TYPE_GAME_REC = "game_rec";
    public static final String ADVERTISE_TYPE_NORMAL = "normal";
    public static final String ADVERTISE_TYPE_CC = "cc";

    /**
     * Bounds, in ms, that parse clamps showMilliseconds into.
     */
    public static final int MIN_LOADING_ADVERTISE_TIME = 1000;
    public static final int MAX_LOADING_ADVERTISE_TIME = 5000;

    public String type;
    public String url;
    public String content;
    public String id;
    public String icon;
    public String title;
    public String time_desc;
    public int time;
    public boolean is_invalid;
    /** A personalized-recommend advert (shown only while personalized recommendation is on). */
    public boolean is_recommend;
    public long end_timestamp;
    public String show_type;

    public String default_icon;
    public String selected_icon;
    public String icon_text_color;
    public String selected_icon_text_color;
    public String icon_key;
    public String navigation_background;
    public String entrance_background;
    public int showMilliseconds;
    /**
     * An empty bound is ignored, while a non-empty bound that SystemInfo reports as invalid
     * rejects the advert outright. The minimum rejects when compareWithAppVersion returns below 0,
     * and the maximum rejects when it returns above 0. With neither bound set, the advert is
     * always supported.
     */
    public boolean isVersionSupport() {
        if (!TextUtils.isEmpty(mMinAppVersion)) {
            if (!SystemInfo.isVersionValid(mMinAppVersion)
                    || SystemInfo.compareWithAppVersion(mMinAppVersion) < 0) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(mMaxAppVersion)) {
            if (!SystemInfo.isVersionValid(mMaxAppVersion)
                    || SystemInfo.compareWithAppVersion(mMaxAppVersion) > 0) {
                return false;
            }
        }
        return true;
    }

    public static final String SHOW_TYPE_URS = "urs"; // 基于账号统计
    public static final String SHOW_TYPE_DEVICE = "fingerprint"; // 基于设备统计

    /**
     * Stays Integer.MAX_VALUE unless the JSON gives a limit; a value of 0 or below turns off both
     * the daily-limit check and the recording of shows.
     */
    public int showTimesPerDay = Integer.MAX_VALUE; // 单日显示次数

    public ExtraConfig extraConfig = new ExtraConfig();
    public JSONObject log_data;
    public String tid;

    public String advertise_type;

    /**
     * parse never returns null, so a null result here means the version range or the end time
     * filtered the advert out.
     */
    public static Advertise parseSupported(JSONObject json, String tid) throws JSONException {
        Advertise advertise = parse(json, tid);
        if (advertise != null
                && advertise.isVersionSupport()
                && !advertise.isTimeEnd()) {
            return advertise;
        }
        return null;
    }

    public static Advertise parse(JSONObject json, String tid) throws JSONException {
        Advertise advertise = new Advertise();
        advertise.type = json.optString("type", TYPE_DO_NOTHING);
        advertise.id = json.optString("id");
        advertise.icon = json.optString("icon");
        advertise.url = json.optString("url");
        advertise.title = json.optString("title");
        advertise.content = json.optString("content");
        advertise.time_desc = json.optString("time_desc");
        advertise.time = json.optInt("time");
        advertise.is_invalid = json.optBoolean("is_invalid");
        advertise.end_timestamp = json.optLong("end_timestamp");
        advertise.show_type = json.optString("show_type");

        advertise.default_icon = json.optString("default_icon");
        advertise.selected_icon = json.optString("selected_icon");
        advertise.icon_text_color = json.optString("icon_text_color");
        advertise.selected_icon_text_color = json.optString("selected_icon_text_color");
        advertise.icon_key = json.optString("icon_key");
        advertise.navigation_background = json.optString("navigation_background");
        advertise.entrance_background = json.optString("entrance_background");

        // optString gives an empty string for a missing key, which isVersionSupport treats as no
        // bound.
        advertise.mMaxAppVersion = json.optString("max_app_version");
        advertise.mMinAppVersion = json.optString("min_app_version");

        // A missing show_milliseconds defaults to Integer.MAX_VALUE, which the clamp below reduces
        // to 5000. Other examples: 300 becomes 1000, 8000 becomes 5000, and 2500 stays 2500.
        advertise.showMilliseconds = json.optInt("show_milliseconds", Integer.MAX_VALUE);
        // show_times_per_day wins when both keys are present; day_show_limit_times is only a
        // fallback, and with neither key the field keeps Integer.MAX_VALUE.
        if (json.has("show_times_per_day")) {
            advertise.showTimesPerDay = json.optInt("show_times_per_day", Integer.MAX_VALUE);
        } else if (json.has("day_show_limit_times")) {
            advertise.showTimesPerDay = json.optInt("day_show_limit_times", Integer.MAX_VALUE);
        }
        if (advertise.showMilliseconds < MIN_LOADING_ADVERTISE_TIME) {
            advertise.showMilliseconds = MIN_LOADING_ADVERTISE_TIME;
        } else if (advertise.showMilliseconds > MAX_LOADING_ADVERTISE_TIME) {
            advertise.showMilliseconds = MAX_LOADING_ADVERTISE_TIME;
        }

        // checkAdvertiseShowCount and recordClickOneTime read is_hide_after_click and
        // is_today_hide_after_click through this object.
        advertise.extraConfig = new ExtraConfig(json);
        advertise.log_data = json.optJSONObject("log_data");
        advertise.is_recommend = json.optBoolean("is_recommend");
        advertise.tid = tid;
        advertise.advertise_type = json.optString("advertise_type");

        return advertise;
    }

    public static List<Advertise> parseList(JSONArray jsonArray, String tid) throws JSONException {
        List<Advertise> advertises = new ArrayList<Advertise>();
        // A null array returns null, not an empty list, so callers must handle both results.
        if (jsonArray == null) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which aborts
            // the whole list.
            JSONObject json = jsonArray.getJSONObject(i);
            Advertise advertise = Advertise.parse(json, tid);
            if (advertise != null
                    && advertise.isVersionSupport()
                    && !advertise.isTimeEnd()) {
                advertises.add(advertise);
            }
        }
        return advertises;
    }

    public String mMaxAppVersion;
    public String mMinAppVersion;

    public boolean isTimeEnd() {
        // An end_timestamp of 0 or below means no end; otherwise it is compared with
        // System.currentTimeMillis, so it is taken as milliseconds.
        if (end_timestamp <= 0) {
            return false;
        } else {
            if (end_timestamp < System.currentTimeMillis()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * @param id 账号或设备id, 根据show_type的类型自动识别
     * @return 广告是否可显示
     */
    public boolean checkAdvertiseShowCount(String id) {
        // Account-based counting needs an id; without one the advert is not shown.
        if (SHOW_TYPE_URS.equals(show_type) && TextUtils.isEmpty(id)) {
            return false;
        }

        // 所有基于设备统计, 储存时将账户置空
        if (SHOW_TYPE_DEVICE.equals(show_type)) {
            id = "";
        }

        // The advert is hidden once today's recorded shows reach the limit: with a limit of 3,
        // three recorded shows return false and two return true.
        if (showTimesPerDay > 0
                && showTimesPerDay <= AdvertiseSetting.getInstance().getAdvertiseTodayShowTimes(this, id)) {
            return false;
        }

        if (extraConfig.getBoolean("is_hide_after_click")
                && AdvertiseSetting.getInstance().hasAdvertiseClickedOnce(this, id)) {
            return false;
        }
        if (extraConfig.getBoolean("is_today_hide_after_click")
                && AdvertiseSetting.getInstance().hasAdvertiseTodayClicked(this, id)) {
            return false;
        }
        return true;
    }

    /**
     * 记录一次广告显示
     * @param id 账号或设备id, 根据show_type的类型自动识别
     */
    public void recordShowOneTime(String id) {
        // Shows are recorded only when there is a positive daily limit, the same condition under
        // which checkAdvertiseShowCount reads the count.
        if (showTimesPerDay > 0) {
            AdvertiseSetting.getInstance().recordAdvertiseShow(this, id);
        }
    }

    /**
     * 记录一次广告点击
     * @param id 账号或设备id, 根据show_type的类型自动识别
     */
    public void recordClickOneTime(String id) {
        // 设置了是否点击过就不在出现的功能
        if (extraConfig.getBoolean("is_hide_after_click")
                || extraConfig.getBoolean("is_today_hide_after_click")) {
            // Clicks are recorded only when one of the hide-after-click flags is set, the only
            // case in which checkAdvertiseShowCount reads them.
            AdvertiseSetting.getInstance().recordAdvertiseClick(this, id);
        }
    }
}
