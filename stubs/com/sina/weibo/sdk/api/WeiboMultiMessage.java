// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api;

/** A Weibo post: text, image and one media object. */
public class WeiboMultiMessage {
    public static final int OneImageType = 1;

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
    private int msgType;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
