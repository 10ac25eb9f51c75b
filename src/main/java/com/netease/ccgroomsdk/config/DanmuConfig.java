/*
 * Reports whether all danmu is shielded, from a database flag that defaults to off.
 */
package com.netease.ccgroomsdk.config;

/**
 * 弹幕相关配置
 */
public class DanmuConfig {

    public static boolean isDanmuShielded() {
        return AppConfig.getBooleanFlag("shield_all_danmu", false);
    }
}
