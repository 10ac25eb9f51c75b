/*
 * Carries a live game type; RoomVideoController posts it on the EventBus when it sets that type.
 */
package com.netease.ccgroomsdk.controller.state;

public class GameTypeEvent {
    public int liveGameType;

    public GameTypeEvent(int type) {
        liveGameType = type;
    }
}
