/*
 * Holds process-wide static UI flags that depend on which host channel the SDK runs in. setChannel
 * records the channel id, calls resetDefaults, and then lets a switch override the ten per-channel
 * flags for the ids it knows. An unknown id keeps the defaults. The second group of flags,
 * hideFollow through anchorGiftEnabled, is never touched by setChannel or resetDefaults, so those
 * flags keep their initial or externally assigned values. Callers read the public fields directly,
 * so they see whichever channel was set last.
 */
package com.netease.ccgroomsdk.config;

/**
 * Per-channel UI feature flags, reset to defaults whenever the channel changes.
 */
public class ChannelInfo2 {
    public static boolean showLogo = true;
    public static boolean showGift = true;
    public static boolean showDanmu = true;
    public static boolean hideRecharge = false;
    public static boolean hideSendGift = false;
    public static boolean hideWebPlugin = false;
    public static boolean allowGiftEffects = true;
    public static boolean useTreasureUi = false;
    public static boolean useTreasureUniversal = false;
    public static String channelName = "助手";
    /** Room parts a host channel can switch off; every channel of this table shows them all. */
    public static boolean hideFollow = false;
    public static boolean useChatDialog = false;
    public static boolean gameTypeEnabled = true;
    public static boolean nicknameEditable = true;
    public static boolean msgAreaEnabled = true;
    public static boolean userInfoEnabled = true;
    public static boolean anchorCareEnabled = true;
    public static boolean auditoriumEnabled = true;
    public static boolean anchorGiftEnabled = true;
    /**
     * Until setChannel runs, getChannel returns "default" and the flags hold their field
     * initializers, which match resetDefaults.
     */
    private static String currentChannel = "default";

    /**
     * The channel must not be null: switch on a null String throws NullPointerException, and that
     * happens after currentChannel is already null and the defaults are reset.
     */
    public static void setChannel(String channel) {
        currentChannel = channel;
        // Resetting first is what gives ids that reach the default branch their default flags. For
        // example, going from "ds" (allowGiftEffects false) to "abc" turns allowGiftEffects back
        // to true.
        resetDefaults();
        switch (currentChannel) {
            // These four ids assign exactly the values resetDefaults already set.
            case "zs_yys":
            case "zs_hyxd":
            case "zs_zjz2":
            case "zs_jzpaj":
                showLogo = true;
                showGift = true;
                showDanmu = true;
                hideRecharge = false;
                hideSendGift = false;
                hideWebPlugin = false;
                allowGiftEffects = true;
                useTreasureUi = false;
                useTreasureUniversal = false;
                channelName = "助手";
                break;
            // This id differs from the defaults only in hiding the logo, the gift display and the
            // danmu display.
            case "zs_mh_dy":
                showLogo = false;
                showGift = false;
                showDanmu = false;
                hideRecharge = false;
                hideSendGift = false;
                hideWebPlugin = false;
                allowGiftEffects = true;
                useTreasureUi = false;
                useTreasureUniversal = false;
                channelName = "助手";
                break;
            case "jzpajzs":
                showLogo = false;
                showGift = true;
                showDanmu = true;
                hideRecharge = true;
                hideSendGift = true;
                hideWebPlugin = true;
                allowGiftEffects = true;
                useTreasureUi = false;
                useTreasureUniversal = false;
                channelName = "平安京助手";
                break;
            case "ds":
                showLogo = true;
                showGift = true;
                showDanmu = true;
                hideRecharge = true;
                hideSendGift = true;
                hideWebPlugin = true;
                allowGiftEffects = false;
                useTreasureUi = false;
                useTreasureUniversal = false;
                channelName = "大神";
                break;
            // "cbg_new" and "cbg_tyb" set identical flags, including both treasure flags, and
            // differ only in channelName.
            case "cbg_new":
                showLogo = true;
                showGift = true;
                showDanmu = true;
                hideRecharge = true;
                hideSendGift = true;
                hideWebPlugin = true;
                allowGiftEffects = false;
                useTreasureUi = true;
                useTreasureUniversal = true;
                channelName = "藏宝阁";
                break;
            case "cbg_tyb":
                showLogo = true;
                showGift = true;
                showDanmu = true;
                hideRecharge = true;
                hideSendGift = true;
                hideWebPlugin = true;
                allowGiftEffects = false;
                useTreasureUi = true;
                useTreasureUniversal = true;
                channelName = "藏宝阁通用版";
                break;
            // Unknown ids keep what resetDefaults assigned.
            default:
                break;
        }
    }

    /**
     * This covers only the ten per-channel flags that setChannel overrides.
     */
    private static void resetDefaults() {
        showLogo = true;
        showGift = true;
        showDanmu = true;
        hideRecharge = false;
        hideSendGift = false;
        hideWebPlugin = false;
        allowGiftEffects = true;
        useTreasureUi = false;
        useTreasureUniversal = false;
        channelName = "助手";
    }

    public static String getChannel() {
        return currentChannel;
    }
}
