/*
 * Serializable configuration entry for a game plugin, with Gson names mapping JSON keys onto
 * fields. Instances are Comparable by priority, so sorting a list of them puts higher priority
 * first. Several fields start with non-zero values rather than Java defaults.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GamePluginConfigModel implements Serializable, Comparable<GamePluginConfigModel> {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BLESS = 1;

    /**
     * The class has an implicit no-argument constructor, so a JSON object missing show_flag, type
     * or is_temporary leaves these starting values (1, TYPE_DEFAULT, 1) in place.
     */
    public int show_flag = 1;
    public String content;
    public String textcolor;
    @SerializedName("new_head")
    public String headImgUrl;
    @SerializedName("new_back")
    public String bgImgUrl;
    public int priority;
    public int anchor_show;
    public int type = TYPE_DEFAULT;
    public String active_name;

    @SerializedName("outer_url")
    public String outerUrl;
    public int browser_style;
    @SerializedName("is_temporary")
    public int isTemporary = 1;

    /**
     * This stays null when game_type_list is absent, so callers must check before iterating.
     */
    @SerializedName("game_type_list")
    public List<Integer> gameTypeList;

    public int countdown;
    @SerializedName("show_time")
    public int showTime;

    @SerializedName("ad_version_start")
    public String version_start;
    @SerializedName("ad_version_end")
    public String version_end;

    @Override
    public String toString() {
        return "GamePluginConfigModel{" +
                "show_flag=" + show_flag +
                ", content='" + content + '\'' +
                ", textcolor='" + textcolor + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", priority=" + priority +
                ", anchor_show=" + anchor_show +
                ", type=" + type +
                ", active_name='" + active_name + '\'' +
                ", outerUrl='" + outerUrl + '\'' +
                ", browser_style=" + browser_style +
                ", isTemporary=" + isTemporary +
                ", gameTypeList=" + gameTypeList +
                ", countdown=" + countdown +
                ", showTime=" + showTime +
                ", version_start='" + version_start + '\'' +
                ", version_end='" + version_end + '\'' +
                '}';
    }

    /**
     * The comparison runs in descending priority: a smaller result means this entry sorts earlier.
     */
    @Override
    public int compareTo(GamePluginConfigModel gamePluginConfigModel) {
        // Any entry placed against null counts as smaller, so non-null entries sort ahead of null.
        if (gamePluginConfigModel == null) {
            return -1;
        }
        // Example: this.priority 5 against another entry with priority 2 gives 2 - 5 = -3, so the
        // priority-5 entry sorts first; equal priorities give 0.
        return gamePluginConfigModel.priority - this.priority;
    }
}
