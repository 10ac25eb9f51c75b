// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api;

/** The text of a Weibo message. */
public class TextObject extends BaseMediaObject {
    public String text;
}
