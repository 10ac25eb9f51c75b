/*
 * Reads feature switches and log settings from AppConfig's database table. Some keys are prefixed
 * with the channel from ChannelInfo2, so each channel can have its own switch.
 */
package com.netease.ccgroomsdk.config;

/**
 * 软件功能开关配置类
 */
public class FeatureConfig {

    public static int getLogLevel() {
        return AppConfig.getDbInt("log_level", 8);
    }

    public static boolean isNewLogOpen() {
        // Only a stored 1 turns it on; a missing or non-numeric value parses to the default 0.
        return AppConfig.getDbInt("is_open_new_log", 0) == 1 ? true : false;
    }

    public static String[] getNewLogTotalRange() {
        String tempStr = AppConfig.getDbValue("new_log_totnal_range", "");
        // An empty or missing value yields an array holding one empty string, not an empty array.
        return tempStr.split(",");
    }

    public static boolean isSvgaEnabled() {
        return AppConfig.getBooleanFlag("enable_svga", true);
    }

    public static boolean isRechargeEnabled() {
        return AppConfig.getBooleanFlag(formatKey("%s_enable_recharge"), false);
    }

    public static String getRechargeUrl() {
        return AppConfig.getDbValue(formatKey("%s_recharge_url"), "");
    }

    public static boolean isSendGiftEnabled() {
        return AppConfig.getBooleanFlag(formatKey("%s_enable_send_gift"), false);
    }

    private static String formatKey(String format) {
        // For example, channel "abc" turns "%s_enable_recharge" into "abc_enable_recharge".
        return String.format(format, ChannelInfo2.getChannel());
    }

    public static boolean isWebPluginEnabled() {
        return AppConfig.getBooleanFlag(formatKey("%s_enable_web_plugin"), true);
    }

    public static long getGameWebPluginDelay() {
        return AppConfig.getDbLong("game_web_plugin_delay", 0);
    }
}
