package com.netease.cbgbase.common;

/**
 * Switches of the app for testers.
 */
public class AppConfig {
    /** Show a toast when the static files (game data) were updated; on in debug builds. */
    public static boolean isStaticUpdateTipEnabled = LogHelper.isDebug;
}
