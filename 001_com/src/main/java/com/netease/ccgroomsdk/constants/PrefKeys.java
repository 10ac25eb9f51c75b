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
    public static String ticketFreeNumKey = "lUserCTicketFreeNum";
    public static String ticketPaidNumKey = "lUserCTicketPaidNum";
    public static String goldCoinNumKey = "lUserGlodCoinNum";
    public static String silverCoinNumKey = "lUserSilverCoinNum";
    public static String giftGoldNumKey = "lUserGiftGlodNum";
    public static String giftSilverNumKey = "lUserGiftSilverNum";
    public static String giftDiamondNumKey = "lUserGiftDiamondNum";
    public static String diamondNumKey = "lUserDiamondNum";
    public static String selectedPackageIdKey = "selectedPackageId";
    public static String selectedGiftIdKey = "selectedGiftId";
    public static String selectedGiftNumKey = "selectedGiftNum";
    public static String selectedGiftResetDateKey = "selectedGiftResetDate";
    public static String giftWeekChampionKey = "giftWeekChampion";
    public static String defaultComboEffectKey = "defaultComboEffect";
    public static String mallLimitationDateKey = "mallLimitationDate";
    public static String roomGiftWhiteListKey = "roomGiftWhiteList";
    public static String isStealthKey = "isStealth";
}
