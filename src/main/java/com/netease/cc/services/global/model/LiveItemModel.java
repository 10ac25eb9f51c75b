/*
 * Serializable data for one live-stream list item: the anchor's ids, nickname, room and channel,
 * heat score, title and covers. It also carries an optional left and right subscript, deserialized
 * by Gson as nested objects. A few fields start with non-default values so that absent JSON keys
 * do not collapse to Java defaults.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveItemModel implements Serializable {

    /**
     * No JSON key is bound to this field, so it stays true unless code sets it.
     */
    public boolean isLiving = true;

    public int uid;
    public int ccid;
    public int pType;
    @SerializedName("purl")
    public String pUrl;
    public String nickname;
    @SerializedName("room_id")
    public int roomId;
    @SerializedName("channel_id")
    public int channelId;
    //param living heat score
    @SerializedName("hot_score")
    public int heatScore;
    public String gameName;
    public String title;
    public String cover;
    @SerializedName("ent_wide_cover")
    public String entWideCover = "";
    /**
     * -1000 stays in place when the JSON has no roomtype, which lets it be told apart from a real
     * 0.
     */
    public int roomtype = -1000;

    /**
     * Either subscript is null when its key is missing.
     */
    public GameLeftSubscript left_subscript;
    public EntRightSubscript right_subscript;

    public LiveItemModel() {
    }

    //直播的右下角数值(热度值)
    public int getLivingRightDownCornerNumber() {
        return heatScore;
    }

    /**
     * The string leaves out entWideCover, roomtype and both subscripts.
     */
    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        ret.append("uid:");
        ret.append(uid);
        ret.append(", ccid:");
        ret.append(ccid);
        ret.append(", pType:");
        ret.append(pType);
        ret.append(", pUrl:");
        ret.append(pUrl);
        ret.append(", nickname:");
        ret.append(nickname);
        ret.append(", roomId:");
        ret.append(roomId);
        ret.append(", channelId:");
        ret.append(channelId);
        ret.append(", heatScore:");
        ret.append(heatScore);
        ret.append(", gameName:");
        ret.append(gameName);
        ret.append(", title:");
        ret.append(title);
        ret.append(", cover:");
        ret.append(cover);
        ret.append(", isLiving:");
        ret.append(isLiving);
        return ret.toString();
    }

}
