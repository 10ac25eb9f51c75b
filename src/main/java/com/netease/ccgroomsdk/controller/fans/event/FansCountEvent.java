/*
 * Carries a follower count for one uid, with type holding the command id that produced it.
 */
package com.netease.ccgroomsdk.controller.fans.event;

/**
 * 粉丝数返回
 */
public class FansCountEvent {

    public short type;
    public int uid;
    public Object count;

    public FansCountEvent(short type, Object count){
        this.type = type;
        this.count = count;
    }

}
