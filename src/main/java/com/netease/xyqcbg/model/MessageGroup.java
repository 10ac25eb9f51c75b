package com.netease.xyqcbg.model;

import java.util.Map;

/**
 * 类描述：消息分组
 */
public class MessageGroup {

    // 一级类别
    public int group;

    // 名称
    public String label;

    // 图标url
    public String icon;

    // 未读消息数
    public int unread_count;

    // 最后一条消息
    public Map<String, String> last_msg;

    // 子类消息接口
    public String url;
}
