/*
 * Integer codes 0 to 4 naming channel kinds: private, team, system, user, custom.
 */
package com.netease.ntunisdk.ingamechat.models;

public interface ChannelType {
    // 私有频道
    int CHANNEL_PRIVATE = 0;
    // 组队频道
    int CHANNEL_TEAM = 1;
    // 系统频道
    int CHANNEL_SYSTEM = 2;
    // 个人频道
    int CHANNEL_USER = 3;
    // 自定义频道
    int CHANNLE_CUSTOM = 4;
}
