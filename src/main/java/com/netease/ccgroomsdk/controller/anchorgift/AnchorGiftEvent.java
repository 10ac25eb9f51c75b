/*
 * Event bus message with an integer type, posted after a redeem code reply is handled.
 */
package com.netease.ccgroomsdk.controller.anchorgift;

public class AnchorGiftEvent {
    public int type;

    public AnchorGiftEvent(int type) {
        this.type = type;
    }
}
