/*
 * Message posted on the EventBus for video state: an int code that selects the kind of update,
 * plus optional data such as a URL, a title or the raw reply.
 */
package com.netease.ccgroomsdk.controller.state;

public class VideoEvent {
    public int code;
    public Object data;

    public VideoEvent(int code) {
        this.code = code;
    }

    public VideoEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
