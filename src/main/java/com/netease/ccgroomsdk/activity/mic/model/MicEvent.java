/*
 * Event carrying only an integer type code; RoomMsgAreaFragment acts on type 1.
 */
package com.netease.ccgroomsdk.activity.mic.model;

public class MicEvent {
    public int type;

    public MicEvent(int type) {
        this.type = type;
    }


}
