// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api;

/** A web page of a Weibo message, with the text the post starts with. */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
