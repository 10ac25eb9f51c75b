/*
 * Event describing the outcome of a follow or unfollow, with the uid, the follow state and a
 * message ready to show, chosen from the result code when the event is built.
 */
package com.netease.ccgroomsdk.controller.fans.event;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.ChannelInfo2;

public class CareOpEvent {

    public boolean followed;//当前状态
    private boolean attached = false;

    public int uid;
    public String message;
    private int result;

    public CareOpEvent(int result, int uid, boolean followed){
        Log.info("TAG_CARE", "CareOpEvent result:" + result + ", uid:" + uid + ", curFollowState:" + followed, true);
        this.result = result;
        this.uid = uid;
        this.followed = followed;
        // Each result code maps to a message: -1 means not logged in (formatted with the channel
        // name), 0 is success with the text picked by followed, 1 means the follow limit was
        // reached and 2 means the unfollow failed. Any other code gets a general failure text; for
        // example, result 0 with followed false gives the unfollow-success text.
        switch (result){
            case -1:
                this.message = ResourceUtils.getString(R.string.ccgroomsdk__tip_care_not_login, ChannelInfo2.channelName);
                break;
            case 0:
                this.message = followed ? ResourceUtils.getString(R.string.ccgroomsdk__txt_channel_tip_attention_success) :
                            ResourceUtils.getString(R.string.ccgroomsdk__txt_channel_tip_attention_cancel_success);
                break;
            case 1:
                this.message = ResourceUtils.getString(R.string.ccgroomsdk__txt_tip_care_max);
                break;
            case 2:
                this.message = ResourceUtils.getString(R.string.ccgroomsdk__txt_tip_uncare_fail);
                break;
            default:
                this.message = ResourceUtils.getString(R.string.ccgroomsdk__txt_channel_tip_attentionfail);
                break;
        }
    }

    /**
     * Only result 0 counts as success, including 0 from a broadcast.
     */
    public boolean isSuccess(){
        return result == 0;
    }
}
