/*
 * Room-state EventBus event: type 3 carries appId, type 9 carries loading.
 */
package com.netease.ccgroomsdk.controller.join;

public class RoomStateEvent {
    public int type;
    public int appId;
    public boolean loading;

    public RoomStateEvent(int type) {
        this.type = type;
    }
}
