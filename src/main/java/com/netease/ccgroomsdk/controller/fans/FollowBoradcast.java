/*
 * Gson-mapped body of the follow-state broadcast, holding the acting uid, the event code and the
 * anchor uid; isFollow is true only for code 1.
 */
package com.netease.ccgroomsdk.controller.fans;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class FollowBoradcast extends JsonModel {

    public static final int EVENT_FOLLOW_SUCCESS = 1;//关注成功
    public static final int EVENT_UNFOLLOW_SUCCESS = 2;//取消关注成功

    public int uid;
    public int event;//1--关注成功 2--取消关注成功
    @SerializedName("anchor_uid")
    public int anchorUid;

    public boolean isFollow(){
        return event == EVENT_FOLLOW_SUCCESS;
    }
}
