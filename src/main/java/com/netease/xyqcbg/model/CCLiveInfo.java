package com.netease.xyqcbg.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A CC live room shown with an equip or a topic ("live_list"): the room, its anchor and cover. */
public class CCLiveInfo implements Serializable {
    @SerializedName("roomid")
    public int roomId;
    public int channelid;
    public String uid;
    public String title;
    public String nickname;
    public String usertag;
    public String cover;
    @SerializedName("hot_score")
    public int hotScore;
    @SerializedName("data_recommend_rule")
    public String dataRecommendRule;
}
