package com.netease.ccgroomsdk.controller.notice;

/**
 * Holds the display style of a notice: method, text, background and border colours, and icon.
 */
public class NoticeTemplate {
    /**
     * 展示方法，默认 danmu（弹幕）
     **/
    public String method = "danmu";

    public String textColor;
    public String bgColor;
    public String borderColor;
    public String icon;
}
