package com.netease.epay.sdk.base_pay;

/** State the pay module shares with the modules it opens while paying (e.g. the web add-card page). */
public class PayCrossModuleData {
    /** A card was added on the one-key add-card web page during this pay. */
    public static boolean isOnlyAddCardSucc;
}
