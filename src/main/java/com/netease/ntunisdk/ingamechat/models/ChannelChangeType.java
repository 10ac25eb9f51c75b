package com.netease.ntunisdk.ingamechat.models;

/**
 * Integer codes for how a channel changed; callers compare against these values, so existing
 * numbers must not be reused or renumbered.
 */
public interface ChannelChangeType {
    // 频道退出
    int LEAVE=0;
    // 频道重命名
    int RENAME=1;
    // 被踢出频道
    int KICKED=2;
    // 频道元数据更新
    int META=3;
    // 加入频道
    int ADDED=4;
}
