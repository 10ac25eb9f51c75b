/*
 * Models a user profile: name, icon, region and area, intro, gender, aid, online flag, follower
 * counts, and maps for config, config_server, config_client, games and relation. getUserEntity
 * fills it from a snake_case JSON object, getJsonObject writes most of it back, and
 * getUpdateJsonObject writes a smaller subset. configServer and configClient start as empty maps;
 * configServer refuses null while the other maps accept it, so the serializers check each map
 * before wrapping it. Parse failures are logged and give null, and write failures give an empty
 * JSON object; toString returns the full JSON text.
 */
package com.netease.ntunisdk.ingamechat.models;

import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.tools.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserEntity implements JSONProtol, Serializable {

    private String name;
    private String icon;
    private String nationalArea;
    private String intro;
    private String gender;
    private String extra;
    private String region;
    /**
     * Has no initial map and accepts null, so it may be null before or after parsing.
     */
    private Map<String, String> config;
    /**
     * configServer starts non-null, and setConfigServer ignores null writes so it stays non-null.
     */
    private Map<String, String> configServer = new HashMap<>();
    private Map<String, String> configClient = new HashMap<>();
    private Map<String, Map<String, String>> games;
    /**
     * Starts null and is set from the aid key on parse, where a missing key gives an empty string.
     */
    private String aid = null;
    private boolean isOnline;
    private int fansCount;
    private int followCount;
    private int friendsCount;
    /**
     * Read from the relation key on parse, but neither getJsonObject nor getUpdateJsonObject
     * writes it, so it does not survive a round trip through JSON.
     */
    private Map relation;

    /**
     * Returns null for null input or when any step throws. Missing string keys become empty
     * strings, missing counts become 0 and is_online becomes false, so a partial object still
     * yields a user.
     */
    public static UserEntity getUserEntity(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        try {
            UserEntity user = new UserEntity();
            user.setName(jsonObject.optString("name"));
            user.setIcon(jsonObject.optString("icon"));
            // Counts use optInt, so a missing or unparseable value reads as 0.
            user.setFansCount(jsonObject.optInt("fans_count"));
            user.setFollowCount(jsonObject.optInt("follow_count"));
            user.setFriendsCount(jsonObject.optInt("friends_count"));
            user.setNationalArea(jsonObject.optString("national_area"));
            user.setIntro(jsonObject.optString("intro"));
            user.setGender(jsonObject.optString("gender"));
            user.setAid(jsonObject.optString("aid"));
            user.setIsOnline(jsonObject.optBoolean("is_online"));
            user.setExtra(jsonObject.optString("extra"));
            user.setRegion(jsonObject.optString("region"));

            Map config = JsonUtil.toMap(jsonObject.optJSONObject("config"));
            Map games = JsonUtil.toMap(jsonObject.optJSONObject("games"));
            Map relation = JsonUtil.toMap(jsonObject.optJSONObject("relation"));
            Map configServer = JsonUtil.toMap(jsonObject.optJSONObject("config_server"));
            Map configClient = JsonUtil.toMap(jsonObject.optJSONObject("config_client"));

            // All five maps are converted before any is stored, so an exception in any conversion
            // skips these setters and the catch path returns null.
            user.setConfig(config);
            user.setGames(games);
            user.setRelation(relation);
            user.setConfigClient(configClient);
            // The parsed config_server replaces the initial empty map unless it is null.
            user.setConfigServer(configServer);
            return user;
        } catch (Exception e) {
            L.e("user","[getUserEntity] :: "+e.getMessage());
        }
        return null;
    }

    /**
     * Writes only name, icon, national_area, intro, gender, extra, config and config_client; the
     * counts, aid, online flag, region, config_server, games and relation are left out. A null map
     * is put as null, which removes that key.
     */
    public JSONObject getUpdateJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("icon", icon);
            jsonObject.put("national_area", nationalArea);
            jsonObject.put("intro", intro);
            jsonObject.put("gender", gender);
            jsonObject.put("extra", extra);

            if (config!=null) {
                jsonObject.put("config", new JSONObject(config));
            }else {
                jsonObject.put("config", null);
            }

            if (configClient!=null) {
                jsonObject.put("config_client", new JSONObject(configClient));
            }else {
                jsonObject.put("config_client", null);
            }

            return jsonObject;
        } catch (Exception e) {
            L.e("user", "[getUpdateJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public String getNationalArea() {
        return nationalArea;
    }

    public void setNationalArea(String nationalArea) {
        this.nationalArea = nationalArea;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Map getGames() {
        return games;
    }

    public void setGames(Map<String, Map<String, String>> games) {
        this.games = games;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * Backed by the is_online key, both when parsing and in full serialization.
     */
    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean online) {
        this.isOnline = online;
    }

    public Map getRelation() {
        return relation;
    }

    public void setRelation(Map<String, String> relation) {
        this.relation = relation;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Map getConfigServer() {
        return configServer;
    }

    public void setConfigServer(Map<String, String> configServer) {
        // A null value is ignored, so the current map is kept.
        if (configServer==null) return;
        this.configServer = configServer;
    }

    public Map getConfigClient() {
        return configClient;
    }

    /**
     * Unlike setConfigServer, this stores null as given, so configClient can become null after
     * construction, which is why both serializers test it.
     */
    public void setConfigClient(Map<String, String> configClient) {
        this.configClient = configClient;
    }

    /**
     * Writes every scalar field and the config, config_client, config_server and games maps, but
     * not relation; every written key matches one that getUserEntity reads back.
     */
    public JSONObject getJsonObject() {
    try {
        JSONObject user = new JSONObject();

        user.put("name", name);
        user.put("icon", icon);
        user.put("fans_count", fansCount);
        user.put("follow_count", followCount);
        user.put("friends_count", friendsCount);
        user.put("national_area", nationalArea);
        user.put("intro", intro);
        user.put("gender", gender);
        user.put("aid", aid);
        user.put("is_online", isOnline);
        user.put("extra", extra);
        user.put("region", region);

        // A null map yields null here, and putting null leaves that key out of the output.
        JSONObject config = this.config == null ? null : new JSONObject(this.config);
        JSONObject configServer = this.configServer == null ? null : new JSONObject(this.configServer);
        JSONObject configClient = this.configClient == null ? null : new JSONObject(this.configClient);

        JSONObject games = this.games == null ? null : new JSONObject(this.games);

        user.put("config_client", configClient);
        user.put("config", config);
        user.put("config_server", configServer);
        user.put("games", games);
        return user;
    } catch (Exception e) {
        L.e("USER", "[getJsonObject] :: " + e.getMessage());
        return new JSONObject();
    }
}


    public String getJsonString() {
        return getJsonObject().toString();
    }

    /**
     * Delegates to getJsonObject, so printing or logging a user emits its full JSON, including the
     * config maps, or {} if serialization failed.
     */
    @Override
    public String toString() {
        return getJsonObject().toString();
    }
}
