package com.netease.cbg.util;

import android.text.TextUtils;

/**
 * Server ids as the equip filter's query carries them ("serverid": one id or a comma-joined list).
 */
public class ServerIdUtil {
    /**
     * No server is named: an empty id, or a single id that is not a positive number (0 stands for
     * "no current server", -1 for "none saved"). A list of ids names servers.
     */
    public static boolean isUnspecified(String serverId) {
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverId.trim())) {
            return true;
        }
        try {
            return Integer.parseInt(serverId.trim()) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
