/*
 * Holds key strings for preference storage. UserInfoHelper reads the balance, selected-gift and
 * stealth keys. The fields up to isStealthKey are mutable statics, and the last eight are final
 * constants. Each string is the exact name under which a value is stored, so changing a string
 * makes previously saved values unreachable.
 */
package com.netease.ccgroomsdk.constants;

public class PrefKeys {
    public static String gameGiftConfigKey = "game_gift_config";
    public static String deviceLevelKey = "device_level";
    public static String gpuRendererKey = "app.gpu_renderer";
    public static String appVersionCodeKey = "app.version_code";
    public static String gameRoomVbrNameWifiKey = "gameRoomVbrNameSelected_wifi";
    public static String gameRoomVbrName4gKey = "gameRoomVbrNameSelected_4g";
    public static String highestVbrWifiKey = "gameRoomIsHighestVbrSelected_wifi";
    public static String highestVbr4gKey = "gameRoomIsHighestVbrSelected_4g";
    /**
     * These balance keys are read through UserInfoHelper.getLongValue, so their values show only
     * while someone is logged in.
     */
    public static String ticketFreeNumKey = "lUserCTicketFreeNum";
    public static String ticketPaidNumKey = "lUserCTicketPaidNum";
    /**
     * The spelling "Glod" is the stored key itself; correcting it would orphan existing saved
     * balances.
     */
    public static String goldCoinNumKey = "lUserGlodCoinNum";
    public static String silverCoinNumKey = "lUserSilverCoinNum";
    public static String giftGoldNumKey = "lUserGiftGlodNum";
    public static String giftSilverNumKey = "lUserGiftSilverNum";
    public static String giftDiamondNumKey = "lUserGiftDiamondNum";
    public static String diamondNumKey = "lUserDiamondNum";
    public static String selectedPackageIdKey = "selectedPackageId";
    /**
     * These three keys are written together by saveSelectedGift and removed together by
     * clearSelectedGift.
     */
    public static String selectedGiftIdKey = "selectedGiftId";
    public static String selectedGiftNumKey = "selectedGiftNum";
    public static String selectedGiftResetDateKey = "selectedGiftResetDate";
    public static String giftWeekChampionKey = "giftWeekChampion";
    public static String defaultComboEffectKey = "defaultComboEffect";
    public static String mallLimitationDateKey = "mallLimitationDate";
    public static String roomGiftWhiteListKey = "roomGiftWhiteList";
    public static String isStealthKey = "isStealth";
    /**
     * Unlike the fields above, these constants cannot be reassigned at runtime.
     */
    public static final String KEY_FLAG_STRING_ON = "flag_string_on";
    public static final String KEY_FLAG_STRING_OFF = "flag_string_off";
    public static final String KEY_FLAG_BOOLEAN_ON = "flag_boolean_on";
    public static final String KEY_FLAG_BOOLEAN_OFF = "flag_boolean_off";
    public static final String KEY_SETTING_JSON = "setting_json";
    public static final String KEY_SETTING_LONG_VALUE = "setting_long_value";
    public static final String KEY_EXTRA_SETTING_JSON = "extra_setting_json";
    public static final String KEY_SETTING_CONFIG = "setting_config";
}
